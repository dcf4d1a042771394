package org.ixvito.comsa.mobility.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A responsable (manager) of the user, as the portal returns it. Filled by Gson, so the field
 * names are the JSON keys.
 */
public class UserCser {

	private long userId;
	private String fullName;
	private String telefono;

	public long getUserId() {
		return userId;
	}

	public String getFullName() {
		return fullName;
	}

	public String getTelefono() {
		return telefono;
	}

	public static List<UserCser> deserialize(JSONArray jsonArray) throws JSONException {
		List<UserCser> usuarios = new ArrayList<>();
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			usuarios.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), UserCser.class));
		}
		return usuarios;
	}
}
