/*
 * Holds one ausencia record as serializable fields: identifiers, dates, ejercicio, tipoAusencia, a
 * comment, status data, a procesado flag and workflow fields. Several getters are not plain reads.
 * getComplementoTipo looks up a ComplementoTipo by tipoAusencia through a new ComplementoTipoFunc
 * on each call, and getTitle builds on that lookup. getAusenciaDetalles fetches the detail rows
 * for ausenciaId through AusenciaDetalleFunc. isEditable and isCancelable derive permissions from
 * the numeric status code.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;
import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;

public class Ausencia implements Serializable {

    public static final String CLASS_NAME = "com.app.cser.intranet.model.Ausencia";
    private long ausenciaId;
    private long companyId;
    private long groupId;
    private long createDate;
    private long modifiedDate;
    private long userId;
    /**
     * Appended after the type name in getTitle.
     */
    private int ejercicio;
    /**
     * Used as the key passed to ComplementoTipoFunc.getComplementoTipoById, so the type name shown
     * in getTitle depends on it.
     */
    private long tipoAusencia;
    private String comentario;
    private int status;
    private String statusByUserId;
    private String statusByUserName;
    private long statusDate;
    private boolean procesado;
    /**
     * userTask and workflowMode are not set by the constructor, so they start as null and false.
     */
    private WorkflowUserTask userTask;
    private boolean workflowMode;
    /**
     * Sets every field except userTask and workflowMode.
     */
    public Ausencia(long ausenciaId, long companyId, long groupId, long createDate,
                    long modifiedDate, long userId, int ejercicio, long tipoAusencia, String comentario,
                    int status, String statusByUserId, String statusByUserName, long statusDate,
                    boolean procesado) {
        this.ausenciaId = ausenciaId;
        this.companyId = companyId;
        this.groupId = groupId;
        this.createDate = createDate;
        this.modifiedDate = modifiedDate;
        this.userId = userId;
        this.ejercicio = ejercicio;
        this.tipoAusencia = tipoAusencia;
        this.comentario = comentario;
        this.status = status;
        this.statusByUserId = statusByUserId;
        this.statusByUserName = statusByUserName;
        this.statusDate = statusDate;
        this.procesado = procesado;
    }

    /**
     * Leaves the ids and dates at 0, the strings null and procesado false, until setters fill
     * them.
     */
    public Ausencia(){ }

    public long getAusenciaId() {
        return ausenciaId;
    }
    public void setAusenciaId(long ausenciaId) {
        this.ausenciaId = ausenciaId;
    }

    public long getCompanyId() {
        return companyId;
    }
    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getGroupId() {
        return groupId;
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getCreateDate() {
        return createDate;
    }
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }
    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public long getUserId() {
        return userId;
    }
    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getEjercicio() { return ejercicio; }
    public void setEjercicio(int ejercicio) {
        this.ejercicio = ejercicio;
    }

    public long getTipoAusencia() {
        return tipoAusencia;
    }
    public void setTipoAusencia(long tipoAusencia) {        this.tipoAusencia = tipoAusencia;    }

    public String getComentario() {
        return comentario;
    }
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusByUserId() {
        return statusByUserId;
    }
    public void setStatusByUserId(String statusByUserId) {
        this.statusByUserId = statusByUserId;
    }

    public String getStatusByUserName() {
        return statusByUserName;
    }
    public void setStatusByUserName(String statusByUserName) {
        this.statusByUserName = statusByUserName;
    }

    public long getStatusDate() {
        return statusDate;
    }
    public void setStatusDate(long statusDate) {
        this.statusDate = statusDate;
    }


    public boolean getProcesado() {
        return procesado;
    }

    public void setProcesado(boolean procesado) {
        this.procesado = procesado;
    }

    public WorkflowUserTask getUserTask() {
        return userTask;
    }

    public void setUserTask(WorkflowUserTask userTask) {
        this.userTask = userTask;
    }

    public boolean isWorkflowMode() {
        return workflowMode;
    }

    public void setWorkflowMode(boolean workflowMode) {
        this.workflowMode = workflowMode;
    }

    /**
     * Nothing is cached, so each call creates a new helper and repeats the lookup. A null result
     * is replaced by a new ComplementoTipo(), so getTitle never dereferences null.
     */
    public ComplementoTipo getComplementoTipo(){

        ComplementoTipoFunc complementoTipoFunc = new ComplementoTipoFunc();
        ComplementoTipo complemento = complementoTipoFunc.getComplementoTipoById(tipoAusencia);
        return ( complemento!= null) ? complemento : new ComplementoTipo();

    }

    public String getTitle(){
        // A type named N with ejercicio 12 gives "N - 12"; when the lookup fails, the name part is
        // whatever a default ComplementoTipo returns.
        return getComplementoTipo().getNombreComplementoTipo() + " - " + ejercicio;
    }

    /**
     * The list is fetched again on every call and is not stored in this object; an unsaved
     * ausencia with id 0 asks for the details of id 0.
     */
    public List<AusenciaDetalle> getAusenciaDetalles(){

        AusenciaDetalleFunc ausenciaDetalleFunc = new AusenciaDetalleFunc();
        return  ausenciaDetalleFunc.getAllAusenciaDetalleByAusenciaId(ausenciaId);
    }

    public static int getIcon() {
        return R.drawable.ic_app_ausencia;
    }

    /**
     * Status 2 and status 4 allow editing; status 1 and status 3, like any other code, do not.
     */
    public boolean isEditable(){
        return (this.status == 2 || this.status == 4);
    }

    /**
     * Built from the id alone; for example, ausenciaId 15 gives "Ausencia - 15".
     */
    public String getName(){
        return "Ausencia - " + ausenciaId;
    }

    /**
     * Status 1 and status 4 allow cancelling, so status 4 is both editable and cancelable, status
     * 2 is only editable, and status 1 is only cancelable.
     */
    public boolean isCancelable(){
        return this.getStatus()  == 4 ||  this.getStatus() == 1;
    }
    private static final long serialVersionUID = -7172078532797840768L;
}
