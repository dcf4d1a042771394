// Stand-in for the company's Liferay portal: the /cser.* services about people and the app itself -
// employees, responsables, roles and groups (usercser), clocking in and out (controlhorario), GPS
// positions (registrogps), app releases (despliegueandroid) and organizations (organizationcser).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PersonalCommands {

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Store store;

	PersonalCommands(PortalServer portal) {
		store = portal.store;

		// employees
		portal.on("/cser.usercser/password-reset", p -> store.user(p.userId()).get("passwordReset"));
		portal.on("/cser.usercser/update-password", p -> {
			JsonObject user = store.user(p.userId());
			LiferayCommands.setPassword(user, p.s("password1"), p.s("password2"));
			user.addProperty("passwordReset", false);
			return null;
		});
		portal.on("/cser.usercser/register-token-gcm", p -> {
			store.user(p.userId()).addProperty("token", p.s("token"));
			return null;
		});
		portal.on("/cser.usercser/sync-user-cser", p -> {
			JsonObject user = store.user(p.l("userId"));
			JsonObject sync = new JsonObject();
			sync.add("groups", Store.array(store.linked(user, "groupIds", "groups", "groupId")));
			sync.add("responsables", responsables(user));
			sync.add("roles", Store.array(store.linked(user, "roleIds", "roles", "roleId")));
			return sync;
		});
		portal.on("/cser.usercser/get-responsables", p -> responsables(store.user(p.userId())));
		portal.on("/cser.usercser/get-empleados-by-screen-name", p -> {
			JsonObject user = store.userByScreenName(String.valueOf(p.s("screenName")));
			return user == null || Store.num(user, "companyId") != p.l("companyId") ? null : Store.userJson(user);
		});
		portal.on("/cser.usercser/get-mis-empleados", p -> {
			JsonArray list = new JsonArray();
			for (JsonObject u : store.table("users")) {
				if (Store.num(u, "responsableOperacionesId") == p.l("userId") || Store.num(u, "responsableTecnicoId") == p.l("userId")) {
					list.add(Store.userJson(u));
				}
			}
			return list;
		});
		portal.on("/cser.usercser/get-empleados-by-role-id", p -> {
			JsonArray list = new JsonArray();
			for (JsonObject u : store.table("users")) {
				if (u.getAsJsonArray("roleIds").contains(new JsonPrimitive(p.l("roleId")))) {
					list.add(Store.userJson(u));
				}
			}
			return list;
		});

		// clocking in and out, newest first
		portal.on("/cser.controlhorario/registrar", p -> {
			String direccion = p.s("direccion");
			if (!"ENTRADA".equals(direccion) && !"SALIDA".equals(direccion)) {
				throw new IllegalArgumentException("Dirección no válida: " + direccion);
			}
			JsonObject registro = new JsonObject();
			registro.addProperty("controlHorarioId", store.nextId());
			registro.addProperty("companyId", p.companyId());
			registro.addProperty("groupId", p.groupId());
			registro.addProperty("userId", p.userId());
			registro.addProperty("userName", Store.fullName(store.user(p.userId())));
			registro.addProperty("createDate", Store.now());
			registro.addProperty("direccion", direccion);
			registro.addProperty("latitud", p.d("latitud"));
			registro.addProperty("longitud", p.d("longitud"));
			return store.insert("controlHorarios", registro);
		});
		portal.on("/cser.controlhorario/get-last-control-horario", p -> {
			List<JsonObject> registros = registros(p.userId());
			return registros.isEmpty() ? null : registros.get(0);
		});
		portal.on("/cser.controlhorario/get-registros", p -> Store.array(Store.page(registros(p.userId()), p.i("start"), p.i("end"))));
		portal.on("/cser.controlhorario/get-registros-by-date", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject r : registros(p.userId())) {
				long time = Store.num(r, "createDate");
				if (time >= p.l("date") && time < p.l("date") + DAY) {
					list.add(r);
				}
			}
			return Store.array(list);
		});

		// GPS positions
		portal.on("/cser.registrogps/add-registro-gps", p -> {
			JsonObject registro = new JsonObject();
			registro.addProperty("registroGPSId", store.nextId());
			registro.addProperty("companyId", p.companyId());
			registro.addProperty("groupId", p.groupId());
			registro.addProperty("userId", p.userId());
			registro.addProperty("createDate", p.l("createDate"));
			registro.addProperty("latitud", p.d("latitud"));
			registro.addProperty("longitud", p.d("longitud"));
			return store.insert("registrosGps", registro);
		});

		// app releases: the current (newest) release for an older build, nothing for the current one
		portal.on("/cser.despliegueandroid/check-update-version", p -> {
			JsonObject release = null;
			for (JsonObject r : store.table("despliegues")) {
				if (release == null || Store.num(r, "versionCode") > Store.num(release, "versionCode")) {
					release = r;
				}
			}
			if (release == null || p.i("versionCode") >= Store.num(release, "versionCode")) {
				return null;
			}
			JsonObject json = release.deepCopy();
			String link = Store.str(release, "linkFile");
			json.addProperty("linkFile", link.startsWith("/") ? p.base + link : link);
			return json;
		});

		// organizations
		portal.on("/cser.organizationcser/get-parent-orgs", p ->
			Store.array(store.where("organizations", "parentOrganizationId", 0)));
	}

	/**
	 * The user's responsables by position, as the app reads them: operaciones (0) and técnico (1),
	 * one that is missing as userId 0.
	 */
	private JsonElement responsables(JsonObject user) {
		JsonArray list = new JsonArray();
		for (String key : new String[] {"responsableOperacionesId", "responsableTecnicoId"}) {
			JsonObject r = store.find("users", "userId", Store.num(user, key));
			if (r != null) {
				list.add(Store.userCser(r));
			} else {
				JsonObject none = new JsonObject();
				none.addProperty("userId", 0);
				none.addProperty("fullName", "");
				list.add(none);
			}
		}
		return list;
	}

	private List<JsonObject> registros(long userId) {
		List<JsonObject> list = store.where("controlHorarios", "userId", userId);
		Collections.reverse(list);
		return list;
	}
}
