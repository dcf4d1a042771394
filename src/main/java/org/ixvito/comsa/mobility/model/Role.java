/*
 * Holds one portal role and builds the list of roles from a JSON array, which RoleUtil then checks
 * against the name constants.
 */
package org.ixvito.comsa.mobility.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A portal role of the user. RoleUtil compares the constants with the whole role name, ignoring
 * case.
 */
public class Role {

	public static final String MOBILITY_PARTES_SEMANALES = "Mobility Partes Semanales";
	public static final String MOBILITY_SOLICITUD_COMPRA = "Mobility Solicitud Compra";
	public static final String MOBILITY_WORKFLOW = "Mobility Workflow";
	public static final String RESPONSABLE_APROBADOR = "Responsable Aprobador";
	public static final String RRHH = "RRHH";
	public static final String MOBILITY_UBICACION = "Mobility Ubicacion";
	public static final String MANTENIMIENTO_APK = "Mantenimiento APK";

	private long roleId;
	private String name;

	public long getRoleId() {
		return roleId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Each element is turned back into text and parsed by Gson, so roleId and name fill from keys
	 * of the same name. An empty array gives an empty list, and an element that is not an object
	 * throws JSONException.
	 */
	public static List<Role> deserialize(JSONArray jsonArray) throws JSONException {
		List<Role> roles = new ArrayList<>();
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			roles.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Role.class));
		}
		return roles;
	}
}
