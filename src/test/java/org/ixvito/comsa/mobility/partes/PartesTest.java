/*
 * Robolectric tests that drive the app's Partes screens against the portal served by PortalRule,
 * checking both what the views show and what the portal's Store ends up holding. Each test first
 * seeds the portal through helper calls made as empleado or responsable: create a parte, add a
 * line, send it, then approve or reject it. Only then does it log in through the UI, so the list
 * loads the seeded data. UI helpers open the tile, pick a tab and row, and follow the activity
 * each tap starts. Reads of the shared Store lock on it, as the portal's own writes may run on
 * another thread.
 */
package org.ixvito.comsa.mobility.partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TimePicker;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.EzSelectorActivity;
import org.ixvito.comsa.mobility.activity.HistoryEzActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.activity.ParteAddCommentActivity;
import org.ixvito.comsa.mobility.activity.ParteDetalleAddActivity;
import org.ixvito.comsa.mobility.activity.ParteDetalleCloneActivity;
import org.ixvito.comsa.mobility.activity.ParteNavigationActivity;
import org.ixvito.comsa.mobility.fragment.ParteAddFragment;
import org.ixvito.comsa.mobility.fragment.PartesListFragment;
import org.ixvito.comsa.mobility.fragment.PlaceholderFragment;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import portal.Store;

/**
 * Partes (jobs P1-P10), their detail lines (D1-D4) and the EZ catalogue (E1-E3), each from the
 * Partes tile (or the screen the job starts on) down to the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PartesTest {

	/**
	 * Fixed year shared by the seeded partes and by monday(), so expected timestamps and titles
	 * such as "PARTE 12-" + YEAR line up with what the portal stores.
	 */
	private static final int YEAR = 2025;

	/**
	 * Gives each test its own portal; call() sends a web-service request as the named user, and
	 * getServer() reaches its Store.
	 */
	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Set by partes() or Ui.login; tab(), row(), open() and lastEz() read it, so one of those must
	 * run first.
	 */
	private MainActivity main;

	// --- what empleado and responsable did on the portal before the test

	private long parte(int week) {
		// Creates an empty draft for the week in YEAR and returns the id that the portal assigned
		// in its response.
		JsonObject parte = portal.call("empleado", "empleado1", "/cser.parte/add-parte",
			"{\"year\": " + YEAR + ", \"week\": " + week + ", \"comentario\": \"\"}").getAsJsonObject();
		return parte.get("parteId").getAsLong();
	}

	/** A line on the Monday of the week, 08:00 to 16:00, EZ-1001, "Horas normales". */
	private void linea(long parteId, int week) {
		// The line runs from 08:00 to 08:00 + 8 * 3,600,000 ms = 28,800,000 ms later, that is
		// 16:00; totalHoras carries the same 8 hours in milliseconds.
		long inicio = monday(week, 8);
		portal.call("empleado", "empleado1", "/cser.partedetalle/add-parte-detalle", "{\"parteId\": " + parteId
			+ ", \"fechaInicio\": " + inicio + ", \"fechaFin\": " + (inicio + 8 * 3600000L) + ", \"totalHoras\": " + 8 * 3600000L
			+ ", \"complementoTipoId\": 1, \"ezId\": 50001, \"comentario\": \"\"}");
	}

	/**
	 * Submits the parte, which opens its first workflow task; the tests expect status 1
	 * afterwards.
	 */
	private void enviar(long parteId) {
		portal.call("empleado", "empleado1", "/cser.parte/send-parte", "{\"parteId\": " + parteId + "}");
	}

	/** responsable takes the transition on the parte's open task ("rechazar" with the comment "Faltan horas"). */
	private void decidir(long parteId, String transicion) {
		// Completes every uncompleted task on the parte with the transition; approving the first
		// review creates the next task, so aprobado() calls this once per review.
		for (JsonObject task : portal.getServer().getStore().where("workflowTasks", "entryClassPK", parteId)) {
			if (!task.get("completed").getAsBoolean()) {
				// The fixed comment is what the app later shows as the rejection reason in
				// textMotivoRechazo.
				portal.call("responsable", "responsable1", "/cser.workflowcser/complete-workflow-task", "{\"companyId\": 20116, \"userId\": 20160, "
					+ "\"workflowTaskId\": " + Store.num(task, "workflowTaskId") + ", \"transitionName\": \"" + transicion
					+ "\", \"comentario\": \"Faltan horas\"}");
			}
		}
	}

	/** A parte with a line, sent and approved by both reviews (técnico, then operaciones). */
	private long aprobado(int week) {
		// The order matters: a line must exist before sending, and the second decidir only finds
		// an open task once the first approval has created it.
		long parteId = parte(week);
		linea(parteId, week);
		enviar(parteId);
		decidir(parteId, "aprobar");
		decidir(parteId, "aprobar");
		return parteId;
	}

	/**
	 * Epoch milliseconds of the week's Monday in YEAR at the given hour; expected fechaInicio and
	 * fechaFin values are built from it.
	 */
	private static long monday(int week, int hour) {
		// Taken from CalendarManager rather than Calendar.getInstance, so week numbering follows
		// whatever rules that calendar carries, the same ones the week numbers asserted here
		// depend on.
		Calendar cal = CalendarManager.getInstance();
		// clear() drops the current time, so minutes, seconds and milliseconds are zero and the
		// result depends only on year, week and hour.
		cal.clear();
		cal.set(Calendar.YEAR, YEAR);
		cal.set(Calendar.WEEK_OF_YEAR, week);
		cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		cal.set(Calendar.HOUR_OF_DAY, hour);
		return cal.getTimeInMillis();
	}

	/**
	 * Returns the parte's Store record, or null once it has been deleted (deletesADraft relies on
	 * the null).
	 */
	private JsonObject stored(long parteId) {
		Store store = portal.getServer().getStore();
		// Holds the store's monitor while reading, so the lookup cannot interleave with other code
		// that locks the store.
		synchronized (store) {
			return store.find("partes", "parteId", parteId);
		}
	}

	// --- the app

	/** Logs in as empleado and opens the Partes tile. */
	private PartesListFragment partes() {
		// Logs in fresh, so anything seeded on the portal before this call is what the list
		// downloads.
		main = Ui.login("empleado", "empleado1");
		Ui.tile(main, "Partes semanales");
		// Waits because the fragment swap happens asynchronously after the tile tap.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.shown(main) instanceof PartesListFragment;
			}
		});
		return (PartesListFragment) Ui.shown(main);
	}

	/** The label of the list's tab i, as the fragment writes it ("Borrador\n1"). */
	private String tab(int i) {
		// Walks into TabLayout's internals: child 0 is the strip of tab views, and in each tab
		// view child 1 is the text view holding "name\ncount".
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabsContadores);
		ViewGroup tabView = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(i);
		return ((TextView) tabView.getChildAt(1)).getText().toString();
	}

	/** Picks the tab, waits for the parte of the week in its list and returns the row. */
	private int row(int tab, final int week) {
		((TabLayout) main.findViewById(R.id.tabsContadores)).getTabAt(tab).select();
		// Every tab shares this one list, whose adapter is refilled when the selection changes,
		// hence the wait below.
		final ListView list = (ListView) main.findViewById(R.id.listView1);
		// A one-element array, because the anonymous Callable can only write through an
		// effectively final reference; it stays -1 if the week never shows.
		final int[] position = {-1};
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The null check runs on each pass because the adapter may not exist yet while the
				// tab is still loading.
				for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
					if (((Parte) list.getAdapter().getItem(i)).getNumeroSemana() == week) {
						position[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		return position[0];
	}

	/** Taps the parte of the week in the tab's list and returns the parte screen it opens. */
	private ParteNavigationActivity open(int tab, int week) {
		// Row views are built fresh from the adapter, and the position doubles as the item id
		// passed to the click.
		ListView list = (ListView) main.findViewById(R.id.listView1);
		int position = row(tab, week);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// The tap starts ParteNavigationActivity by intent; Ui.follow brings that started activity
		// up so the test can drive it.
		return Ui.follow(main, ParteNavigationActivity.class);
	}

	private static void yes() {
		// Confirms the most recent AlertDialog, the one each delete, send or save step shows
		// before acting.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Compares the snackbar text exactly, so the messages in the error-path tests must match
	 * character for character, including their spelling.
	 */
	private static void waitSnackbar(final android.app.Activity activity, final String text) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(Ui.snackbar(activity));
			}
		});
	}

	// --- P1-P10

	@Test
	public void listsMyPartesByStatus() {
		// One parte per status: week 10 stays draft, 11 is pending, 12 is rejected and 13 is
		// approved, so each of the four tabs should count exactly 1.
		parte(10);
		long pendiente = parte(11);
		linea(pendiente, 11);
		enviar(pendiente);
		long denegado = parte(12);
		linea(denegado, 12);
		enviar(denegado);
		decidir(denegado, "rechazar");
		aprobado(13);

		partes();
		// Only the first tab is waited on; once it shows its count, the other labels are expected
		// to be filled from the same download.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Borrador\n1".equals(tab(0));
			}
		});
		assertEquals("Pendient\n1", tab(1));
		assertEquals("Denegado\n1", tab(2));
		assertEquals("Aprobado\n1", tab(3));
		// Selecting the Denegado tab also retitles the toolbar, which the last assertion checks.
		int position = row(2, 12);
		ListView list = (ListView) main.findViewById(R.id.listView1);
		View view = list.getAdapter().getView(position, null, list);
		assertEquals("PARTE 12-" + YEAR, ((TextView) view.findViewById(R.id.textParteName)).getText().toString());
		assertEquals("DENEGADO", ((TextView) view.findViewById(R.id.textStatus)).getText().toString());
		assertEquals("Partes Denegados", ((TextView) main.findViewById(R.id.toolbarText)).getText().toString());
	}

	@Test
	public void aRefreshEndingAfterTheListWasLeftIsIgnored() {
		PartesListFragment list = partes();
		// the portal answers once the user has gone back to "Mis sitios"
		Store store = portal.getServer().getStore();
		// Holding the store's lock while the refresh starts and the drawer moves to "Mis sitios"
		// keeps the portal from answering until the list has been left; the test passes if the
		// progress dialog still closes without the late answer breaking anything.
		synchronized (store) {
			list.onRefresh();
			Ui.drawer(main, 0);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		Ui.waitUntil(() -> !dialog.isShowing());
	}

	@Test
	public void createsAParteForThePickedWeek() throws Exception {
		// Uses day 15 of the current month, so the week and year asserted are computed at run time
		// with the same calendar source as monday().
		CalendarDay today = CalendarDay.today();
		ParteNavigationActivity navigation = addParte(CalendarDay.from(today.getYear(), today.getMonth(), 15));
		Calendar cal = CalendarManager.getInstance();
		cal.set(today.getYear(), today.getMonth(), 15);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		JsonObject stored = portal.getServer().getStore().where("partes", "numeroSemana", week).get(0);
		assertEquals(today.getYear(), Store.num(stored, "numeroAno"));
		// Status 2 goes with the BORRADOR label; the title pads weeks below 10, so week 5 would
		// read "Parte 05-" followed by the year.
		assertEquals(2, Store.num(stored, "status"));
		assertEquals("Parte " + (week < 10 ? "0" : "") + week + "-" + today.getYear(),
			((TextView) navigation.findViewById(R.id.textParteName)).getText().toString());
		assertEquals("BORRADOR", ((TextView) navigation.findViewById(R.id.textStatusParte)).getText().toString());
	}

	@Test
	public void anEarlyJanuaryDayOfWeek53BelongsToThePreviousYear() throws Exception {
		// That January day falls in week 53, and the parte is titled with the previous year rather
		// than the year of the day.
		ParteNavigationActivity navigation = addParte(CalendarDay.from(2027, Calendar.JANUARY, 1));
		assertEquals("Parte 53-2026", ((TextView) navigation.findViewById(R.id.textParteName)).getText().toString());
	}

	/** Adds a parte from the list's add button for the week of the day picked on its calendar. */
	private ParteNavigationActivity addParte(CalendarDay day) throws Exception {
		partes();
		Ui.click(main, R.id.action_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.shown(main) instanceof ParteAddFragment;
			}
		});
		MaterialCalendarView calendar = (MaterialCalendarView) main.findViewById(R.id.calendarView);
		// Moves the calendar to the day's month, then idles the main looper so that month's day
		// views are laid out before pickDay searches for them.
		calendar.setCurrentDate(day);
		shadowOf(Looper.getMainLooper()).idle();
		pickDay(calendar, day);
		// button1 creates the parte for the picked week and opens its screen.
		Ui.click(main, R.id.button1);
		return Ui.follow(main, ParteNavigationActivity.class);
	}

	/** Taps the calendar's day as a person would: the DayView of that date on the month shown. */
	private static void pickDay(View view, CalendarDay day) throws Exception {
		// DayView is matched by simple name, and only visible ones count, so days of a
		// neighbouring month kept in the pager are skipped.
		if ("DayView".equals(view.getClass().getSimpleName()) && view.isShown()) {
			Method getDate = view.getClass().getMethod("getDate");
			// setAccessible is needed because getDate, though public, may sit on a class that
			// isn't, and reflective calls into it from this package would otherwise be refused.
			getDate.setAccessible(true);
			if (day.equals(getDate.invoke(view))) {
				view.performClick();
				return;
			}
		}
		// Depth-first walk of the whole tree; the early return only ends the branch that clicked,
		// and its siblings are still searched.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				pickDay(((ViewGroup) view).getChildAt(i), day);
			}
		}
	}

	@Test
	public void opensAParteOneTabADay() {
		long parteId = parte(20);
		linea(parteId, 20);

		partes();
		ParteNavigationActivity navigation = open(0, 20);
		assertEquals("Parte 20-" + YEAR, ((TextView) navigation.findViewById(R.id.textParteName)).getText().toString());
		ViewPager pager = (ViewPager) navigation.findViewById(R.id.pager);
		// One page per weekday, Monday to Sunday.
		assertEquals(7, pager.getAdapter().getCount());
		ListView monday = day(navigation, 0);
		assertEquals(1, monday.getAdapter().getCount());
		View line = monday.getAdapter().getView(0, null, monday);
		assertEquals("EZ-1001  Mantenimiento preventivo línea 1", ((TextView) line.findViewById(R.id.textViewEZ)).getText().toString());
		assertEquals("08:00", ((TextView) line.findViewById(R.id.textViewDateIni)).getText().toString());
		// The total column shows the 8-hour duration in the same HH:mm form as the start time, so
		// both read 08:00.
		assertEquals("08:00", ((TextView) line.findViewById(R.id.textViewTotalHoras)).getText().toString());
	}

	/** The list of the day page at the position (0: Monday), once the pager has made it. */
	private static ListView day(final ParteNavigationActivity navigation, final int position) {
		final ListView[] list = new ListView[1];
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Scans every fragment on each poll and keeps the last match; a page counts only
				// once it has a view and its list has an adapter.
				for (Fragment page : navigation.getSupportFragmentManager().getFragments()) {
					if (page instanceof PlaceholderFragment && page.getArguments().getInt("position") == position && page.getView() != null) {
						list[0] = (ListView) page.getView().findViewById(R.id.listViewDay);
					}
				}
				return list[0] != null && list[0].getAdapter() != null;
			}
		});
		return list[0];
	}

	@Test
	public void sendsAParte() {
		long parteId = parte(21);
		linea(parteId, 21);

		partes();
		ParteNavigationActivity navigation = open(0, 21);
		Ui.click(navigation, R.id.action_button_send);
		yes();
		Ui.waitFinished(navigation);
		// Sending moves the parte to status 1 and opens the first review task, named
		// revision-tecnico.
		assertEquals(1, Store.num(stored(parteId), "status"));
		assertEquals("revision-tecnico", Store.str(portal.getServer().getStore().find("workflowTasks", "entryClassPK", parteId), "name"));
	}

	@Test
	public void resendsARejectedParteWithAComment() {
		long parteId = parte(30);
		linea(parteId, 30);
		enviar(parteId);
		decidir(parteId, "rechazar");

		partes();
		ParteNavigationActivity navigation = open(2, 30);
		assertEquals("DENEGADO", ((TextView) navigation.findViewById(R.id.textStatusParte)).getText().toString());
		assertEquals("Faltan horas", ((TextView) navigation.findViewById(R.id.textMotivoRechazo)).getText().toString());
		Ui.click(navigation, R.id.action_button_send);
		((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextDialogUserInput)).setText("Añadido el lunes");
		yes();
		Ui.waitFinished(navigation);
		assertEquals(1, Store.num(stored(parteId), "status"));
		// Resending clears the rejected flag as well as moving the status back to 1.
		assertFalse(stored(parteId).get("rechazado").getAsBoolean());
		List<JsonObject> logs = portal.getServer().getStore().where("workflowLogs", "classPK", parteId);
		assertEquals("Añadido el lunes", Store.str(logs.get(logs.size() - 1), "comment"));
	}

	@Test
	public void withdrawsAPendingParte() {
		long parteId = parte(31);
		linea(parteId, 31);
		enviar(parteId);

		partes();
		ParteNavigationActivity navigation = open(1, 31);
		// The withdraw button is only expected on a pending parte; withdrawing returns the status
		// to 2, the draft value.
		assertEquals(View.VISIBLE, navigation.findViewById(R.id.retirar_solicitud).getVisibility());
		Ui.click(navigation, R.id.retirar_solicitud);
		yes();
		Ui.waitFinished(navigation);
		assertEquals(2, Store.num(stored(parteId), "status"));
	}

	@Test
	public void showsTheCurrentApproverAndDialsThem() {
		long parteId = parte(32);
		linea(parteId, 32);
		enviar(parteId);

		partes();
		final ParteNavigationActivity navigation = open(1, 32);
		final TextView approver = (TextView) navigation.findViewById(R.id.textStatusTransition);
		// The label is the task name and the approver's name on two lines, filled in once the
		// approver lookup completes.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "revision-tecnico\nMaría López Ruiz".equals(approver.getText().toString());
			}
		});
		// Tapping the label starts a dial intent with a tel: URI for the approver; nothing is
		// called.
		approver.performClick();
		Intent dial = Ui.nextStarted(navigation);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:600333444", dial.getDataString());
	}

	@Test
	public void showsTheCatsProcessingDate() {
		// CATS processes approved partes in the back office, outside the portal's web services: its
		// date lands in the portal's data
		JsonObject parte = stored(aprobado(34));
		// The CATS fields are set on the record find returned, before the app loads the list, so
		// the approved parte arrives with them.
		parte.addProperty("catsProcesado", true);
		parte.addProperty("catsModifiedDate", 1741163400000L);
		partes();
		ParteNavigationActivity navigation = open(3, 34);
		assertEquals(View.VISIBLE, navigation.findViewById(R.id.btn_cats).getVisibility());
		Ui.click(navigation, R.id.btn_cats);
		// The app formats the stored milliseconds as dd/MM/yyyy HH:mm in the dialog message.
		assertEquals("Su parte fue procesado en CATS el 05/03/2025 09:30",
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aClosedWorkflowParteStopsTurningItsLabels() {
		long parteId = parte(36);
		linea(parteId, 36);
		enviar(parteId);
		// Logs in as the responsable, whose drawer entry 2 lists the one pending task on this
		// parte.
		main = Ui.login("responsable", "responsable1");
		Ui.drawer(main, 2);
		Ui.waitUntil(() -> main.findViewById(R.id.listView1) != null && ((ListView) main.findViewById(R.id.listView1)).getCount() == 1);
		ListView tareas = (ListView) main.findViewById(R.id.listView1);
		tareas.performItemClick(tareas.getAdapter().getView(0, null, tareas), 0, 0);
		// Robolectric does not launch started activities, so the parte screen is built from the
		// started intent and taken through its whole lifecycle.
		ActivityController<ParteNavigationActivity> navigation = Robolectric.buildActivity(ParteNavigationActivity.class, Ui.nextStarted(main)).setup();
		TextSwitcher labels = (TextSwitcher) navigation.get().findViewById(R.id.workflow_toolbar_switcher);
		// Destroying before reading the label means that any rotation still scheduled would change
		// it during the four seconds idled next; the assertion requires it to stay put.
		navigation.pause().stop().destroy();
		String label = ((TextView) labels.getCurrentView()).getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(label, ((TextView) labels.getCurrentView()).getText().toString());
	}

	@Test
	public void deletesADraft() {
		final long parteId = parte(33);

		partes();
		int position = row(0, 33);
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// The long-click listener is called directly with a freshly built row, then the delete is
		// confirmed.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
		yes();
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The draft count dropping to 0 shows that the list reloaded after the delete.
				return "Borrador\n0".equals(tab(0));
			}
		});
		assertNull(stored(parteId));
	}

	@Test
	public void commentsOnAParte() {
		long parteId = parte(35);
		// A comment left by the responsable beforehand, so the comment screen opens with one entry
		// already in it.
		portal.call("responsable", "responsable1", "/commentmanagerjsonws/add-comment",
			"{\"groupId\": 20147, \"className\": \"com.app.cser.intranet.model.Parte\", \"classPK\": " + parteId + ", \"body\": \"Revisado\"}");
		partes();
		ParteNavigationActivity navigation = open(0, 35);
		// a finger's tap: a hidden icon takes none
		shadowOf((View) navigation.findViewById(R.id.comments_parte)).checkedPerformClick();
		final ParteAddCommentActivity comments = Ui.follow(navigation, ParteAddCommentActivity.class);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(comments.findViewById(R.id.comment_list_screenlet)).contains("María López Ruiz: Revisado");
			}
		});
		// the field has the focus while one types (Robolectric's activity keeps it apart)
		shadowOf(comments).setCurrentFocus(comments.findViewById(R.id.comment_add));
		Ui.type(comments, R.id.comment_add, "Gracias");
		Ui.click(comments, R.id.comment_add_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(comments.findViewById(R.id.comment_list_screenlet)).contains("Juan García Pérez: Gracias");
			}
		});
		// After posting, the input field is cleared and the Store holds both comments.
		assertEquals("", ((TextView) comments.findViewById(R.id.comment_add)).getText().toString());
		assertEquals(2, portal.getServer().getStore().where("comments", "classPK", parteId).size());
	}

	private static List<String> texts(View view) {
		// Collects the text of every TextView under the view, depth-first, so list rows with
		// nested layouts are found.
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	// --- D1-D4: detail lines

	/** Remembers an EZ as the app does after saving a line, so a new line starts with it. */
	private void lastEz(long ezId, String text) {
		// commit() writes synchronously, so the next ParteDetalleAddActivity finds the EZ already
		// stored and starts with it selected.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("lastEZDescripcion", text).putLong("lastEZId", ezId).commit();
	}

	/** Opens the draft of the week and taps its add button (on Monday's page). */
	private ParteDetalleAddActivity nuevaLinea(int week) {
		// The add button acts on the page currently shown, which is Monday's right after opening.
		ParteNavigationActivity navigation = open(0, week);
		Ui.click(navigation, R.id.action_button);
		return Ui.follow(navigation, ParteDetalleAddActivity.class);
	}

	private static void complemento(ParteDetalleAddActivity detalle, String name) {
		Spinner spinner = (Spinner) detalle.findViewById(R.id.spinnerComplemento);
		// Selects by display text; if two entries matched, the last one would win.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (name.equals(spinner.getAdapter().getItem(i).toString())) {
				spinner.setSelection(i);
			}
		}
		// Idling lets the selection listener run before the test continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the start or end time and moves the picker's hour by the given hours, then OK. */
	private static void hora(ParteDetalleAddActivity detalle, int layout, int hours) {
		// Opens the SlideDateTimePicker dialog fragment, found below by its tag once the looper
		// has idled.
		Ui.click(detalle, layout);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment picker = (DialogFragment) detalle.getSupportFragmentManager().findFragmentByTag(SlideDateTimePicker.TAG);
		AlertDialog dialog = (AlertDialog) picker.getDialog();
		TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
		// Start and end begin equal (detailLineErrors shows "Las horas no pueden ser iguales" with
		// no change), so +8 on an 08:00 end gives 16:00, and -1 gives 07:00, before the start.
		time.setCurrentHour(time.getCurrentHour() + hours);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first search returning the first view of the type, or null when there is none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private List<JsonObject> lineas(long parteId) {
		Store store = portal.getServer().getStore();
		// Same locking as stored(); records come back in the order the Store returns them, which
		// the tests index by day.
		synchronized (store) {
			return store.where("parteDetalles", "parteId", parteId);
		}
	}

	/**
	 * Polls because saving and deleting lines reach the portal asynchronously.
	 */
	private void waitLineas(final long parteId, final int count) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lineas(parteId).size() == count;
			}
		});
	}

	@Test
	public void addsALineRepeatedOnTuesday() {
		long parteId = parte(40);
		partes();
		lastEz(50002, "EZ-1002  Mantenimiento correctivo línea 1");
		ParteDetalleAddActivity detalle = nuevaLinea(40);
		complemento(detalle, "Horas normales");
		// The end moves from 08:00 to 16:00, so each line spans 8 * 3,600,000 = 28,800,000 ms.
		hora(detalle, R.id.hora_final_layout, 8);
		Ui.click(detalle, R.id.checkBoxRepetir);
		// On Monday's page repeat1, the line's own day, is disabled; repeat2 adds a Tuesday copy.
		assertFalse(detalle.findViewById(R.id.repeat1).isEnabled());
		Ui.click(detalle, R.id.repeat2);
		Ui.click(detalle, R.id.buttonOk);
		yes();
		Ui.waitFinished(detalle);

		List<JsonObject> lineas = lineas(parteId);
		assertEquals(2, lineas.size());
		for (int day = 0; day < 2; day++) {
			JsonObject linea = lineas.get(day);
			// Day 0 is Monday at 08:00 and day 1 is 86,400,000 ms later; both keep the remembered
			// EZ and complement 1, "Horas normales".
			assertEquals(monday(40, 8) + day * 24 * 3600000L, Store.num(linea, "fechaInicio"));
			assertEquals(8 * 3600000L, Store.num(linea, "fechaFin") - Store.num(linea, "fechaInicio"));
			assertEquals(50002, Store.num(linea, "ezId"));
			assertEquals(1, Store.num(linea, "complementoTipoId"));
		}
	}

	@Test
	public void aSundayLineRepeatedOnMondayStaysInItsWeek() {
		long parteId = parte(39);
		partes();
		lastEz(50002, "EZ-1002  Mantenimiento correctivo línea 1");
		ParteNavigationActivity navigation = open(0, 39);
		((ViewPager) navigation.findViewById(R.id.pager)).setCurrentItem(6);
		Ui.click(navigation, R.id.action_button);
		ParteDetalleAddActivity detalle = Ui.follow(navigation, ParteDetalleAddActivity.class);
		complemento(detalle, "Horas normales");
		hora(detalle, R.id.hora_final_layout, 8);
		Ui.click(detalle, R.id.checkBoxRepetir);
		Ui.click(detalle, R.id.repeat1);
		Ui.click(detalle, R.id.buttonOk);
		yes();
		Ui.waitFinished(detalle);
		// The copy starts on the same week's Monday, monday(39, 8), not the following week's.
		assertEquals(monday(39, 8), Store.num(lineas(parteId).get(1), "fechaInicio"));
	}

	/** Monday's list of the parte screen, and its first row. */
	private View primeraLinea(ParteNavigationActivity navigation) {
		ListView monday = day(navigation, 0);
		// Each of these tests seeds exactly one Monday line, so row 0 is that line.
		assertEquals(1, monday.getAdapter().getCount());
		return monday.getAdapter().getView(0, null, monday);
	}

	@Test
	public void editsALine() {
		long parteId = parte(41);
		linea(parteId, 41);
		partes();
		ParteNavigationActivity navigation = open(0, 41);
		primeraLinea(navigation).findViewById(R.id.buttonEdit).performClick();
		ParteDetalleAddActivity detalle = Ui.follow(navigation, ParteDetalleAddActivity.class);
		// End 16:00 - 2 h = 14:00, so totalHoras becomes 6 * 3,600,000 = 21,600,000 ms.
		hora(detalle, R.id.hora_final_layout, -2);
		Ui.type(detalle, R.id.textComentario, "Salida anticipada");
		Ui.click(detalle, R.id.buttonOk);
		yes();
		Ui.waitFinished(detalle);

		JsonObject linea = lineas(parteId).get(0);
		assertEquals(monday(41, 14), Store.num(linea, "fechaFin"));
		assertEquals(6 * 3600000L, Store.num(linea, "totalHoras"));
		assertEquals("Salida anticipada", Store.str(linea, "comentario"));
	}

	@Test
	public void deletesALine() {
		long parteId = parte(42);
		linea(parteId, 42);
		partes();
		ParteNavigationActivity navigation = open(0, 42);
		primeraLinea(navigation).findViewById(R.id.buttonDelete).performClick();
		yes();
		// Waits on the portal first, then on the day page, whose list empties only after it
		// reloads.
		waitLineas(parteId, 0);
		final ListView monday = day(navigation, 0);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return monday.getAdapter().getCount() == 0;
			}
		});
	}

	@Test
	public void copiesALineToOtherWeekdays() {
		long parteId = parte(43);
		linea(parteId, 43);
		partes();
		ParteNavigationActivity navigation = open(0, 43);
		primeraLinea(navigation).findViewById(R.id.buttonCloneToNext).performClick();
		ParteDetalleCloneActivity copia = Ui.follow(navigation, ParteDetalleCloneActivity.class);
		// The copy screen also disables the source day, Monday, as a target.
		assertFalse(copia.findViewById(R.id.repeat1).isEnabled());
		Ui.click(copia, R.id.repeat3);
		Ui.click(copia, R.id.repeat5);
		Ui.click(copia, R.id.buttonOk);
		yes();
		Ui.waitFinished(copia);

		List<JsonObject> lineas = lineas(parteId);
		assertEquals(3, lineas.size());
		// repeat3 and repeat5 give Monday + 2 days = 172,800,000 ms and Monday + 4 days =
		// 345,600,000 ms later, keeping the 08:00 to 16:00 hours.
		assertEquals(monday(43, 8) + 2 * 24 * 3600000L, Store.num(lineas.get(1), "fechaInicio"));
		assertEquals(monday(43, 8) + 4 * 24 * 3600000L, Store.num(lineas.get(2), "fechaInicio"));
		assertEquals(monday(43, 16) + 4 * 24 * 3600000L, Store.num(lineas.get(2), "fechaFin"));
	}

	// --- E1-E3: the EZ catalogue

	@Test
	public void searchesAnEz() {
		parte(44);
		partes();
		ParteDetalleAddActivity detalle = nuevaLinea(44);
		Ui.click(detalle, R.id.buttonSearchEz);
		Intent search = Ui.nextStarted(detalle);
		// The selector is built from the started intent, since Robolectric does not launch it; its
		// result is then passed back by hand through receiveResult.
		EzSelectorActivity selector = Robolectric.buildActivity(EzSelectorActivity.class, search).setup().get();
		// The filter "climat" is expected to leave exactly one catalogue entry.
		Ui.type(selector, R.id.input_select_ez, "climat");
		final ListView list = (ListView) selector.findViewById(R.id.listEZSelector);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(selector.isFinishing());
		shadowOf(detalle).receiveResult(search, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		assertEquals("EZ-1003  Instalación climatización nave sur", ((TextView) detalle.findViewById(R.id.autoCompleteEZ)).getText().toString());
	}

	@Test
	public void picksAnEzFromMyHistory() {
		// the history is the EZ of empleado's lines: one on EZ-1001
		linea(parte(47), 47);
		parte(45);
		partes();
		ParteDetalleAddActivity detalle = nuevaLinea(45);
		Ui.click(detalle, R.id.buttonHistory);
		Intent history = Ui.nextStarted(detalle);
		HistoryEzActivity historial = Robolectric.buildActivity(HistoryEzActivity.class, history).setup().get();
		final ListView list = (ListView) historial.findViewById(R.id.listHistory);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(detalle).receiveResult(history, shadowOf(historial).getResultCode(), shadowOf(historial).getResultIntent());
		assertEquals("EZ-1001  Mantenimiento preventivo línea 1", ((TextView) detalle.findViewById(R.id.autoCompleteEZ)).getText().toString());
	}

	@Test
	public void downloadsTheEzCatalogueAgain() {
		main = Ui.login("empleado", "empleado1");
		// Drawer entry 10 is the settings screen showing the downloaded EZ total.
		Ui.drawer(main, 10);
		final TextView total = (TextView) main.findViewById(R.id.txtEztotal);
		assertEquals("Total: 8", total.getText().toString());
		JsonObject ez = new JsonObject();
		ez.addProperty("ezId", 50009);
		ez.addProperty("nombreEZ", "EZ-3002");
		ez.addProperty("descripcion", "Reparación cubierta nave norte");
		ez.addProperty("statusOrden", 1);
		ez.addProperty("createDate", System.currentTimeMillis());
		// Adds a ninth EZ on the portal only; the count changes once btnEz downloads the catalogue
		// again.
		portal.getServer().getStore().insert("ez", ez);
		Ui.click(main, R.id.btnEz);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Total: 9".equals(total.getText().toString());
			}
		});
	}

	// --- error paths

	@Test
	public void sendingAnEmptyParteOrPickingNoWeekShowTheirMessages() {
		parte(22);
		partes();

		// sending an empty parte
		ParteNavigationActivity navigation = open(0, 22);
		// Week 22's parte has no lines, so sending stops with a message and nothing reaches the
		// portal.
		Ui.click(navigation, R.id.action_button_send);
		waitSnackbar(navigation, "No puede enviarse un parte vacio.");

		// no week picked
		Ui.click(main, R.id.action_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.shown(main) instanceof ParteAddFragment;
			}
		});
		// Tapping create before any day is picked shows the message and adds no parte, as the
		// count below checks.
		Ui.click(main, R.id.button1);
		waitSnackbar(main, "No existe semana selecccionada");
		// no parte besides week 22's
		assertEquals(1, portal.getServer().getStore().where("partes", "userId", 20156).size());
	}

	@Test
	public void failedDownloadsCloseTheirProgressDialogs() {
		parte(48);
		partes();
		ParteDetalleAddActivity detalle = nuevaLinea(48);
		Ui.click(detalle, R.id.buttonHistory);
		Intent history = Ui.nextStarted(detalle);
		// Stopping the server before the history screen is built makes its download fail.
		portal.getServer().stop();
		HistoryEzActivity historial = Robolectric.buildActivity(HistoryEzActivity.class, history).setup().get();
		waitSnackbar(historial, "Se ha producido un error al obtener el historial de EZ");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		Ui.drawer(main, 10);
		// With the server still stopped, each re-download button must also close its progress
		// dialog after failing.
		for (int button : new int[] {R.id.btnEz, R.id.btnComplemento}) {
			Ui.click(main, button);
			Dialog dialog = ShadowDialog.getLatestDialog();
			Ui.waitUntil(() -> !dialog.isShowing());
		}
	}

	@Test
	public void detailLineErrors() {
		// a portal whose complement types start with a "choose one" entry, the id validate refuses
		JsonObject ninguno = new JsonObject();
		// The -1 entry comes first in the spinner, and the app refuses it as "no complement
		// chosen".
		ninguno.addProperty("complementoTipoId", -1);
		ninguno.addProperty("nombreComplementoTipo", "- Seleccione un complemento -");
		ninguno.addProperty("inputanHoras", false);
		ninguno.addProperty("ausencia", false);
		portal.getServer().getStore().insert("complementoTipos", ninguno);
		long parteId = parte(46);
		partes();
		ParteNavigationActivity navigation = open(0, 46);
		Ui.click(navigation, R.id.action_button);
		ParteDetalleAddActivity detalle = Ui.follow(navigation, ParteDetalleAddActivity.class);
		// Each save below meets the next check in order: no EZ, then the -1 complement, then equal
		// hours, then a start later than the end.
		Ui.click(detalle, R.id.buttonOk);
		waitSnackbar(detalle, "Tiene que seleccionar una EZ");

		// The second screen starts with the remembered EZ, so the EZ check passes and the
		// complement check is reached.
		lastEz(50002, "EZ-1002  Mantenimiento correctivo línea 1");
		Ui.click(navigation, R.id.action_button);
		detalle = Ui.follow(navigation, ParteDetalleAddActivity.class);
		Ui.click(detalle, R.id.buttonOk);
		waitSnackbar(detalle, "Tiene que seleccionar un complemento.");

		complemento(detalle, "Horas normales");
		Ui.click(detalle, R.id.buttonOk);
		waitSnackbar(detalle, "Las horas no pueden ser iguales.");

		hora(detalle, R.id.hora_final_layout, -1);
		Ui.click(detalle, R.id.buttonOk);
		waitSnackbar(detalle, "La hora de inicio no puede ser mayor que la hora fin.");
		// None of the refused saves reached the portal.
		assertTrue(lineas(parteId).isEmpty());
	}

	@Test
	public void withoutResponsablesShowsTheNoResponsableScreen() {
		// Clearing the técnico responsable on empleado's user record makes the tile show a message
		// instead of the list.
		portal.getServer().getStore().user(20156).addProperty("responsableTecnicoId", 0);
		partes();
		assertNull(main.findViewById(R.id.listView1));
		assertTrue(((TextView) ((ViewGroup) Ui.shown(main).getView()).getChildAt(0)).getText().toString().startsWith("No tiene responsables"));
	}
}
