/*
 * Drives the app under Robolectric through the responsable's workflow task list and the screens it
 * opens. Before each test, the portal server held by PortalRule is seeded with empleado's and
 * responsable's service calls. Each test builds portal state with parte, compraEnviada or decide,
 * logs in through Ui, opens the list from the drawer, then waits on list adapters or shown
 * fragments, since downloads run as AsyncTasks. The main field holds the MainActivity of the
 * latest login, so the view helpers work only after tareas, misPartes or an explicit login. The
 * error tests stop the server or interrupt the activity lifecycle to reach failure and resume
 * paths.
 */
package org.ixvito.comsa.mobility.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.mikepenz.materialdrawer.Drawer;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.HistoryWorkflowLogActivity;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.activity.ParteNavigationActivity;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.fragment.AusenciaConfirmFragment;
import org.ixvito.comsa.mobility.fragment.HomeAppFragment;
import org.ixvito.comsa.mobility.fragment.PartesListFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudEditFragment;
import org.ixvito.comsa.mobility.fragment.WorkflowListFragment;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import portal.Store;

/**
 * Workflow tasks (jobs W1-W4): the drawer's "Mis tareas de flujo trabajo", a task's item, its
 * evaluation and its history, against the portal stand-in's workflow.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

	/**
	 * portal.call sends a service call as the named user; getServer().getStore() reads the
	 * server's tables directly, bypassing the app.
	 */
	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Replaced on every login; rows, waitShown, tabText and cerrarSesion read it, so it must come
	 * from the user whose screen they inspect.
	 */
	private MainActivity main;

	// --- what empleado and responsable did on the portal before the test

	private JsonObject empleado(String path, String params) {
		// The reply is cast to a JSON object, so only paths that answer with an object fit this
		// helper.
		return portal.call("empleado", "empleado1", path, params).getAsJsonObject();
	}

	/** A parte of the week of 2025 with one line on Monday, as empleado made it; sent when asked. */
	private long parte(int week, boolean enviar) {
		// The week is spliced straight into the JSON text; the parteId from the reply keys the
		// line and the send below.
		long parteId = empleado("/cser.parte/add-parte", "{\"year\": 2025, \"week\": " + week + ", \"comentario\": \"\"}").get("parteId").getAsLong();
		Calendar cal = CalendarManager.getInstance();
		// clear() drops the current time, so only the fields set below count: 08:00 on the Monday
		// of that week, under the week rules of the calendar CalendarManager returns.
		cal.clear();
		cal.set(Calendar.YEAR, 2025);
		cal.set(Calendar.WEEK_OF_YEAR, week);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.HOUR_OF_DAY, 8);
		long inicio = cal.getTimeInMillis();
		// The line lasts 8 hours: fechaFin is inicio plus 8 × 3,600,000 = 28,800,000 ms, and
		// totalHoras carries the same millisecond count.
		empleado("/cser.partedetalle/add-parte-detalle", "{\"parteId\": " + parteId + ", \"fechaInicio\": " + inicio
			+ ", \"fechaFin\": " + (inicio + 8 * 3600000L) + ", \"totalHoras\": " + 8 * 3600000L
			+ ", \"complementoTipoId\": 1, \"ezId\": 50001, \"comentario\": \"\"}");
		// An unsent parte stays a draft, so the app itself can send it, as the deny test does.
		if (enviar) {
			empleado("/cser.parte/send-parte", "{\"parteId\": " + parteId + "}");
		}
		return parteId;
	}

	/** responsable completes the open task of the item with the transition. */
	private void decide(long classPK, String transition, String comentario) {
		// Every task of the item that is not yet completed gets the transition; an item with no
		// tasks makes this a no-op.
		for (JsonObject task : portal.getServer().getStore().where("workflowTasks", "entryClassPK", classPK)) {
			if (!task.get("completed").getAsBoolean()) {
				portal.call("responsable", "responsable1", "/cser.workflowcser/complete-workflow-task", "{\"companyId\": 20116, \"userId\": 20160, "
					+ "\"workflowTaskId\": " + Store.num(task, "workflowTaskId") + ", \"transitionName\": \"" + transition
					+ "\", \"comentario\": \"" + comentario + "\"}");
			}
		}
	}

	/** A compra that empleado sent with its documentation, waiting for responsable's review. */
	private long compraEnviada() {
		// Sending the documentation for the new solicitudCompraId is what leaves the compra
		// waiting on responsable's review.
		long compraId = empleado("/cser.solicitudcompra/send-solicitud-compra", "{\"ezId\": 50001, \"comentario\": \"Tornillería\", "
			+ "\"folderRepositoryId\": 20147, \"latitud\": 0, \"longitud\": 0, \"organizationId\": 31002}").get("solicitudCompraId").getAsLong();
		empleado("/cser.solicitudcompra/envio-documentacion", "{\"solicitudCompraId\": " + compraId + ", \"comentario\": \"\"}");
		return compraId;
	}

	// --- the app

	/** Logs in as responsable and opens "Mis tareas de flujo trabajo"; waits for count rows. */
	private ListView tareas(final int count) {
		// Drawer item 2 opens the task list; the wait covers the fragment swap before rows polls
		// listView1.
		main = Ui.login("responsable", "responsable1");
		Ui.drawer(main, 2);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.shown(main) instanceof WorkflowListFragment;
			}
		});
		// rows waits for an exact count, so passing the wrong count keeps waiting until
		// Ui.waitUntil gives up.
		return rows(count);
	}

	private ListView rows(final int count) {
		// The list is looked up once and then polled until its adapter exists and holds exactly
		// count rows; count 0 still needs an adapter.
		final ListView list = (ListView) main.findViewById(R.id.listView1);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		return list;
	}

	private static String text(ListView list, int position, int id) {
		// The row is built fresh from the adapter with no convertView instead of taken from the
		// screen, so it works before the list lays out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View tap(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		// The position doubles as the id, and the item click listener gets the same arguments a
		// real tap would give.
		list.performItemClick(row, position, position);
		return row;
	}

	private void waitShown(final Class<? extends Fragment> type) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(Ui.shown(main));
			}
		});
	}

	/** empleado's Partes tile, the tab picked, and the rows it lists. */
	private ListView misPartes(int tab, final int count) {
		// Logs in as empleado; in these tests tab 0 holds drafts and tab 2 the denied partes.
		main = Ui.login("empleado", "empleado1");
		Ui.tile(main, "Partes semanales");
		waitShown(PartesListFragment.class);
		((TabLayout) main.findViewById(R.id.tabsContadores)).getTabAt(tab).select();
		return rows(count);
	}

	@Test
	public void aParteSentByEmpleadoIsDeniedByResponsable() {
		// Left unsent, so empleado sends it through the app.
		parte(50, false);
		// empleado sends it
		ListView borradores = misPartes(0, 1);
		tap(borradores, 0);
		ParteNavigationActivity navigation = Ui.follow(main, ParteNavigationActivity.class);
		Ui.click(navigation, R.id.action_button_send);
		// Sending asks for confirmation first; the positive button confirms it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitFinished(navigation);
		cerrarSesion();

		// responsable finds it among the tasks, opens it and denies it
		ListView tareas = tareas(1);
		assertEquals("Parte 50-2025 de Juan García Pérez", text(tareas, 0, R.id.tituloContenido));
		tap(tareas, 0);
		navigation = Ui.follow(main, ParteNavigationActivity.class);
		assertEquals(View.VISIBLE, navigation.findViewById(R.id.toolbar_workflow).getVisibility());
		Ui.click(navigation, R.id.workflow_toolbar_actions);
		// The evaluation screen is started for a result, so it is built from the captured intent
		// and its result is handed back by hand.
		Intent evaluate = Ui.nextStarted(navigation);
		WorkflowEvaluateActivity acciones = Robolectric.buildActivity(WorkflowEvaluateActivity.class, evaluate).setup().get();
		Ui.type(acciones, R.id.comentarioWorkflow, "Falta el martes");
		// The button is found by the label WorkflowStringUtil gives the rechazar transition, so
		// the lookup follows the app's own wording.
		button(acciones, WorkflowStringUtil.getStringTransition(acciones, "rechazar")).performClick();
		Ui.waitFinished(acciones);
		assertEquals(Activity.RESULT_OK, shadowOf(acciones).getResultCode());
		// Robolectric doesn't route the result back; receiveResult delivers RESULT_OK, on which
		// the navigation activity finishes.
		shadowOf(navigation).receiveResult(evaluate, Activity.RESULT_OK, null);
		assertTrue(navigation.isFinishing());
		cerrarSesion();

		// empleado sees it denied, with the reason
		ListView denegados = misPartes(2, 1);
		// The tab label is the status name and its count on two lines: one denied parte gives
		// "Denegado\n1".
		assertEquals("Denegado\n1", tabText(2));
		assertEquals("DENEGADO", text(denegados, 0, R.id.textStatus));
		tap(denegados, 0);
		navigation = Ui.follow(main, ParteNavigationActivity.class);
		assertEquals("Falta el martes", ((TextView) navigation.findViewById(R.id.textMotivoRechazo)).getText().toString());
	}

	/** "Cerrar sessión" in the drawer, which goes back to the login screen. */
	private void cerrarSesion() {
		// Drawer item 11 logs out; the next started intent must target LoginActivity before
		// another user logs in.
		Ui.drawer(main, 11);
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
	}

	private String tabText(int i) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabsContadores);
		// The first child of the TabLayout is the strip with one view per tab; the second child of
		// a tab view is read as its label.
		ViewGroup tabView = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
		return ((TextView) tabView.getChildAt(1)).getText().toString();
	}

	private static Button button(Activity activity, String text) {
		ViewGroup actions = (ViewGroup) activity.findViewById(R.id.actions_workflow);
		// Scans only direct children of actions_workflow and returns the first Button whose text
		// matches; no match throws AssertionError.
		for (int i = 0; i < actions.getChildCount(); i++) {
			if (actions.getChildAt(i) instanceof Button && text.equals(((Button) actions.getChildAt(i)).getText().toString())) {
				return (Button) actions.getChildAt(i);
			}
		}
		throw new AssertionError("no button " + text);
	}

	@Test
	public void listsMyPendingAndCompletedTasks() {
		// Week 11's first review is approved, which leaves a second review task for it, while week
		// 12 waits on its first.
		long aprobado = parte(11, true);
		parte(12, true);
		decide(aprobado, "aprobar", "");

		// pending: week 12's first review and week 11's second one; completed: week 11's first
		ListView list = tareas(2);
		// The order of the two pending rows isn't fixed by the test, so titles are gathered and
		// checked with contains.
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			titles.add(text(list, i, R.id.tituloContenido));
		}
		assertTrue(titles.contains("Parte 11-2025 de Juan García Pérez"));
		assertTrue(titles.contains("Parte 12-2025 de Juan García Pérez"));
		((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
		// Tab 1 of tabs lists completed tasks; rows(1) waits for that download.
		list = rows(1);
		assertEquals("Parte 11-2025 de Juan García Pérez", text(list, 0, R.id.tituloContenido));
		assertEquals("Parte semanal", text(list, 0, R.id.tipoContenido));
		// The task name is compared through WorkflowStringUtil's wording for the revision-tecnico
		// key.
		assertEquals(WorkflowStringUtil.getStringTask(main, "revision-tecnico"), text(list, 0, R.id.tarea));
	}

	@Test
	public void opensTheCompraBehindATask() {
		compraEnviada();

		// A compra's task opens SolicitudEditFragment inside MainActivity, not a separate
		// activity.
		tap(tareas(1), 0);
		waitShown(SolicitudEditFragment.class);
	}

	@Test
	public void backFromACompletedTaskReturnsToTheCompletedTab() {
		// Approving before the login leaves nothing pending, hence tareas(0), and puts the compra
		// among the completed tasks.
		decide(compraEnviada(), "aprobar", "");

		tareas(0);
		((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
		tap(rows(1), 0);
		waitShown(SolicitudEditFragment.class);
		main.onBackPressed();
		waitShown(WorkflowListFragment.class);
		// Waits for the reloaded list before checking that the completed tab is still selected.
		rows(1);
		assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
	}

	@Test
	public void opensTheAusenciaBehindATask() {
		// The ausenciaId from the reply keys the detail and the send.
		long ausenciaId = empleado("/cser.ausencia/add-ausencia", "{\"ejercicio\": 2025, \"tipoAusencia\": 11}").get("ausenciaId").getAsLong();
		empleado("/cser.ausenciadetalle/create-ausencia-detalle", "{\"ausenciaId\": " + ausenciaId
			+ ", \"fechaSolicitada\": 1754604000000, \"totalHoras\": 0, \"comentario\": \"\"}");
		empleado("/cser.ausencia/send-ausencia", "{\"ausenciaId\": " + ausenciaId + "}");

		tap(tareas(1), 0);
		waitShown(AusenciaConfirmFragment.class);
	}

	@Test
	public void showsTheHistoryOfATasksItem() {
		// Rejected and then resent: the history has three rows, index 1 holding the rejection
		// comment and index 2 the resend comment.
		long parteId = parte(13, true);
		decide(parteId, "rechazar", "Faltan horas");
		empleado("/cser.parte/reenviar-parte", "{\"parteId\": " + parteId + ", \"comentario\": \"Corregido\"}");

		tap(tareas(1), 0);
		ParteNavigationActivity navigation = Ui.follow(main, ParteNavigationActivity.class);
		Ui.click(navigation, R.id.workflow_toolbar_history);
		HistoryWorkflowLogActivity history = Ui.follow(navigation, HistoryWorkflowLogActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listHistory);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Faltan horas", text(list, 1, R.id.textDetail));
		assertEquals("Corregido", text(list, 2, R.id.textDetail));
	}

	// --- error paths

	@Test
	public void aFailedDownloadOfMyTasksShowsItsSnackbar() {
		main = Ui.login("responsable", "responsable1");
		// The server stops after login but before the task list opens, so the list download fails
		// and the snackbar text is polled.
		portal.getServer().stop();
		Ui.drawer(main, 2);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Error al conectar con mis tareas.".equals(Ui.snackbar(main));
			}
		});
	}

	@Test
	public void anAlbaranTaskCantBeOpened() {
		// The albaranId from the reply keys the send, which creates responsable's task.
		long albaranId = empleado("/cser.albaran/add-albaran", "{\"userId\": 20156, \"companyId\": 20116, \"groupId\": 132101, \"tipo\": 1}")
			.get("albaranId").getAsLong();
		empleado("/cser.albaran/send-albaran", "{\"albaranId\": " + albaranId + ", \"tipo\": 1, \"organizationId\": 31002, "
			+ "\"comentario\": \"\", \"latitud\": 0, \"longitud\": 0}");

		// Tapping an albaran's task shows an alert with no_se_puede_acceder_a_workflow_task
		// instead of opening a screen.
		tap(tareas(1), 0);
		assertEquals(main.getString(R.string.no_se_puede_acceder_a_workflow_task),
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aFailedDownloadOfATasksCompraShowsItsSnackbar() {
		compraEnviada();
		final ListView list = tareas(1);
		// The server stops after the list is loaded, so only the compra fetch started by the click
		// fails.
		portal.getServer().stop();
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the laid-out child, because the click below uses the row on screen,
				// not a fresh one.
				return list.getChildCount() == 1;
			}
		});
		list.performItemClick(list.getChildAt(0), 0, 0);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Error al obtener la solicitud de compra".equals(Ui.snackbar(main));
			}
		});
	}

	@Test
	public void leavingMyTasksWhileTheyRefreshGoesBackHome() {
		tareas(0);
		((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
		main.onBackPressed();
		tasksDone();
		assertTrue(Ui.shown(main) instanceof HomeAppFragment);
	}

	@Test
	public void myTasksThatArriveWhileTheAppIsAwayShowWhenItReturns() {
		main = Ui.login("responsable", "responsable1");
		// the drawer's tap, and the app goes away before the task's result comes in
		Drawer drawer = Ui.drawerOf(main);
		// The drawer listener is called directly so the download starts; pause, stop and saving
		// state then happen before its result arrives.
		drawer.getOnDrawerItemClickListener().onItemClick(drawer.getRecyclerView(), drawer.getPosition(2), drawer.getDrawerItem(2));
		Instrumentation android = InstrumentationRegistry.getInstrumentation();
		android.callActivityOnPause(main);
		android.callActivityOnStop(main);
		android.callActivityOnSaveInstanceState(main, new Bundle());
		tasksDone();
		android.callActivityOnRestart(main);
		android.callActivityOnStart(main);
		android.callActivityOnResume(main);
		// After restart the task list must still appear, even though its data came in while the
		// activity was stopped.
		waitShown(WorkflowListFragment.class);
	}

	/** Lets the AsyncTasks started so far end and hands their results to the screen. */
	private static void tasksDone() {
		final AtomicBoolean done = new AtomicBoolean();
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so once this marker runs, every
		// AsyncTask queued on it earlier has ended its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				done.set(true);
			}
		});
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done.get();
			}
		});
		// Idling the main looper then runs the results those tasks posted to it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
