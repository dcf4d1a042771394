// Stand-in for the company's Liferay portal: its approval workflow (the portal's workflow engine and
// the /cser.workflowcser/* services). The definitions (tasks, assignees, transitions and the status
// each transition sets) are the "workflows" section of portal-data.json.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Holds workflow tasks and logs only in the Store's in-memory tables and reads its definitions
 * from the loaded data, so all workflow state is lost when the process ends, unlike Liferay's
 * workflow engine, which keeps tasks and logs in the portal database.
 */
public class Workflow {

	public static final int APPROVED = 0;
	public static final int PENDING = 1;
	public static final int DRAFT = 2;

	private final Store store;

	Workflow(PortalServer portal) {
		store = portal.store;

		portal.on("/cser.workflowcser/get-current-task", p -> {
			List<JsonObject> open = openTasks(p.s("className"), p.l("primaryKey"));
			return open.isEmpty() ? null : open.get(0);
		});
		portal.on("/cser.workflowcser/get-previous-task", p -> {
			List<JsonObject> logs = logs(p.s("className"), p.l("primaryKey"));
			return logs.isEmpty() ? null : logs.get(logs.size() - 1);
		});
		portal.on("/cser.workflowcser/get-history", p -> Store.array(logs(p.s("className"), p.l("primaryKey"))));
		portal.on("/cser.workflowcser/cancel-current-task", p -> {
			cancel(p.s("className"), p.l("primaryKey"), p.actorId());
			return null;
		});
		portal.on("/cser.workflowcser/get-workflow-task", p -> {
			JsonObject found = null;
			for (JsonObject t : tasks(p.s("className"), p.l("classPK"))) {
				if (Store.num(t, "assigneeUserId") == p.l("userId") && t.get("completed").getAsBoolean() == p.b("completeTask")) {
					found = t;
				}
			}
			return found;
		});
		portal.on("/cser.workflowcser/get-tasks-from-user", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject t : store.where("workflowTasks", "assigneeUserId", p.l("userId"))) {
				if (t.get("completed").getAsBoolean() == p.b("completeTask")) {
					list.add(t);
				}
			}
			list.sort(Comparator.comparingLong((JsonObject t) -> Store.num(t, "lastActivityDate")).reversed());
			return Store.array(Store.page(list, p.i("start"), p.i("end")));
		});
		portal.on("/cser.workflowcser/complete-workflow-task", p -> {
			long actorId = p.l("userId") != 0 ? p.l("userId") : p.actorId();
			JsonObject task = store.get("workflowTasks", "workflowTaskId", p.l("workflowTaskId"));
			if (Store.num(task, "assigneeUserId") != actorId) {
				throw new IllegalArgumentException("La tarea " + Store.num(task, "workflowTaskId") + " no está asignada al usuario " + actorId);
			}
			return complete(task, p.s("transitionName"), p.s("comentario"), actorId);
		});
	}

	/** The table and id key of the items each class name stands for. */
	private static String[] table(String className) {
		switch (className.substring(className.lastIndexOf('.') + 1)) {
			case "Parte": return new String[] {"partes", "parteId"};
			case "SolicitudCompra": return new String[] {"compras", "solicitudCompraId"};
			case "Albaran": return new String[] {"albaranes", "albaranId"};
			case "Ausencia": return new String[] {"ausencias", "ausenciaId"};
			default: throw new IllegalArgumentException("Clase sin flujo de trabajo: " + className);
		}
	}

	private JsonObject definition(String className) {
		return store.data.getAsJsonObject("workflows").getAsJsonObject(className);
	}

	private JsonObject item(String className, long classPK) {
		String[] t = table(className);
		return store.get(t[0], t[1], classPK);
	}

	private List<JsonObject> tasks(String className, long classPK) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject t : store.where("workflowTasks", "entryClassPK", classPK)) {
			if (className.equals(Store.str(t, "entryClassName"))) {
				list.add(t);
			}
		}
		return list;
	}

	private List<JsonObject> openTasks(String className, long classPK) {
		List<JsonObject> open = new ArrayList<>();
		for (JsonObject t : tasks(className, classPK)) {
			if (!t.get("completed").getAsBoolean()) {
				open.add(t);
			}
		}
		return open;
	}

	private List<JsonObject> logs(String className, long classPK) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject l : store.where("workflowLogs", "classPK", classPK)) {
			if (className.equals(Store.str(l, "className"))) {
				list.add(l);
			}
		}
		return list;
	}

	/**
	 * Sends an item for approval: completes its owner's open task (a denied item being resent) with
	 * that task's first transition, else starts the workflow at its first task.
	 */
	public void send(String className, JsonObject item, long actorId, String comment) {
		List<JsonObject> open = openTasks(className, Store.num(item, table(className)[1]));
		if (!open.isEmpty()) {
			JsonObject task = open.get(0);
			if (Store.num(task, "assigneeUserId") != Store.num(item, "userId")) {
				throw new IllegalArgumentException("La solicitud ya está en revisión");
			}
			complete(task, task.getAsJsonArray("transitionNames").get(0).getAsString(), comment, actorId);
			return;
		}
		int previous = (int) Store.num(item, "status");
		JsonObject task = createTask(className, item, definition(className).get("start").getAsString());
		setStatus(item, PENDING, false, comment, actorId);
		log(className, item, task, null, previous, actorId, comment);
	}

	private JsonObject complete(JsonObject task, String transitionName, String comment, long actorId) {
		String className = Store.str(task, "entryClassName");
		JsonObject taskDef = definition(className).getAsJsonObject("tasks").getAsJsonObject(Store.str(task, "name"));
		JsonObject transition = taskDef.getAsJsonObject("transitions").getAsJsonObject(String.valueOf(transitionName));
		if (task.get("completed").getAsBoolean() || transition == null) {
			throw new IllegalArgumentException("Transición no válida: " + transitionName);
		}
		JsonObject item = item(className, Store.num(task, "entryClassPK"));
		long now = Store.now();
		task.addProperty("completed", true);
		task.addProperty("completionDate", now);
		task.addProperty("lastActivityDate", now);
		int previous = (int) Store.num(item, "status");
		if (transition.has("status")) {
			setStatus(item, transition.get("status").getAsInt(), transition.has("rechazado"), comment, actorId);
		}
		if (item.has("transitionName")) {
			item.addProperty("transitionName", transitionName);
		}
		log(className, item, task, transitionName, previous, actorId, comment);
		if (transition.has("task")) {
			createTask(className, item, transition.get("task").getAsString());
		}
		return task;
	}

	/** Withdraws an item: its open tasks go and it is a draft again. */
	public void cancel(String className, long classPK, long actorId) {
		JsonObject item = item(className, classPK);
		List<JsonObject> open = openTasks(className, classPK);
		if (open.isEmpty()) {
			throw new IllegalArgumentException("No hay ninguna tarea en curso para " + classPK);
		}
		store.table("workflowTasks").removeAll(open);
		int previous = (int) Store.num(item, "status");
		setStatus(item, DRAFT, false, null, actorId);
		log(className, item, null, "retirar", previous, actorId, "Solicitud retirada");
	}

	/** Drops the tasks and history of a deleted item. */
	public void forget(String className, long classPK) {
		store.table("workflowTasks").removeAll(tasks(className, classPK));
		store.table("workflowLogs").removeAll(logs(className, classPK));
	}

	public void setStatus(JsonObject item, int status, boolean rechazado, String comment, long actorId) {
		JsonObject actor = store.user(actorId);
		item.addProperty("status", status);
		item.addProperty("statusDate", Store.now());
		item.addProperty("modifiedDate", Store.now());
		item.addProperty("statusByUserId", actorId);
		item.addProperty("statusByUserName", Store.fullName(actor));
		if (item.has("rechazado")) {
			item.addProperty("rechazado", rechazado);
			item.addProperty("comentarioRechazo", rechazado ? comment : "");
		}
	}

	private JsonObject createTask(String className, JsonObject item, String name) {
		JsonObject def = definition(className);
		JsonObject taskDef = def.getAsJsonObject("tasks").getAsJsonObject(name);
		JsonObject owner = store.user(Store.num(item, "userId"));
		String assignee = taskDef.get("assignee").getAsString();
		long assigneeId = assignee.equals("owner") ? Store.num(owner, "userId") : Store.num(owner, assignee + "Id");
		if (store.find("users", "userId", assigneeId) == null) {
			throw new IllegalArgumentException("El usuario " + Store.fullName(owner) + " no tiene " + assignee);
		}
		JsonArray transitions = new JsonArray();
		for (String t : taskDef.getAsJsonObject("transitions").keySet()) {
			transitions.add(t);
		}
		String title = def.get("title").getAsString();
		for (Map.Entry<String, JsonElement> e : item.entrySet()) {
			if (e.getValue().isJsonPrimitive()) {
				title = title.replace("{" + e.getKey() + "}", e.getValue().getAsString());
			}
		}
		long now = Store.now();
		JsonObject task = new JsonObject();
		task.addProperty("workflowTaskId", store.nextId());
		task.addProperty("companyId", Store.num(item, "companyId"));
		task.addProperty("groupId", Store.num(item, "groupId"));
		task.addProperty("name", name);
		task.addProperty("taskName", name);
		task.addProperty("assigneeUserId", assigneeId);
		task.addProperty("entryClassName", className);
		task.addProperty("entryClassPK", Store.num(item, table(className)[1]));
		task.addProperty("assetTitle", title);
		task.addProperty("assetType", def.get("assetType").getAsString());
		task.add("transitionNames", transitions);
		task.addProperty("createDate", now);
		task.addProperty("lastActivityDate", now);
		task.addProperty("completed", false);
		task.addProperty("completionDate", 0);
		return store.insert("workflowTasks", task);
	}

	private void log(String className, JsonObject item, JsonObject task, String transitionName, int previousStatus, long actorId, String comment) {
		JsonObject log = new JsonObject();
		log.addProperty("workflowLogId", store.nextId());
		log.addProperty("className", className);
		log.addProperty("classPK", Store.num(item, table(className)[1]));
		log.addProperty("workflowTaskId", task == null ? 0 : Store.num(task, "workflowTaskId"));
		log.addProperty("taskName", task == null ? null : Store.str(task, "name"));
		log.addProperty("transitionName", transitionName);
		log.addProperty("previousStatus", previousStatus);
		log.addProperty("status", Store.num(item, "status"));
		log.addProperty("userId", actorId);
		log.addProperty("userName", Store.fullName(store.user(actorId)));
		log.addProperty("comment", comment == null ? "" : comment);
		log.addProperty("createDate", Store.now());
		store.insert("workflowLogs", log);
	}
}
