/*
 * Robolectric tests that drive LoginActivity and InitDataActivity through their error paths
 * against the portal server held by PortalRule. Each test types and clicks through the Ui helpers,
 * then waits, through LoginTest's helpers, for a snackbar text or for the next started activity.
 * Between steps it changes the server's Store to cause each failure. The cases are a wrong
 * password repeated three times, the update-password checks, a stopped server or an exception
 * without a message, and a failed data download after login.
 */
package org.ixvito.comsa.mobility.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.InitDataActivity;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MantenimientoActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import portal.Store;

/** The failures the login screen checks: wrong password, bad new passwords, a server that can't be reached. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorTest {

	@Rule
	public PortalRule portal = new PortalRule();

	@Test
	public void wrongPasswordWarnsThenOffersTheHelpFormOnTheThirdTry() {
		// The first wrong password shows the generic login error. The second and third clicks
		// reuse the typed fields, and the third click brings the help-form message instead.
		LoginActivity login = LoginTest.start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "mala");
		Ui.click(login, R.id.liferay_login_button);
		LoginTest.waitForSnackbar(login, login.getString(R.string.str_error_login));
		Ui.click(login, R.id.liferay_login_button);
		Ui.click(login, R.id.liferay_login_button);
		LoginTest.waitForSnackbar(login, "Si tiene problemas de acceso rellene el siguiente formulario.");
		// The main looper is advanced five seconds so that the delayed browser launch runs before
		// the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		Intent browser = Ui.nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://www.help.example/ayuda", browser.getDataString());
	}

	@Test
	public void newPasswordNeedsBothFieldsEqualAndTheTerms() {
		// The passwordReset flag on the stored user makes the login answer with the
		// update-password panel instead of logging in.
		portal.getServer().getStore().userByScreenName("empleado").addProperty("passwordReset", true);
		LoginActivity login = LoginTest.loginToUpdatePassword();
		Ui.type(login, R.id.liferay_update_password, "nueva2024");
		Ui.click(login, R.id.liferay_update_password_button);
		// The checks come in order: first an empty confirm field, then two fields that differ,
		// then the terms box unchecked. Each step fixes the previous error so that the next one
		// shows.
		LoginTest.waitForSnackbar(login, login.getString(R.string.str_error_password_field_empty));
		Ui.type(login, R.id.liferay_confirm_password, "otra2024");
		Ui.click(login, R.id.liferay_update_password_button);
		LoginTest.waitForSnackbar(login, login.getString(R.string.str_error_password_confirm_password_diferent));
		Ui.type(login, R.id.liferay_confirm_password, "nueva2024");
		((CheckBox) login.findViewById(R.id.terms_conditions_checkbox)).setChecked(false);
		Ui.click(login, R.id.liferay_update_password_button);
		LoginTest.waitForSnackbar(login, login.getString(R.string.str_error_checkbox_field_empty));
		// the portal refuses the current password as the new one
		shadowOf(login).setCurrentFocus(login.findViewById(R.id.liferay_confirm_password));
		Ui.type(login, R.id.liferay_update_password, "empleado1");
		Ui.type(login, R.id.liferay_confirm_password, "empleado1");
		((CheckBox) login.findViewById(R.id.terms_conditions_checkbox)).setChecked(true);
		Ui.click(login, R.id.liferay_update_password_button);
		LoginTest.waitForSnackbar(login, login.getString(R.string.str_error_password_choose_diferent));
		// The stored password is still the old one after the portal refuses it as the new one.
		assertEquals("empleado1", Store.str(portal.getServer().getStore().userByScreenName("empleado"), "password"));
	}

	@Test
	public void unreachableServerOpensMaintenance() {
		// With the server stopped, the login request fails at the connection, and the activity
		// answers by opening MantenimientoActivity.
		portal.getServer().stop();
		LoginActivity login = LoginTest.start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		Ui.click(login, R.id.liferay_login_button);
		Ui.follow(login, MantenimientoActivity.class);
	}

	@Test
	public void failureWithoutAMessageOpensMaintenance() {
		LoginActivity login = LoginTest.start();
		// Calling onLoginFailure directly with an exception that has no message reaches the same
		// maintenance screen without any network call.
		login.onLoginFailure(new Exception());
		Ui.follow(login, MantenimientoActivity.class);
	}

	@Test
	public void failedUserOrganizationOrEzDownloadShowsTheErrorInsteadOfMain() {
		LoginActivity login = LoginTest.start();
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		Ui.click(login, R.id.liferay_login_button);
		// The intent that login starts for InitDataActivity is kept, so the download can be run
		// three times with the same extras.
		Intent init = Ui.nextStarted(login);
		// the portal fails the user's sync, then (with it back) the user's organizations, then the EZ catalogue
		JsonObject user = portal.getServer().getStore().userByScreenName("empleado");
		// Each removal is put back before the next one, so each run fails at one step only: first
		// groupIds, then organizationIds, then an ez row with a non-numeric createDate.
		JsonElement groups = user.remove("groupIds");
		downloadFails(init);
		user.add("groupIds", groups);
		JsonElement organizations = user.remove("organizationIds");
		downloadFails(init);
		user.add("organizationIds", organizations);
		JsonObject ez = new JsonObject();
		ez.addProperty("createDate", "x");
		portal.getServer().getStore().insert("ez", ez);
		downloadFails(init);
	}

	private static void downloadFails(Intent intent) {
		// setup takes the activity through create, start and resume, which starts the download.
		// Once the error snackbar shows, no next activity may have been started.
		InitDataActivity init = Robolectric.buildActivity(InitDataActivity.class, intent).setup().get();
		LoginTest.waitForSnackbar(init, "Error de descarga. Por favor inténtelo mas tarde");
		assertNull(shadowOf(init).getNextStartedActivity());
	}
}
