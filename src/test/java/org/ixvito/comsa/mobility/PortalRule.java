package org.ixvito.comsa.mobility;

import android.preference.PreferenceManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import com.liferay.mobile.screens.context.SessionContext;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.util.ReflectionHelpers;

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
}
