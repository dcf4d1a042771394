// Stand-in for the company's Liferay portal: the /cser.* services of requests that go through
// approval - urgent purchases (solicitudes de compra), delivery notes (albaranes) and absences
// (ausencias) with their requested days.
package portal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class SolicitudesCommands {

	static final String COMPRA = "com.app.cser.intranet.model.SolicitudCompra";
	static final String ALBARAN = "com.app.cser.intranet.model.Albaran";
	static final String AUSENCIA = "com.app.cser.intranet.model.Ausencia";

	/** A purchase waiting for its documentation ("P. ENVIO IMAGEN"). */
	static final int INCOMPLETE = 6;

	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Store store;
	private final Workflow workflow;

	SolicitudesCommands(PortalServer portal) {
		store = portal.store;
		workflow = portal.workflow;

		// urgent purchases: created waiting for their documentation, which then goes to approval
		portal.on("/cser.solicitudcompra/get-all-solicitudes", p ->
			Store.array(Store.page(store.where("compras", "userId", p.userId()), p.i("start"), p.i("end"))));
		portal.on("/cser.solicitudcompra/get-solicitud-compra", p -> compra(p.l("solicitudCompraId")));
		portal.on("/cser.solicitudcompra/send-solicitud-compra", p -> {
			store.get("ez", "ezId", p.l("ezId"));
			JsonObject compra = newItem("solicitudCompraId", p.userId(), p.companyId(), p.groupId(), INCOMPLETE);
			compra.addProperty("userID", p.userId());
			compra.addProperty("ezId", p.l("ezId"));
			compra.addProperty("proveedor", "");
			compra.addProperty("pedido", "");
			compra.addProperty("comentario", p.s("comentario"));
			compra.addProperty("folderId", store.nextId());
			compra.addProperty("folderRepositoryId", p.l("folderRepositoryId"));
			compra.addProperty("latitud", p.d("latitud"));
			compra.addProperty("longitud", p.d("longitud"));
			compra.addProperty("organizationId", p.l("organizationId"));
			compra.addProperty("transitionName", "");
			compra.addProperty("comentarioRechazo", "");
			compra.addProperty("rechazado", false);
			return store.insert("compras", compra);
		});
		portal.on("/cser.solicitudcompra/envio-documentacion", p -> {
			JsonObject compra = compra(p.l("solicitudCompraId"));
			workflow.send(COMPRA, compra, p.actorId(), p.s("comentario"));
			return compra;
		});
		portal.on("/cser.solicitudcompra/reenviar", p -> {
			JsonObject compra = compra(p.l("solicitudCompraId"));
			workflow.send(COMPRA, compra, p.actorId(), p.s("comentario"));
			return compra;
		});
		portal.on("/cser.solicitudcompra/update-solicitud-compra", p -> {
			JsonObject compra = compra(p.l("solicitudCompraId"));
			compra.addProperty("ezId", p.l("ezId"));
			compra.addProperty("proveedor", p.s("proveedor"));
			compra.addProperty("comentario", p.s("comentario"));
			compra.addProperty("pedido", p.s("pedido"));
			compra.addProperty("modifiedDate", Store.now());
			return compra;
		});
		portal.on("/cser.solicitudcompra/cancelar-compra", p -> {
			JsonObject compra = compra(p.l("solicitudCompraId"));
			if (Store.num(compra, "status") != INCOMPLETE) {
				throw new IllegalArgumentException("Solo se puede cancelar una compra pendiente de documentación");
			}
			remove("compras", compra, COMPRA, "solicitudCompraId");
			return compra;
		});
		portal.on("/cser.solicitudcompra/delete-solicitud-compra", p -> {
			remove("compras", compra(p.l("solicitudCompraId")), COMPRA, "solicitudCompraId");
			return null;
		});

		// delivery notes
		portal.on("/cser.albaran/get-albaran-by-id", p -> store.get("albaranes", "albaranId", p.l("albaranId")));
		portal.on("/cser.albaran/get-albaranesby-user-id", p -> Store.array(store.where("albaranes", "userId", p.l("userId"))));
		portal.on("/cser.albaran/add-albaran", p -> {
			JsonObject albaran = newItem("albaranId", p.l("userId"), p.l("companyId"), p.l("groupId"), Workflow.DRAFT);
			albaran.addProperty("comentario", "");
			albaran.addProperty("tipo", p.i("tipo"));
			albaran.addProperty("folderId", store.nextId());
			albaran.addProperty("folderRepositoryId", p.l("groupId"));
			albaran.addProperty("organizationId", 0);
			albaran.addProperty("latitud", 0.0);
			albaran.addProperty("longitud", 0.0);
			return store.insert("albaranes", albaran);
		});
		portal.on("/cser.albaran/send-albaran", p -> {
			JsonObject albaran = store.get("albaranes", "albaranId", p.l("albaranId"));
			albaran.addProperty("tipo", p.i("tipo"));
			albaran.addProperty("organizationId", p.l("organizationId"));
			albaran.addProperty("comentario", p.s("comentario"));
			albaran.addProperty("latitud", p.d("latitud"));
			albaran.addProperty("longitud", p.d("longitud"));
			workflow.send(ALBARAN, albaran, p.actorId(), null);
			return albaran;
		});
		portal.on("/cser.albaran/delete-albaran", p -> {
			remove("albaranes", store.get("albaranes", "albaranId", p.l("albaranId")), ALBARAN, "albaranId");
			return null;
		});

		// absences
		portal.on("/cser.ausencia/get-ausencia-by-id", p -> store.get("ausencias", "ausenciaId", p.l("ausenciaId")));
		portal.on("/cser.ausencia/get-ausencias-by-user-id", p -> Store.array(store.where("ausencias", "userId", p.l("userId"))));
		portal.on("/cser.ausencia/add-ausencia", p -> {
			store.get("complementoTipos", "complementoTipoId", p.l("tipoAusencia"));
			JsonObject ausencia = newItem("ausenciaId", p.userId(), p.companyId(), p.groupId(), Workflow.DRAFT);
			ausencia.addProperty("ejercicio", p.i("ejercicio"));
			ausencia.addProperty("tipoAusencia", p.l("tipoAusencia"));
			ausencia.addProperty("comentario", "");
			ausencia.addProperty("procesado", false);
			return store.insert("ausencias", ausencia);
		});
		portal.on("/cser.ausencia/send-ausencia", p -> {
			JsonObject ausencia = store.get("ausencias", "ausenciaId", p.l("ausenciaId"));
			if (store.where("ausenciaDetalles", "ausenciaId", p.l("ausenciaId")).isEmpty()) {
				throw new IllegalArgumentException("La solicitud de ausencia no tiene días");
			}
			workflow.send(AUSENCIA, ausencia, p.actorId(), null);
			return ausencia;
		});
		portal.on("/cser.ausencia/delete-ausencia", p -> {
			JsonObject ausencia = store.get("ausencias", "ausenciaId", p.l("ausenciaId"));
			store.table("ausenciaDetalles").removeAll(store.where("ausenciaDetalles", "ausenciaId", p.l("ausenciaId")));
			remove("ausencias", ausencia, AUSENCIA, "ausenciaId");
			return null;
		});

		// requested days; fechaSolicitada is the day's first millisecond
		portal.on("/cser.ausenciadetalle/create-ausencia-detalle", p -> {
			JsonObject ausencia = store.get("ausencias", "ausenciaId", p.l("ausenciaId"));
			for (JsonObject other : detalles(Store.num(ausencia, "userId"), -1)) {
				if (Store.num(other, "fechaSolicitada") == p.l("fechaSolicitada")) {
					throw new IllegalArgumentException("El día ya está solicitado en la ausencia " + Store.num(other, "ausenciaId"));
				}
			}
			long now = Store.now();
			JsonObject detalle = new JsonObject();
			detalle.addProperty("ausenciaDetalleId", store.nextId());
			detalle.addProperty("ausenciaId", p.l("ausenciaId"));
			detalle.addProperty("createDate", now);
			detalle.addProperty("modifiedDate", now);
			detalle.addProperty("fechaSolicitada", p.l("fechaSolicitada"));
			detalle.addProperty("fechaInicio", p.l("fechaSolicitada"));
			detalle.addProperty("fechaFin", p.l("fechaSolicitada") + DAY - 1);
			// a share of the working day; a new day is a whole one unless told otherwise
			detalle.addProperty("totalHoras", p.l("totalHoras") > 0 ? (double) p.l("totalHoras") : 1.0);
			detalle.addProperty("comentario", p.s("comentario"));
			return store.insert("ausenciaDetalles", detalle);
		});
		portal.on("/cser.ausenciadetalle/update-ausencia-detalle", p -> {
			JsonObject detalle = store.get("ausenciaDetalles", "ausenciaDetalleId", p.l("ausenciaDetalleId"));
			detalle.addProperty("comentario", p.s("comentario"));
			detalle.addProperty("totalHoras", p.d("totalHoras"));
			detalle.addProperty("modifiedDate", Store.now());
			return detalle;
		});
		portal.on("/cser.ausenciadetalle/delete-ausencia-detalle", p -> {
			JsonObject detalle = store.get("ausenciaDetalles", "ausenciaDetalleId", p.l("ausenciaDetalleId"));
			store.table("ausenciaDetalles").remove(detalle);
			return detalle;
		});
		portal.on("/cser.ausenciadetalle/delete-ausencia-detalle-by-date", p -> {
			for (JsonObject detalle : store.where("ausenciaDetalles", "ausenciaId", p.l("ausenciaId"))) {
				if (Store.num(detalle, "fechaSolicitada") == p.l("fechaSolicitada")) {
					store.table("ausenciaDetalles").remove(detalle);
					return detalle;
				}
			}
			throw new IllegalArgumentException("La ausencia " + p.l("ausenciaId") + " no tiene el día " + p.l("fechaSolicitada"));
		});
		portal.on("/cser.ausenciadetalle/get-ausencia-detalles-by-ausencia-id", p ->
			Store.array(store.where("ausenciaDetalles", "ausenciaId", p.l("ausenciaId"))));
		portal.on("/cser.ausenciadetalle/get-detalle-ausencia-bloqueados", p -> Store.array(detalles(p.l("userId"), p.i("ejercicio"))));
	}

	private JsonObject compra(long id) {
		return store.get("compras", "solicitudCompraId", id);
	}

	/** The fields every request has: id, owner, company, group, dates and status. */
	private JsonObject newItem(String idKey, long userId, long companyId, long groupId, int status) {
		JsonObject owner = store.user(userId);
		long now = Store.now();
		JsonObject item = new JsonObject();
		item.addProperty(idKey, store.nextId());
		item.addProperty("companyId", companyId);
		item.addProperty("groupId", groupId);
		item.addProperty("userId", userId);
		item.addProperty("userName", Store.fullName(owner));
		item.addProperty("createDate", now);
		item.addProperty("modifiedDate", now);
		item.addProperty("status", status);
		item.addProperty("statusByUserId", userId);
		item.addProperty("statusByUserName", Store.fullName(owner));
		item.addProperty("statusDate", now);
		return item;
	}

	/** Removes a request with its workflow and its folder's documents. */
	private void remove(String table, JsonObject item, String className, String idKey) {
		store.table(table).remove(item);
		workflow.forget(className, Store.num(item, idKey));
		if (item.has("folderId")) {
			store.table("files").removeAll(store.where("files", "folderId", Store.num(item, "folderId")));
		}
	}

	/** The days of a user's absences of one year (-1: of every year). */
	private List<JsonObject> detalles(long userId, int ejercicio) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject ausencia : store.where("ausencias", "userId", userId)) {
			if (ejercicio == -1 || Store.num(ausencia, "ejercicio") == ejercicio) {
				list.addAll(store.where("ausenciaDetalles", "ausenciaId", Store.num(ausencia, "ausenciaId")));
			}
		}
		return list;
	}
}
