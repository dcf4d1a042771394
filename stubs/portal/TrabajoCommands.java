// Stand-in for the company's Liferay portal: the /cser.* services of weekly work reports - partes,
// their detail lines, the EZ catalogue, complements and complement types.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps every parte, detail line and catalogue row only in the shared in-memory Store tables, so
 * all changes are lost when the process ends, unlike the portal, which writes them to its
 * database.
 */
public class TrabajoCommands {

	static final String PARTE = "com.app.cser.intranet.model.Parte";

	private final Store store;

	TrabajoCommands(PortalServer portal) {
		store = portal.store;
		Workflow workflow = portal.workflow;

		// partes
		portal.on("/cser.parte/get-all-partes", p -> Store.array(store.where("partes", "userId", p.userId())));
		portal.on("/cser.parte/get-parte-by-id", p -> store.get("partes", "parteId", p.l("parteId")));
		portal.on("/cser.parte/add-parte", p -> {
			JsonObject owner = store.user(p.userId());
			for (JsonObject other : store.where("partes", "userId", p.userId())) {
				if (Store.num(other, "numeroAno") == p.i("year") && Store.num(other, "numeroSemana") == p.i("week")) {
					throw new IllegalArgumentException("Ya existe el parte de la semana " + p.i("week") + " de " + p.i("year"));
				}
			}
			long now = Store.now();
			JsonObject parte = new JsonObject();
			parte.addProperty("parteId", store.nextId());
			parte.addProperty("comentario", p.s("comentario"));
			parte.addProperty("companyId", p.companyId());
			parte.addProperty("groupId", p.groupId());
			parte.addProperty("createDate", now);
			parte.addProperty("modifiedDate", now);
			parte.addProperty("numeroAno", p.i("year"));
			parte.addProperty("numeroSemana", p.i("week"));
			parte.add("perosnaId", owner.get("personaId"));
			parte.addProperty("status", Workflow.DRAFT);
			parte.addProperty("statusByUserId", p.userId());
			parte.addProperty("statusByUserName", Store.fullName(owner));
			parte.addProperty("statusDate", now);
			parte.addProperty("userId", p.userId());
			parte.addProperty("userID", p.userId());
			parte.addProperty("userName", Store.fullName(owner));
			parte.addProperty("comentarioRechazo", "");
			parte.addProperty("rechazado", false);
			parte.addProperty("procesado", false);
			parte.addProperty("catsProcesado", false);
			parte.addProperty("catsModifiedDate", 0);
			return store.insert("partes", parte);
		});
		portal.on("/cser.parte/send-parte", p -> {
			JsonObject parte = store.get("partes", "parteId", p.l("parteId"));
			workflow.send(PARTE, parte, p.actorId(), null);
			return parte;
		});
		portal.on("/cser.parte/reenviar-parte", p -> {
			JsonObject parte = store.get("partes", "parteId", p.l("parteId"));
			workflow.send(PARTE, parte, p.actorId(), p.s("comentario"));
			return parte;
		});
		portal.on("/cser.parte/delete-parte", p -> {
			JsonObject parte = store.get("partes", "parteId", p.l("parteId"));
			store.table("parteDetalles").removeAll(store.where("parteDetalles", "parteId", p.l("parteId")));
			store.table("partes").remove(parte);
			workflow.forget(PARTE, p.l("parteId"));
			return null;
		});

		// detail lines
		portal.on("/cser.partedetalle/get-partes-detalle-by-parte-id", p -> Store.array(store.where("parteDetalles", "parteId", p.l("parteId"))));
		portal.on("/cser.partedetalle/add-parte-detalle", p -> {
			store.get("partes", "parteId", p.l("parteId"));
			JsonObject detalle = new JsonObject();
			detalle.addProperty("parteDetalleId", store.nextId());
			detalle.addProperty("complementoId", 0);
			detalle.addProperty("createDate", Store.now());
			setDetalle(detalle, p);
			return store.insert("parteDetalles", detalle);
		});
		portal.on("/cser.partedetalle/update-parte-detalle", p -> {
			JsonObject detalle = store.get("parteDetalles", "parteDetalleId", p.l("parteDetalleId"));
			store.get("partes", "parteId", p.l("parteId"));
			setDetalle(detalle, p);
			return detalle;
		});
		portal.on("/cser.partedetalle/delete-parte-detalle", p -> {
			store.table("parteDetalles").remove(store.get("parteDetalles", "parteDetalleId", p.l("parteDetalleId")));
			return null;
		});

		// EZ catalogue
		portal.on("/cser.ez/get-all-ez", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject ez : store.table("ez")) {
				if (Store.num(ez, "createDate") > p.l("currentTime")) {
					list.add(ez);
				}
			}
			return Store.array(Store.page(list, p.i("start"), p.has("end") ? p.i("end") : -1));
		});
		portal.on("/cser.ez/get-ez-used-by-user-id", p -> {
			// the user's own lines (partes) or requests (compras), latest first
			List<JsonObject> uses = new ArrayList<>();
			if (String.valueOf(p.s("className")).endsWith(".SolicitudCompra")) {
				uses.addAll(store.where("compras", "userId", p.l("userId")));
			} else {
				for (JsonObject parte : store.where("partes", "userId", p.l("userId"))) {
					uses.addAll(store.where("parteDetalles", "parteId", Store.num(parte, "parteId")));
				}
			}
			uses.sort(Comparator.comparingLong((JsonObject u) -> Store.num(u, "createDate")).reversed());
			Set<Long> ezIds = new LinkedHashSet<>();
			for (JsonObject u : uses) {
				ezIds.add(Store.num(u, "ezId"));
			}
			List<JsonObject> list = new ArrayList<>();
			for (long ezId : ezIds) {
				JsonObject ez = store.find("ez", "ezId", ezId);
				if (ez != null) {
					list.add(ez);
				}
			}
			return Store.array(Store.page(list, p.i("start"), p.i("end")));
		});

		// complements and complement types
		portal.on("/cser.complemento/get-all-complementos", p -> Store.array(store.table("complementos")));
		portal.on("/cser.complemento/get-all-complemento-by-parent", p ->
			Store.array(store.where("complementos", "parentComplementoId", p.l("parentComplementoId"))));
		portal.on("/cser.complemento/get-all-complemento-tree", p -> tree(p.l("parentComplementoId")));
		portal.on("/cser.complementotipo/get-all-complemento-tipo", p -> Store.array(store.table("complementoTipos")));
		portal.on("/cser.complementotipo/get-complemento-tipo-imputa-horas", p ->
			store.get("complementoTipos", "complementoTipoId", p.l("complementoTipoId")).get("inputanHoras"));
	}

	private static void setDetalle(JsonObject detalle, PortalServer.Params p) {
		detalle.addProperty("parteId", p.l("parteId"));
		detalle.addProperty("fechaInicio", p.l("fechaInicio"));
		detalle.addProperty("fechaFin", p.l("fechaFin"));
		detalle.addProperty("totalHoras", p.l("totalHoras"));
		detalle.addProperty("complementoTipoId", p.l("complementoTipoId"));
		detalle.addProperty("ezId", p.l("ezId"));
		detalle.addProperty("comentario", p.s("comentario"));
		detalle.addProperty("modifiedDate", Store.now());
	}

	/** The complements under a parent, each with its own under "children". */
	private JsonArray tree(long parentId) {
		JsonArray list = new JsonArray();
		for (JsonObject c : store.where("complementos", "parentComplementoId", parentId)) {
			JsonObject node = c.deepCopy();
			node.add("children", tree(Store.num(c, "complementoId")));
			list.add(node);
		}
		return list;
	}
}
