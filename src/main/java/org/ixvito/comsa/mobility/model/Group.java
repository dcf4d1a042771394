package org.ixvito.comsa.mobility.model;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A portal group (site) of the user. GroupUtil matches the constants as case-insensitive parts of
 * the group name.
 */
public class Group {

	public static final String GROUP_ALBARANES = "Albaranes";
	public static final String GROUP_AUSENCIAS = "Ausencias";
	public static final String GROUP_REGISTRO_DE_JORNADA = "Registro de jornada";

	private long groupId;
	private String name;

	public long getGroupId() {
		return groupId;
	}

	public String getName() {
		return name;
	}

	public static List<Group> deserialize(JSONArray jsonArray) throws JSONException {
		List<Group> groups = new ArrayList<>();
		Gson gson = new Gson();
		for (int i = 0; i < jsonArray.length(); i++) {
			groups.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Group.class));
		}
		return groups;
	}
}
