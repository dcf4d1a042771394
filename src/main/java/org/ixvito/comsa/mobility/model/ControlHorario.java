package org.ixvito.comsa.mobility.model;

import org.ixvito.comsa.mobility.R;

/**
 * One clock record (entrada or salida) of the user, as the portal returns it. Filled by Gson, so
 * the field names are the JSON keys.
 */
public class ControlHorario {

	/**
	 * The directions: the clock button shows the next one and sends its label as direccion.
	 */
	public static final String ENTRADA = "ENTRADA";
	public static final String SALIDA = "SALIDA";

	private long createDate;
	private String direccion;
	private double latitud;
	private double longitud;

	public ControlHorario() {
	}

	public long getCreateDate() {
		return createDate;
	}

	public String getDireccion() {
		return direccion;
	}

	/**
	 * A record sent without a position has 0,0.
	 */
	public boolean hasLocation() {
		return latitud != 0 || longitud != 0;
	}

	public static int getIcon() {
		return R.drawable.ic_app_control_horario;
	}
}
