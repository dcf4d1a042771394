/*
 * Holds one GPS reading: an id, a creation time as a long, and latitude and longitude as doubles,
 * each with a getter and setter; it is Serializable and has no logic beyond storing these four
 * values.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

public class RegistroGPS implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable after changes to the class, as long
	 * as this value stays the same.
	 */
	private static final long serialVersionUID = 6404916971197926474L;
	
	
	private long registroGPSId;
	private long createDate;
	private double latitud;
	private double longitud;
	
	
	public RegistroGPS(long registroGPSId,long createDate,double latitud,double longitud)
	{
		this.registroGPSId = registroGPSId;
		this.createDate = createDate;
		this.latitud = latitud;
		this.longitud = longitud;		
	}


	public long getRegistroGPSId() {
		return registroGPSId;
	}


	public void setRegistroGPSId(long registroGPSId) {
		this.registroGPSId = registroGPSId;
	}


	public long getCreateDate() {
		return createDate;
	}


	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}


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
	
	

}
