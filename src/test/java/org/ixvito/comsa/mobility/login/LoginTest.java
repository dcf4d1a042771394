/*
 * Robolectric tests for the login screen's main flows and for logout from the drawer, run against
 * the portal server held by PortalRule. Tests build LoginActivity, type and click through the Ui
 * helpers, then follow the next started activity or read the server's Store to check what the app
 * sent. Hold locks the Store's monitor from a helper thread, so a test can show that the main
 * thread does not wait for the portal. The static helpers start, loginToUpdatePassword,
 * waitForSnackbar and findText are shared with LoginErrorTest.
 */
package org.ixvito.comsa.mobility.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liferay.mobile.screens.context.SessionContext;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.CompanySelectActivity;
import org.ixvito.comsa.mobility.activity.HelpActivity;
import org.ixvito.comsa.mobility.activity.InitDataActivity;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import portal.Store;

/** Jobs L1-L9: the login screen's jobs and the drawer's logout, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * The application context, used to read the preferences that the activities under test write.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void l1LogInReachesMainAndKeepsTheUser() {
		Ui.login("empleado", "empleado1");
		assertEquals(20156, SessionContext.getUserId());
		assertEquals("empleado", PreferencesUtil.getLastUser(context));
		assertEquals("empleado1", PreferencesUtil.getLastPassword(context));
		// The password is also kept in the default preferences under lastpassword, but not as
		// typed: the stored value is non-empty and does not contain the password, while
		// getLastPassword still returns it.
		String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("lastpassword", "");
		assertFalse(saved.isEmpty() || saved.contains("empleado1"));
	}

	@Test
	public void l1PortalChecksAfterLogInLeaveTheScreenFree() throws Exception {
		LoginActivity login = start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		// The first Hold blocks the login command itself. Idling the looper while it is held shows
		// that the click did not block the main thread; releasing it lets the answer come back.
		Hold hold = new Hold(portal);
		Ui.click(login, R.id.liferay_login_button);
		shadowOf(Looper.getMainLooper()).idle();
		hold.release();
		// The loop sleeps while the looper has nothing queued, that is, until the result of the
		// background login is posted to the main looper.
		while (shadowOf(Looper.getMainLooper()).isIdle()) { // the login's answer is on its way to the screen
			Thread.sleep(10);
		}
		// A second Hold is taken before onLoginSuccess runs, so any portal call it makes stays
		// blocked. If the success handler had waited for the portal, the helper would have timed
		// out and ended, so a holder still alive proves the handler returned without waiting.
		hold = new Hold(portal);
		shadowOf(Looper.getMainLooper()).idle(); // onLoginSuccess
		assertTrue("the screen waited for the portal", hold.stillHeld());
		hold.release();
		Ui.follow(login, InitDataActivity.class);
	}

	@Test
	public void l1DataDownloadRunsOnceAcrossAPauseAndResume() {
		LoginActivity login = start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		Ui.click(login, R.id.liferay_login_button);
		// InitDataActivity is built from the intent that login started, then paused and resumed;
		// resuming must not start a second download.
		ActivityController<InitDataActivity> init = Robolectric.buildActivity(InitDataActivity.class, Ui.nextStarted(login)).setup();
		init.pause().resume();
		assertEquals(MainActivity.class.getName(), Ui.nextStarted(init.get()).getComponent().getClassName());
		// For three seconds the looper is drained again and again, and no further activity may
		// start, since a second start would mean the download ran twice.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(init.get()).getNextStartedActivity());
		}
	}

	@Test
	public void l2StoredSessionLogsInAgainOnStart() {
		Ui.login("empleado", "empleado1");
		SessionContext.logout(); // the process ends: the stored session stays
		// A freshly built LoginActivity with no session in memory goes on to InitDataActivity by
		// itself and restores the same user id.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.follow(login, InitDataActivity.class);
		assertEquals(20156, SessionContext.getUserId());
	}

	@Test
	public void l3ForgotPasswordSendsTheMail() {
		final LoginActivity login = start();
		Ui.click(login, R.id.liferay_forgot_link);
		Ui.type(login, R.id.liferay_forgot_login, "empleado");
		Ui.click(login, R.id.liferay_forgot_button);
		// The success snackbar is awaited before the mails table is read; its first row must be
		// addressed to the user's mail.
		waitForSnackbar(login, login.getString(R.string.str_password_request_success));
		assertEquals("juan.garcia@acme-intranet.example",
			Store.str(portal.getServer().getStore().table("mails").get(0), "to"));
	}

	@Test
	public void l4PortalForcesANewPassword() throws Exception {
		JsonObject user = portal.getServer().getStore().userByScreenName("empleado");
		user.addProperty("passwordReset", true);
		LoginActivity login = loginToUpdatePassword();
		Ui.type(login, R.id.liferay_update_password, "nueva2024");
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.liferay_confirm_password)); // the field typed in last
		Ui.type(login, R.id.liferay_confirm_password, "nueva2024");
		((CheckBox) login.findViewById(R.id.terms_conditions_checkbox)).setChecked(true);
		// The Hold is taken before the click. The old password still being stored right after the
		// click shows that the update runs off the main thread and waits for the server.
		Hold hold = new Hold(portal);
		Ui.click(login, R.id.liferay_update_password_button);
		assertEquals("the screen waited for the portal", "empleado1", Store.str(user, "password"));
		hold.release();
		waitForSnackbar(login, login.getString(R.string.str_password_updated));
		assertEquals("nueva2024", Store.str(user, "password"));
		assertFalse(user.get("passwordReset").getAsBoolean());
		// After the update, the new password is put into the login's password field, so the next
		// click logs in with it.
		assertEquals("nueva2024", text(login, R.id.liferay_password));
		Ui.click(login, R.id.liferay_login_button);
		Ui.follow(login, InitDataActivity.class);
	}

	@Test
	public void l5ForgetTheSavedCredentials() {
		// Saved credentials fill in the login field. The delete link empties both fields, hides
		// itself and clears the saved user.
		PreferencesUtil.saveCurrentUser(context, "empleado", "empleado1");
		LoginActivity login = start();
		assertEquals("empleado", text(login, R.id.liferay_login));
		Ui.click(login, R.id.liferay_delete_credentials_link);
		assertEquals("", text(login, R.id.liferay_login));
		assertEquals("", text(login, R.id.liferay_password));
		assertEquals(View.GONE, login.findViewById(R.id.liferay_delete_credentials_link).getVisibility());
		assertFalse(PreferencesUtil.LastUserIsSaved(context));
	}

	@Test
	public void l6NewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		Store store = portal.getServer().getStore();
		// A copy of the version-1 release row with versionCode 2 makes the portal offer a newer
		// version after login.
		JsonObject release = store.find("despliegues", "versionCode", 1).deepCopy();
		release.addProperty("versionCode", 2);
		release.addProperty("versionName", "2.0");
		store.insert("despliegues", release);

		LoginActivity login = start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		Ui.click(login, R.id.liferay_login_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog title is the update string followed by versionName.
		assertEquals(login.getString(R.string.existe_actualizacion) + "2.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent install = Ui.nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the installer intent points to must hold exactly the bytes stored,
		// Base64-encoded, in the matching files row, and it must lie under the app's files
		// directory; the login activity then finishes.
		byte[] stored = Base64.getDecoder().decode(Store.str(store.find("files", "fileEntryId", 71001), "content"));
		assertArrayEquals(stored, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertTrue(install.getData().getPath().startsWith(login.getFilesDir().getPath()));
		assertTrue(login.isFinishing());
	}

	@Test
	public void l7ChooseTheCompany() {
		// The controller is kept so that the login screen can be stopped and restarted after the
		// company list closes; the server URL field is only checked after resume.
		ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
		LoginActivity login = controller.get();
		Ui.click(login, R.id.background);
		CompanySelectActivity select = Ui.follow(login, CompanySelectActivity.class);
		ListView list = (ListView) select.findViewById(R.id.listView1);
		// The first row of the company list is chosen. The choice is saved as the last server and
		// company id, and it shows on return.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(select.isFinishing());
		controller.pause().stop().restart().start().resume();
		assertEquals("https://www.acme-intranet.example", text(login, R.id.textViewServerUrl));
		assertEquals("https://www.acme-intranet.example", PreferencesUtil.getLastServer(context));
		assertEquals(20116, PreferencesUtil.getLastCompanyId(context));
	}

	@Test
	public void l8OpenHelp() {
		LoginActivity login = start();
		Ui.click(login, R.id.textViewHelp);
		HelpActivity help = Ui.follow(login, HelpActivity.class);
		Ui.click(help, R.id.button1);
		assertEquals("https://www.help.example/ayuda", Ui.nextStarted(help).getDataString());
	}

	@Test
	public void l9LogOutFromTheDrawer() {
		MainActivity main = Ui.login("empleado", "empleado1");
		// The logout label is a text view inside a drawer row, so the loop climbs up to the view
		// whose parent is the RecyclerView, which is the row itself, and clicks that.
		View item = findText(main.getWindow().getDecorView(), "Cerrar sessión");
		while (!(item.getParent() instanceof RecyclerView)) {
			item = (View) item.getParent();
		}
		item.performClick();
		Ui.follow(main, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertFalse(SessionContext.isLoggedIn());
	}

	/** Holds the portal stand-in's store from another thread, so that no command is answered, until released (10 s at most). */
	static class Hold {
		/**
		 * held opens once the helper thread owns the Store's monitor; released is counted down by
		 * release.
		 */
		private final CountDownLatch held = new CountDownLatch(1);
		private final CountDownLatch released = new CountDownLatch(1);
		private final Thread holder;

		/**
		 * The constructor returns only after the helper owns the monitor, so whatever the test
		 * does next already finds the Store locked.
		 */
		Hold(final PortalRule portal) throws InterruptedException {
			holder = new Thread() {
				@Override
				public void run() {
					synchronized (portal.getServer().getStore()) {
						held.countDown();
						try {
							// The timeout ends the hold after ten seconds even if release is never
							// called; an interrupt becomes an AssertionError on the helper thread.
							released.await(10, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							throw new AssertionError(e);
						}
					}
				}
			};
			holder.start();
			held.await();
		}

		/**
		 * True while the helper thread has not left the synchronized block, that is, before
		 * release or the ten-second timeout.
		 */
		boolean stillHeld() {
			return holder.isAlive();
		}

		/**
		 * join waits until the monitor is given back, so the server can answer again once this
		 * returns.
		 */
		void release() throws InterruptedException {
			released.countDown();
			holder.join();
		}
	}

	/**
	 * setup runs create, start and resume, which gives a visible login screen.
	 */
	static LoginActivity start() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Logs in as empleado when the portal forces a new password, and waits for its panel. */
	static LoginActivity loginToUpdatePassword() {
		final LoginActivity login = start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		Ui.click(login, R.id.liferay_login_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				// The update-password panel counts as shown once its x position is 0. Each poll
				// first advances the main looper 100 ms so that pending UI work can move it there.
				return login.findViewById(R.id.login_subview_update_password).getX() == 0;
			}
		});
		return login;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until a snackbar in the activity's window shows the text. */
	static void waitForSnackbar(final Activity activity, final String text) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				View found = findText(activity.getWindow().getDecorView(), text);
				// Matching text alone is not enough: the view must be the snackbar's own text
				// view, so a field or label with the same text does not count.
				return found != null && found.getId() == R.id.snackbar_text;
			}
		});
	}

	/** The text view in the view tree that shows the text, or null. */
	static View findText(View view, String text) {
		// The search is depth-first in child order and returns the first match; text is compared
		// exactly after toString.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
