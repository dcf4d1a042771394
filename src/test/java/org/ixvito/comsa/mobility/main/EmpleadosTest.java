/*
 * Robolectric tests for a responsable's employee screens: the list of employees they approve, the
 * search by screen name, the profile and the password reset, plus failure and timing cases. Each
 * test logs in through Ui.login, opens a drawer item with MainTest.drawerItem and reads the
 * fragment that Ui.shown returns. The timing tests use held() to queue the app's AsyncTasks, so
 * the test decides when a refresh or lookup finishes relative to back presses, cancels and
 * lifecycle changes.
 */
package org.ixvito.comsa.mobility.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.ixvito.comsa.mobility.main.MainTest.drawerItem;
import static org.ixvito.comsa.mobility.main.MainTest.snackbarShown;
import static org.ixvito.comsa.mobility.main.MainTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.fragment.EmpleadosListFragment;
import org.ixvito.comsa.mobility.fragment.MiEmpleadoFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * A responsable's jobs on employees (jobs.md §5.11) from the drawer down to the portal stand-in,
 * and the failed downloads and empty search that the screens check.
 */
@RunWith(RobolectricTestRunner.class)
public class EmpleadosTest {

	@Rule
	public PortalRule portal = new PortalRule();

	@Test
	public void m1MyEmpleadosListsTheEmployeesIApprove() {
		MainActivity main = openMisEmpleados();

		ListView rows = Ui.shown(main).getView().findViewById(R.id.listView1);
		assertEquals(1, rows.getAdapter().getCount());
		// The adapter's getView is called directly, which gives a bound row without depending on
		// the list's layout.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("García Pérez, Juan", text(row, R.id.nombreEmpleado));
		assertEquals("empleado", text(row, R.id.screen_name));
	}

	@Test
	public void m3TappingAnEmployeeShowsTheProfile() {
		MainActivity main = openMisEmpleados();
		ListView rows = Ui.shown(main).getView().findViewById(R.id.listView1);
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);

		Fragment empleado = Ui.shown(main);
		assertTrue(empleado instanceof MiEmpleadoFragment);
		assertEquals("Juan García Pérez", text(empleado.getView(), R.id.txtNombre));
		assertEquals("juan.garcia@acme-intranet.example", text(empleado.getView(), R.id.txtMail));
		assertEquals("12345678Z", text(empleado.getView(), R.id.txtDni));
		assertEquals("María López Ruiz", text(empleado.getView(), R.id.txtResponsable2));
	}

	@Test
	public void m2SearchAnEmployeeByScreenName() {
		MainActivity main = search("empleado");

		// The search answers asynchronously, so the test polls until the profile fragment replaces
		// the search screen.
		Ui.waitUntil(() -> Ui.shown(main) instanceof MiEmpleadoFragment);
		assertEquals("empleado", text(Ui.shown(main).getView(), R.id.txtNombreUsuario));
	}

	@Test
	public void m4ResetAnEmployeesPasswordToTheDni() {
		MainActivity main = search("empleado");
		Ui.waitUntil(() -> Ui.shown(main) instanceof MiEmpleadoFragment);

		Ui.shown(main).getView().findViewById(R.id.buttonResetPassword).performClick();
		// The confirmation dialog must be accepted before the reset is sent; the message of the
		// result dialog is then polled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitUntil(() -> main.getString(R.string.password_update_ok).equals(
			String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		JsonObject user = portal.getServer().getStore().user(20156);
		// The reset sets the password to the employee's DNI and sets passwordReset, which the
		// login screen answers with the update-password panel.
		assertEquals("12345678Z", user.get("password").getAsString());
		assertTrue(user.get("passwordReset").getAsBoolean());
	}

	@Test
	public void anEmptySearchFindsNoOne() {
		MainActivity main = search("");

		// An empty screen name shows the no_existe view on the search screen instead of opening a
		// profile.
		Ui.waitUntil(() -> Ui.shown(main).getView().findViewById(R.id.no_existe).getVisibility() == View.VISIBLE);
	}

	@Test
	public void failedDownloadsShowTheirSnackbar() {
		MainActivity main = openMisEmpleados();
		// With the server stopped after the list opened, later requests fail, and each screen
		// shows its own snackbar text: the list's refresh, then drawer item 9, then item 3 opened
		// again.
		portal.getServer().stop();

		((EmpleadosListFragment) Ui.shown(main)).onRefresh();
		Ui.waitUntil(() -> snackbarShown(main, "Error al conectar con mis empleados."));
		drawerItem(main, 9);
		Ui.waitUntil(() -> snackbarShown(main, "Se ha producido un error al obtener el contenido."));
		drawerItem(main, 3);
		Ui.waitUntil(() -> snackbarShown(main, "Error al conectar con mis tareas."));
	}

	@Test
	public void leavingTheListDuringARefresh() {
		MainActivity main = openMisEmpleados();
		// held is set up before onRefresh, so the refresh task is queued instead of run. Running
		// it after the back press checks that its late result does not bring the list back.
		List<Runnable> refresh = held();
		((EmpleadosListFragment) Ui.shown(main)).onRefresh();
		main.onBackPressed();
		refresh.get(0).run();
		assertFalse(Ui.shown(main) instanceof EmpleadosListFragment);
	}

	@Test
	public void cancellingASearchBeforeItsMatchArrives() {
		MainActivity main = Ui.login("responsable", "responsable1");
		drawerItem(main, 4);
		List<Runnable> lookup = held();
		View search = Ui.shown(main).getView();
		((EditText) search.findViewById(R.id.screenName)).setText("empleado");
		search.findViewById(R.id.buttonOk).performClick();
		search.findViewById(R.id.buttonCancel).performClick();
		// The lookup result arrives after the cancel, and it must not open the profile.
		lookup.get(0).run();
		assertFalse(Ui.shown(main) instanceof MiEmpleadoFragment);
	}

	@Test
	public void aMatchThatArrivesWhileTheAppIsAwayShowsWhenItReturns() {
		MainActivity main = Ui.login("responsable", "responsable1");
		drawerItem(main, 4);
		List<Runnable> lookup = held();
		View search = Ui.shown(main).getView();
		((EditText) search.findViewById(R.id.screenName)).setText("empleado");
		search.findViewById(R.id.buttonOk).performClick();
		// The activity is driven by hand through pause, stop and saving its state before the match
		// arrives; the profile must then appear once the activity is restarted and resumed.
		Instrumentation android = InstrumentationRegistry.getInstrumentation();
		android.callActivityOnPause(main);
		android.callActivityOnStop(main);
		android.callActivityOnSaveInstanceState(main, new Bundle());
		lookup.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		android.callActivityOnRestart(main);
		android.callActivityOnStart(main);
		android.callActivityOnResume(main);
		assertTrue(Ui.shown(main) instanceof MiEmpleadoFragment);
	}

	/** From here on the app's AsyncTasks wait until the test runs them. */
	private static List<Runnable> held() {
		// overrideExecutor is given tasks::add, so each execute only appends its runnable, and
		// tests run the tasks by index.
		List<Runnable> tasks = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		return tasks;
	}

	private static MainActivity openMisEmpleados() {
		MainActivity main = Ui.login("responsable", "responsable1");
		drawerItem(main, 3);
		Ui.waitUntil(() -> Ui.shown(main) instanceof EmpleadosListFragment);
		return main;
	}

	private static MainActivity search(String screenName) {
		MainActivity main = Ui.login("responsable", "responsable1");
		drawerItem(main, 4);
		View search = Ui.shown(main).getView();
		((EditText) search.findViewById(R.id.screenName)).setText(screenName);
		search.findViewById(R.id.buttonOk).performClick();
		return main;
	}
}
