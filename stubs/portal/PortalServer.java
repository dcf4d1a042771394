// Stand-in for the company's Liferay portal: a small HTTP server on localhost that answers the
// JSON web services the app and the Liferay Screens stand-in call (POST /api/jsonws/invoke, as the
// liferay-android-sdk 7.0.8 SessionImpl posts it) and serves the stored documents and portraits
// by GET. Its data is in memory, first read from portal-data.json (see Store).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

	/** One JSON web service command. */
	public interface Command {
		JsonElement run(Params p) throws Exception;
	}

	/** The only command that runs without credentials. */
	private static final String UNAUTHENTICATED = "/user/send-password-by-screen-name";

	final Store store;
	final Workflow workflow;
	private final Map<String, Command> commands = new HashMap<>();
	private final HttpServer server;

	/** Port 0 takes a free port; getPort() tells which. */
	public PortalServer(int port) throws Exception {
		store = new Store();
		workflow = new Workflow(this);
		new LiferayCommands(this);
		new TrabajoCommands(this);
		new SolicitudesCommands(this);
		new PersonalCommands(this);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public static void main(String[] args) throws Exception {
		PortalServer portal = new PortalServer(Integer.getInteger("portal.port", 8080));
		portal.start();
		System.out.println("Portal stand-in on http://localhost:" + portal.getPort());
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public Store getStore() {
		return store;
	}

	void on(String path, Command command) {
		commands.put(path, command);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if ("POST".equals(exchange.getRequestMethod()) && path.equals("/api/jsonws/invoke")) {
				invoke(exchange);
			} else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/documents/")) {
				document(exchange, path);
			} else if ("GET".equals(exchange.getRequestMethod()) && path.equals("/image/user_portrait")) {
				portrait(exchange);
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** One command object {"/path": {params}} or a batch, a JSON array of them. */
	private void invoke(HttpExchange exchange) throws IOException {
		JsonElement body = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		List<JsonObject> calls = new ArrayList<>();
		if (body.isJsonArray()) {
			for (JsonElement e : body.getAsJsonArray()) {
				calls.add(e.getAsJsonObject());
			}
		} else {
			calls.add(body.getAsJsonObject());
		}
		JsonElement reply;
		synchronized (store) {
			JsonObject user = authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
			if (user == null && !allUnauthenticated(calls)) {
				send(exchange, 403, "text/plain", new byte[0]);
				return;
			}
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
			JsonArray results = new JsonArray();
			try {
				for (JsonObject call : calls) {
					String path = call.keySet().iterator().next();
					Command command = commands.get(path);
					if (command == null) {
						throw new IllegalArgumentException("No JSON web service action with path " + path);
					}
					JsonElement params = call.get(path);
					JsonElement result = command.run(new Params(this, params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(), user, base));
					results.add(result == null ? JsonNull.INSTANCE : result);
				}
				reply = body.isJsonArray() ? results : results.get(0);
			} catch (Exception e) {
				JsonObject error = new JsonObject();
				String message = e.getMessage() != null ? e.getMessage() : e.toString();
				error.addProperty("exception", message);
				error.addProperty("message", message);
				reply = error;
			}
		}
		send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static boolean allUnauthenticated(List<JsonObject> calls) {
		if (calls.isEmpty()) {
			return false;
		}
		for (JsonObject call : calls) {
			if (!call.keySet().contains(UNAUTHENTICATED)) {
				return false;
			}
		}
		return true;
	}

	/** Basic authentication (screen name or email address, and password) against the users. */
	private JsonObject authenticate(String header) {
		// Only Basic credentials are read here, while the Liferay portal also accepts other means,
		// such as the cookie of a signed-in session.
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		return colon < 0 ? null : store.authenticate(pair.substring(0, colon), pair.substring(colon + 1));
	}

	/** GET /documents/<repositoryId>/<folderId>/<title>/<uuid>: a stored file's bytes. */
	private void document(HttpExchange exchange, String path) throws IOException {
		String[] parts = path.split("/");
		JsonObject file = null;
		synchronized (store) {
			// Only the uuid and folder id pick the file, and only this full five-part path is
			// served; the portal also resolves a file by its group, folder and title.
			if (parts.length == 6) {
				String uuid = URLDecoder.decode(parts[5], "UTF-8");
				for (JsonObject f : store.table("files")) {
					if (uuid.equals(Store.str(f, "uuid")) && Store.num(f, "folderId") == Long.parseLong(parts[3])) {
						file = f;
					}
				}
			}
		}
		if (file == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, Store.str(file, "mimeType"), Base64.getDecoder().decode(Store.str(file, "content")));
		}
	}

	/** GET /image/user_portrait?img_id=<portraitId>. */
	private void portrait(HttpExchange exchange) throws IOException {
		JsonObject portrait = null;
		String query = exchange.getRequestURI().getQuery();
		synchronized (store) {
			if (query != null) {
				for (String pair : query.split("&")) {
					if (pair.startsWith("img_id=")) {
						portrait = store.find("portraits", "portraitId", Long.parseLong(pair.substring(7)));
					}
				}
			}
		}
		if (portrait == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, Store.str(portrait, "mimeType"), Base64.getDecoder().decode(Store.str(portrait, "content")));
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** The parameters of one command, the authenticated user and the server's address. */
	public static class Params {
		final PortalServer portal;
		final Store store;
		final JsonObject params;
		/** The authenticated user; null only for the unauthenticated command. */
		final JsonObject user;
		/** http://host:port as the client called it, for absolute links. */
		final String base;

		Params(PortalServer portal, JsonObject params, JsonObject user, String base) {
			this.portal = portal;
			this.store = portal.store;
			this.params = params;
			this.user = user;
			this.base = base;
		}

		private JsonElement value(String key) {
			JsonElement e = params.get(key);
			return e == null || e.isJsonNull() ? null : e;
		}

		long l(String key) {
			JsonElement e = value(key);
			return e == null ? 0 : e.getAsLong();
		}

		int i(String key) {
			JsonElement e = value(key);
			return e == null ? 0 : e.getAsInt();
		}

		double d(String key) {
			JsonElement e = value(key);
			return e == null ? 0 : e.getAsDouble();
		}

		boolean b(String key) {
			JsonElement e = value(key);
			return e != null && e.getAsBoolean();
		}

		String s(String key) {
			JsonElement e = value(key);
			return e == null ? null : e.getAsString();
		}

		boolean has(String key) {
			return value(key) != null;
		}

		/** An object parameter, sent either as an object or as its JSON text. */
		JsonObject obj(String key) {
			JsonElement e = value(key);
			if (e == null) {
				return new JsonObject();
			}
			return e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString()).getAsJsonObject();
		}

		/** A key of the flattened serviceContext ("serviceContext.<key>"). */
		long sc(String key) {
			return l("serviceContext." + key);
		}

		/** The serviceContext's user, else the authenticated user. */
		long userId() {
			long userId = sc("userId");
			return userId != 0 ? userId : Store.num(user, "userId");
		}

		long companyId() {
			long companyId = sc("companyId");
			return companyId != 0 ? companyId : store.companyId();
		}

		/** The serviceContext's scopeGroupId or groupId, else the portal's group. */
		long groupId() {
			long groupId = sc("scopeGroupId") != 0 ? sc("scopeGroupId") : sc("groupId");
			return groupId != 0 ? groupId : store.groupId();
		}

		long actorId() {
			return Store.num(user, "userId");
		}
	}
}
