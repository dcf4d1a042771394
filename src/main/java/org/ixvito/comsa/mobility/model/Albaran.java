/*
 * Holds one albaran record as plain serializable fields: identifiers, timestamps, a comment, a
 * type code, status data, coordinates and an optional WorkflowUserTask. AlbaranDao builds
 * instances through the full constructor when reading rows, or through the setters when refreshing
 * an existing instance, and reads them back through the getters when binding inserts and updates.
 * Of all the fields, only userTask has no column in that mapping. getTipoTitulo turns the numeric
 * tipo into a display name through AlbaranTipo, and getIcon supplies one drawable for every
 * albaran.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

import org.ixvito.comsa.mobility.R;

/**
 * The persistence class for the albaran table.
 *
 */
public class Albaran  implements Serializable {

    public static final String CLASS_NAME = "com.app.cser.intranet.model.Albaran";

    private long albaranId;
    private long companyId;
    private long groupId;
    private long createDate;
    private String comentario;
    private int  tipo;
    private long folderId;
    private int  status;
    private String statusByUserId;
    private String statusByUserName;
    private long statusDate;
    private String userId;
    private long organizationId;
    private long folderRepositoryId;
    /**
     * latitud and longitud map to REAL NOT NULL columns, so a value that was never set is stored
     * as 0.0, not as an empty value.
     */
    private double latitud;
    private double longitud;
    /**
     * Neither the full constructor nor AlbaranDao touches userTask, so it is null on every
     * instance read from the database until setUserTask is called.
     */
    private WorkflowUserTask userTask;

    /**
     * Leaves the numeric fields at 0 and the strings null; AlbaranDao's readEntity(Cursor,
     * Albaran, int) fills an instance like this through the setters.
     */
    public Albaran() {

    }

    /**
     * The parameter order matches the column indexes 0 to 15 that AlbaranDao.readEntity reads, so
     * adding a field means changing both in the same order.
     */
    public Albaran(long albaranId, long companyId, long groupId, long createDate,
                   String comentario, int tipo, long folderId, int status, String statusByUserId,
                   String statusByUserName, long statusDate,
                   String userId, long organizationId, long folderRepositoryId, double latitud, double longitud) {
        this.albaranId = albaranId;
        this.companyId = companyId;
        this.groupId = groupId;
        this.createDate = createDate;
        this.comentario = comentario;
        this.tipo       = tipo;
        this.folderId = folderId;
        this.status = status;
        this.statusByUserId = statusByUserId;
        this.statusByUserName = statusByUserName;
        this.statusDate = statusDate;
        this.userId = userId;
        this.organizationId = organizationId;
        this.folderRepositoryId = folderRepositoryId;
        this.latitud = latitud;
        this.longitud = longitud;
    }

    public long getAlbaranId() {
        return albaranId;
    }

    public void setAlbaranId(long albaranId) {
        this.albaranId = albaranId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public long getFolderRepositoryId() {
        return folderRepositoryId;
    }

    public void setFolderRepositoryId(long folderRepositoryId) {
        this.folderRepositoryId = folderRepositoryId;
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

    public void setOrganizationId(long organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Built from the id alone; for example, albaranId 42 gives "Albarán 42", and an instance that
     * has no id yet shows "Albarán 0".
     */
    public String  getTitle(){
        return  "Albarán " +this.getAlbaranId();
    }

    /**
     * Static, so the icon is the same for every albaran and does not depend on tipo or status.
     */
    public static int getIcon() {
        return R.drawable.ic_app_albaranes;
    }

    public int getTipo() {
        return tipo;
    }

    /**
     * AlbaranTipo.getElement never returns null and maps every code other than 2 to the supplier
     * type, so tipo 0 or 7 yields "Albaranes de proveedores" rather than an exception.
     */
    public String getTipoTitulo(){
        return AlbaranTipo.getElement (this.getTipo()).getNombre();
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible field changes;
     * changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -458663427114133585L;

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public WorkflowUserTask getUserTask() {
        return userTask;
    }

    public void setUserTask(WorkflowUserTask userTask) {
        this.userTask = userTask;
    }

}
