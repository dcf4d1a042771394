package org.ixvito.comsa.mobility;

import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import com.liferay.mobile.screens.context.SessionContext;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import portal.PortalServer;

/**
 * Runs the portal stand-in (stubs/portal) on a free localhost port for one test, with its first
 * data, and points the app at it through the default preference "server".
 * Use as {@code @Rule public PortalRule portal = new PortalRule();} in a Robolectric test.
 */
public class PortalRule extends ExternalResource {

	private PortalServer server;

	@Override
	protected void before() throws Throwable {
		// the session is static and outlives the previous test's portal
		SessionContext.logout();
		// ButterKnife turns taps back on at the next main-looper pass, which a previous test may not have had
		ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
		// the app keeps the saved password encrypted with a key of the device's keystore
		DeviceKeyStore.install();
		server = new PortalServer(0);
		server.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putString("server", getUrl()).commit();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** http://localhost:port */
	public String getUrl() {
		return "http://localhost:" + server.getPort();
	}

	/** The running stand-in, e.g. to look at what it stored: getServer().getStore().table("partes"). */
	public PortalServer getServer() {
		return server;
	}

	/**
	 * Sends one command to the portal as the given user would from another client (e.g. to set up
	 * what other users did before the test): {"path": params}, basic authentication. Returns the
	 * reply; a reply that is an exception fails the test.
	 */
	public JsonElement call(String user, String password, String path, String params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(getUrl() + "/api/jsonws/invoke").openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setRequestProperty("Authorization", "Basic "
				+ Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
			OutputStream out = connection.getOutputStream();
			out.write(("{\"" + path + "\": " + params + "}").getBytes(StandardCharsets.UTF_8));
			out.close();
			JsonElement reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
			if (reply.isJsonObject() && reply.getAsJsonObject().has("exception")) {
				throw new AssertionError(path + ": " + reply);
			}
			return reply;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
