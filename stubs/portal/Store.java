// Stand-in for the company's Liferay portal (its database): the in-memory tables of the portal
// stand-in, first filled from portal-data.json, with the id counter and the lookups the command
// classes share.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** Keys of a user record that never leave the portal. */
	private static final String[] USER_PRIVATE = {"password", "token", "roleIds", "groupIds", "organizationIds",
		"responsableOperacionesId", "responsableTecnicoId", "personaId"};

	final JsonObject data;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private long counter = 100000;

	/**
	 * Reads the data file: the system property portal.data, else stubs/portal/portal-data.json
	 * under the working directory, else portal/portal-data.json on the class path.
	 */
	public Store() throws Exception {
		String path = System.getProperty("portal.data", "stubs/portal/portal-data.json");
		Reader reader;
		if (new File(path).isFile()) {
			reader = Files.newBufferedReader(new File(path).toPath(), StandardCharsets.UTF_8);
		} else {
			InputStream in = Store.class.getResourceAsStream("/portal/portal-data.json");
			if (in == null) {
				throw new IllegalStateException("portal data not found: " + new File(path).getAbsolutePath());
			}
			reader = new InputStreamReader(in, StandardCharsets.UTF_8);
		}
		try {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		} finally {
			reader.close();
		}
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			if (e.getValue().isJsonArray()) {
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					table(e.getKey()).add(row.getAsJsonObject());
				}
			}
		}
	}

	public synchronized long nextId() {
		return ++counter;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public long companyId() {
		return data.get("companyId").getAsLong();
	}

	public long groupId() {
		return data.get("groupId").getAsLong();
	}

	public List<JsonObject> table(String name) {
		List<JsonObject> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<>();
			tables.put(name, rows);
		}
		return rows;
	}

	public JsonObject insert(String table, JsonObject row) {
		table(table).add(row);
		return row;
	}

	/** The rows whose key holds the given number. */
	public List<JsonObject> where(String table, String key, long value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject row : table(table)) {
			if (num(row, key) == value) {
				found.add(row);
			}
		}
		return found;
	}

	public JsonObject find(String table, String key, long value) {
		List<JsonObject> found = where(table, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** As find, but a missing row is an error, as the portal's NoSuch...Exception. */
	public JsonObject get(String table, String key, long value) {
		JsonObject row = find(table, key, value);
		if (row == null) {
			throw new IllegalArgumentException("No existe " + key + "=" + value);
		}
		return row;
	}

	public static long num(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	public static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	public static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(row);
		}
		return a;
	}

	/** The rows from start to end (end excluded); -1 for either means from the first / to the last. */
	public static List<JsonObject> page(List<JsonObject> rows, int start, int end) {
		int from = Math.max(0, Math.min(start, rows.size()));
		int to = end < 0 ? rows.size() : Math.min(end, rows.size());
		return from >= to ? new ArrayList<JsonObject>() : new ArrayList<>(rows.subList(from, to));
	}

	// users

	public JsonObject user(long userId) {
		return get("users", "userId", userId);
	}

	public JsonObject userByScreenName(String screenName) {
		for (JsonObject u : table("users")) {
			if (str(u, "screenName").equalsIgnoreCase(screenName)) {
				return u;
			}
		}
		return null;
	}

	/** The user whose screen name or email address and password match, or null. */
	public JsonObject authenticate(String login, String password) {
		for (JsonObject u : table("users")) {
			if ((str(u, "screenName").equalsIgnoreCase(login) || str(u, "emailAddress").equalsIgnoreCase(login))
				&& str(u, "password").equals(password)) {
				return u;
			}
		}
		return null;
	}

	public static String fullName(JsonObject user) {
		return str(user, "firstName") + " " + str(user, "lastName");
	}

	/** The Liferay user JSON: the record without its private keys. */
	public static JsonObject userJson(JsonObject user) {
		JsonObject json = user.deepCopy();
		for (String key : USER_PRIVATE) {
			json.remove(key);
		}
		return json;
	}

	/** A responsable as the app's UserCser reads it. */
	public static JsonObject userCser(JsonObject user) {
		JsonObject json = new JsonObject();
		json.addProperty("userId", num(user, "userId"));
		json.addProperty("fullName", fullName(user));
		json.add("telefono", user.get("telefono"));
		json.add("screenName", user.get("screenName"));
		json.add("emailAddress", user.get("emailAddress"));
		return json;
	}

	/** The user's responsable of operaciones (index 0) and técnico (index 1), those that exist. */
	public List<JsonObject> responsables(JsonObject user) {
		List<JsonObject> list = new ArrayList<>();
		for (String key : new String[] {"responsableOperacionesId", "responsableTecnicoId"}) {
			JsonObject r = find("users", "userId", num(user, key));
			if (r != null) {
				list.add(r);
			}
		}
		return list;
	}

	/** The rows of a table whose ids are listed in the user's record under listKey. */
	public List<JsonObject> linked(JsonObject user, String listKey, String table, String idKey) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement id : user.getAsJsonArray(listKey)) {
			JsonObject row = find(table, idKey, id.getAsLong());
			if (row != null) {
				list.add(row);
			}
		}
		return list;
	}

	/** A stored row without the named keys (e.g. a file without its content). */
	public static JsonObject without(JsonObject row, String... keys) {
		JsonObject json = row.deepCopy();
		for (String key : keys) {
			json.remove(key);
		}
		return json;
	}
}
