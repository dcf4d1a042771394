/*
 * Plain serializable holder for one EZ record, with fields matching the columns that EZDao reads
 * and writes: numeric id, name, status order, description and creation time. EZDao fills it
 * through the five-argument constructor or the setters.
 */
package org.ixvito.comsa.mobility.model;

import android.os.Parcel;

import java.io.Serializable;

public class EZ implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1368258351627162294L;

	private long ezId;

	private String nombreEZ;
	private int statusOrden;
	private String descripcion;
	private long createDate;

	private EZ(Parcel in) {
		nombreEZ = in.readString();
	}

	public EZ(long ezId, String nombreEZ, int statusOrden, String descripcion, long createDate) {
		this.ezId = ezId;
		this.nombreEZ = nombreEZ;
		this.statusOrden = statusOrden;
		this.descripcion = descripcion;
		this.createDate = createDate;
	}

	public EZ() {
	}

	public long getEzId() {
		return ezId;
	}

	public void setEzId(long ezId) {
		this.ezId = ezId;
	}


	public String getNombreEZ() {
		return nombreEZ;
	}

	public void setNombreEZ(String nombreEZ) {
		this.nombreEZ = nombreEZ;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	@Override
	public String toString() {
		// Name and description joined by two spaces; a null description prints as the text "null".
		return getNombreEZ() + "  " + getDescripcion();
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getStatusOrden() {
		return statusOrden;
	}

	public void setStatusOrden(int statusOrden) {
		this.statusOrden = statusOrden;
	}
}
