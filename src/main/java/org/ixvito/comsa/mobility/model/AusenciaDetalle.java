/*
 * A plain holder with no logic: each field has a getter and a setter that read or write it
 * unchanged. The dates are kept as long values and the hours as a double, and the full constructor
 * assigns its nine arguments to the fields of the same names. Because the class is Serializable
 * with a fixed serialVersionUID, instances can be put in Bundles and Intents under the Java
 * serialization rules.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

/**
 * One requested day of an Ausencia. Stored by AusenciaDetalleDao and filled by Gson from the
 * portal's replies, so the field names are both the DAO's properties and the JSON keys.
 */
public class AusenciaDetalle implements Serializable {

    /**
     * The long ids default to 0 when the empty constructor is used or a JSON reply omits them.
     */
    private long ausenciaDetalleId;
    private long ausenciaId;
    private long createDate;
    private long modifiedDate;
    private long fechaSolicitada;
    private long fechaInicio;
    private long fechaFin;
    /**
     * Hours are a double, so fractions of an hour are kept.
     */
    private double totalHoras;
    /**
     * The only reference field; it stays null unless set.
     */
    private String comentario;

    /**
     * The parameter order is the column order AusenciaDetalleDao.readEntity passes.
     */
    public AusenciaDetalle(long ausenciaDetalleId, long ausenciaId, long createDate,
                           long modifiedDate, long fechaSolicitada, long fechaInicio, long fechaFin,
                           double totalHoras, String comentario) {
        this.ausenciaDetalleId = ausenciaDetalleId;
        this.ausenciaId = ausenciaId;
        this.createDate = createDate;
        this.modifiedDate = modifiedDate;
        this.fechaSolicitada = fechaSolicitada;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.totalHoras = totalHoras;
        this.comentario = comentario;
    }

    /**
     * Leaves every number at 0 and comentario null until the setters or Gson fill them.
     */
    public AusenciaDetalle(){ }

    public long getAusenciaDetalleId() {
        return ausenciaDetalleId;
    }
    public void setAusenciaDetalleId(long ausenciaDetalleId) {
        this.ausenciaDetalleId = ausenciaDetalleId;
    }

    public long getAusenciaId() {
        return ausenciaId;
    }
    public void setAusenciaId(long ausenciaId) {
        this.ausenciaId = ausenciaId;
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

    public long getFechaSolicitada() {
        return fechaSolicitada;
    }
    public void setFechaSolicitada(long fechaSolicitada) {
        this.fechaSolicitada = fechaSolicitada;
    }

    public long getFechaInicio() {
        return fechaInicio;
    }
    public void setFechaInicio(long fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public long getFechaFin() {
        return fechaFin;
    }
    public void setFechaFin(long fechaFin) {
        this.fechaFin = fechaFin;
    }

    public double getTotalHoras() {
        return totalHoras;
    }
    public void setTotalHoras(double totalHoras) {
        this.totalHoras = totalHoras;
    }

    public String getComentario() {
        return comentario;
    }
    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 5306112741520387236L;
}
