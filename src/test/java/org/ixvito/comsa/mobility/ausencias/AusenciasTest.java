/*
 * Robolectric tests that drive the absence-request screens of MainActivity as the empleado user
 * and check the result both on screen and in the store of the portal server that PortalRule runs.
 * Each test seeds data by calling the portal directly through portalCall (newAusencia, addDay,
 * deniedAusencia). It then opens the list or a request through the UI helpers and goes on with
 * clicks, dialog answers and waits. Every wait goes through Ui.waitUntil, so asynchronous work in
 * the app and on the server is polled for rather than assumed finished. Field main is set by each
 * login and is the activity that all view lookups use.
 */
package org.ixvito.comsa.mobility.ausencias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.SessionImpl;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.compras.Steps;
import org.ixvito.comsa.mobility.fragment.AusenciaAddFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaConfirmFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaEditFragment;
import org.ixvito.comsa.mobility.fragment.AusenciaListFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudSuccesFragment;
import org.ixvito.comsa.mobility.fragment.WorkflowListFragment;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Jobs U1-U9 (absence requests) from the Ausencias tile down to the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AusenciasTest {

	/**
	 * Class name that deniedAusencia passes to the workflow service to find the task of a request.
	 */
	private static final String AUSENCIA = "com.app.cser.intranet.model.Ausencia";
	/**
	 * Read once when the class loads. The requests, the calendar days and utcMidnight all use this
	 * year together with the current month from thisMonth.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * Starts the portal server for each test and supplies its URL and store. Every test reads and
	 * changes data through it.
	 */
	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Activity returned by the latest login. findViewById, text and the waits all look in it, so
	 * openAusencias or an explicit login must set it before any of them runs.
	 */
	private MainActivity main;

	@Test
	public void u1_listsMyRequestsByStatus() throws Exception {
		// The draft keeps no days. The second request gets day 10 and is sent straight through the
		// portal, so one request lands in each of the first two tabs.
		long draft = newAusencia();
		long pending = newAusencia();
		addDay(pending, 10);
		portalCall("empleado", "/cser.ausencia/send-ausencia", "{\"ausenciaId\":" + pending + "}");

		openAusencias();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// Waiting for the draft row in the default tab makes sure the list and the counters have
		// loaded before the tab labels are read.
		waitForRow(list, "Ausencia " + draft);
		// Each tab label holds the status name and its count on two lines, hence the newline.
		assertEquals("Borrador\n1", tabText(0));
		assertEquals("Pendient\n1", tabText(1));

		selectTab(1);
		waitForRow(list, "Ausencia " + pending);
		// Once the second tab is chosen, only the sent request may be listed.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void u2_startsANewRequest() {
		openAusencias();
		Ui.click(main, R.id.action_button);
		AusenciaAddFragment add = (AusenciaAddFragment) shownFragment(AusenciaAddFragment.class);
		// The year is read from the spinner before moving on, so the stored request can be
		// compared with what the form had chosen.
		Integer year = (Integer) ((Spinner) add.getView().findViewById(R.id.spinnerEjercicio)).getSelectedItem();
		Ui.click(main, R.id.btnNext);

		shownFragment(AusenciaEditFragment.class);
		// Reading the store right after the edit screen appears relies on the request being
		// created before that screen shows.
		List<JsonObject> stored = portal.getServer().getStore().table("ausencias");
		assertEquals(1, stored.size());
		assertEquals(year.intValue(), stored.get(0).get("ejercicio").getAsInt());
		assertEquals(11, stored.get(0).get("tipoAusencia").getAsInt());
		assertEquals(20156, stored.get(0).get("userId").getAsLong());
		// The title of the edit screen uses the id that the portal gave the new request.
		assertEquals("Ausencia - " + stored.get(0).get("ausenciaId").getAsLong(), text(R.id.textAusenciaName));
	}

	@Test
	public void u3_opensTheCalendarOfARequest() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		// Two days on the portal must come back as two selected dates on the calendar.
		addDay(id, 11);

		openRequest(0, id);
		assertEquals("BORRADOR", text(R.id.textStatusAlbaran));
		List<CalendarDay> selected = calendar().getSelectedDates();
		assertEquals(2, selected.size());
		assertTrue(selected.contains(CalendarDay.from(YEAR, thisMonth(), 10)));
	}

	@Test
	public void u4_addsAndRemovesDays() throws Exception {
		long id = newAusencia();
		openRequest(0, id);

		// The first tap on day 15 adds a detail on the portal. waitUntilDays polls until it is
		// stored, and its date must be the UTC midnight of that day.
		clickDay(15);
		waitUntilDays(id, 1);
		assertEquals(utcMidnight(15), portal.getServer().getStore().where("ausenciaDetalles", "ausenciaId", id).get(0).get("fechaSolicitada").getAsLong());

		// A second tap on the same selected day removes it, leaving no detail.
		clickDay(15);
		waitUntilDays(id, 0);
	}

	@Test
	public void u5_setsTheShareOfTheDayAndAComment() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		openRequest(0, id);
		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);

		RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv);
		// The card for the only day; its spinner and comment field edit that day's detail.
		View card = firstCard(rv);
		((Spinner) card.findViewById(R.id.spinnerTiempo)).setSelection(2);
		((EditText) card.findViewById(R.id.txtComentario)).setText("Médico");

		// Checked against the local detail records through AusenciaDetalleFunc, not the portal.
		// Spinner item 2 must end as 0.5 total hours, and the comment must be saved as typed. It
		// is polled because the save is not immediate.
		Ui.waitUntil(() -> {
			AusenciaDetalle detalle = new AusenciaDetalleFunc().getAllAusenciaDetalleByAusenciaId(id).get(0);
			return detalle.getTotalHoras() == 0.5 && "Médico".equals(detalle.getComentario());
		});
	}

	@Test
	public void u6_sendsADraft() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		openRequest(0, id);
		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);
		// The second Next, on the confirm screen, sends the request after the confirmation dialog.
		Ui.click(main, R.id.btnNext);
		answerYes();

		shownFragment(SolicitudSuccesFragment.class);
		assertEquals("SOLICITUD AUSENCIA-" + id + "\nLa solicitud de ausencia ha sido procesada correctamente.", text(R.id.textSuccesMessage));
		// After sending, the portal request has status 1 and exactly one open workflow task for
		// user 20160.
		assertEquals(1, ausencia(id).get("status").getAsInt());
		assertEquals(1, openTasks(id, 20160));
	}

	@Test
	public void u7_resendsADeniedRequest() throws Exception {
		// Made and denied wholly through the portal, so the app first sees it in the third tab.
		long id = deniedAusencia("Faltan fechas");
		openRequest(2, id);
		assertEquals("DENEGADO", text(R.id.textStatusAlbaran));
		// The reason for the denial loads after the screen shows, hence the wait.
		Ui.waitUntil(() -> "Faltan fechas".equals(text(R.id.textMotivoRechazo)));

		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);
		// Waits out any dialog left open by the confirm screen's loading before the cards are
		// touched.
		waitNoDialog();
		View card = firstCard((RecyclerView) main.findViewById(R.id.rv));
		((Spinner) card.findViewById(R.id.spinnerTiempo)).setSelection(2);
		((EditText) card.findViewById(R.id.txtComentario)).setText("Médico");
		Ui.click(main, R.id.btnNext);
		answerYes();

		shownFragment(SolicitudSuccesFragment.class);
		assertEquals(1, ausencia(id).get("status").getAsInt());
		assertEquals(1, openTasks(id, 20160));
		// The edits made on the card before resending must reach the portal's copy of the detail.
		JsonObject detalle = portal.getServer().getStore().where("ausenciaDetalles", "ausenciaId", id).get(0);
		assertEquals(0.5, detalle.get("totalHoras").getAsDouble(), 0);
		assertEquals("Médico", detalle.get("comentario").getAsString());
	}

	@Test
	public void u8_withdrawsAPendingRequest() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		// Sent straight away so that the request opens from the pending tab.
		portalCall("empleado", "/cser.ausencia/send-ausencia", "{\"ausenciaId\":" + id + "}");
		openRequest(1, id);

		Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
		// The toolbar menu is filled after the screen opens; its first item is the one that
		// withdraws the request.
		Ui.waitUntil(() -> toolbar.getMenu().size() > 0);
		toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
		answerYes();

		shownFragment(AusenciaListFragment.class);
		// Withdrawal leaves the request at status 2 and closes its open task for 20160.
		assertEquals(2, ausencia(id).get("status").getAsInt());
		assertEquals(0, openTasks(id, 20160));
	}

	@Test
	public void u9_deletesADraft() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		openAusencias();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		View row = waitForRow(list, "Ausencia " + id);
		// The long click is fired through the listener with the row's real position and id, as
		// ListView would pass them.
		int position = list.getPositionForView(row);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
		answerYes();

		Ui.waitUntil(() -> list.getAdapter().getCount() == 0);
		// Deleting the draft must remove both the request and its day from the portal.
		assertEquals(0, portal.getServer().getStore().table("ausencias").size());
		assertEquals(0, portal.getServer().getStore().table("ausenciaDetalles").size());
	}

	@Test
	public void goingOnWithoutADayIsHeldBack() throws Exception {
		long id = newAusencia();
		openRequest(0, id);
		Ui.click(main, R.id.btnNext);
		// With no day picked, Next shows the required-day message instead of moving on.
		waitForText(main.getString(R.string.mensaje_dia_obligatorio));
		// a day picked and dropped again after a look at the confirm screen doesn't count
		clickDay(15);
		waitUntilDays(id, 1);
		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);
		// Back from the confirm screen must land on the calendar again, where the same day can be
		// tapped off.
		main.onBackPressed();
		shownFragment(AusenciaEditFragment.class);
		clickDay(15);
		waitUntilDays(id, 0);
		Ui.click(main, R.id.btnNext);
		waitForText(main.getString(R.string.mensaje_dia_obligatorio));
		// The screen stays on the calendar after the message.
		assertTrue(Ui.shown(main) instanceof AusenciaEditFragment);
	}

	@Test
	public void aDayTheServerRefusesShowsItsSnackbar() throws Exception {
		long id = newAusencia();
		openRequest(0, id);
		// meanwhile the day goes to another request of the same user
		addDay(newAusencia(), 15);
		// The tap now fails on the portal. The snackbar text is matched exactly, and no detail may
		// be stored for this request.
		clickDay(15);
		waitForText("Error al añadir el día a la solicitud.");
		assertEquals(0, portal.getServer().getStore().where("ausenciaDetalles", "ausenciaId", id).size());
	}

	@Test
	public void aRequestThatCannotBeMadeShowsItsSnackbar() {
		openAusencias();
		Ui.click(main, R.id.action_button);
		shownFragment(AusenciaAddFragment.class);
		// The server is stopped after the form is up, so only the create call fails.
		portal.getServer().stop();
		Ui.click(main, R.id.btnNext);
		waitForText(main.getString(R.string.error_add_ausencia));
		// The form stays open after the failed create so the user can try again.
		assertTrue(Ui.shown(main) instanceof AusenciaAddFragment);
	}

	@Test
	public void aRequestThatFailsAfterTheFormIsLeftKeepsTheAppUp() {
		openAusencias();
		Ui.click(main, R.id.action_button);
		shownFragment(AusenciaAddFragment.class);
		portal.getServer().stop();
		Ui.click(main, R.id.btnNext);
		// Back is pressed while the failing create is still outstanding. The test passes once any
		// dialog has closed and the list shows, with the app still running.
		main.onBackPressed();
		waitNoDialog();
		shownFragment(AusenciaListFragment.class);
	}

	@Test
	public void aRefreshThatFailsKeepsTheList() throws Exception {
		long id = newAusencia();
		openAusencias();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		waitForRow(list, "Ausencia " + id);
		// Stopped after the first load, so only the refresh fails.
		portal.getServer().stop();
		((AusenciaListFragment) Ui.shown(main)).onRefresh();
		waitNoDialog();
		// The row and the tab counter from the first load must survive the failed refresh.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Borrador\n1", tabText(0));
	}

	@Test
	public void aListLeftWhileItRefreshesKeepsTheAppUp() throws Exception {
		// One request, so the list has something to fetch.
		newAusencia();
		openAusencias();
		waitNoDialog();
		AusenciaListFragment list = (AusenciaListFragment) Ui.shown(main);
		// the portal answers only once the user has gone home
		synchronized (portal.getServer().getStore()) {
			list.onRefresh();
			Ui.drawer(main, 0);
		}
		// Releasing the lock lets the late answer through. The test passes when no dialog is left
		// showing and nothing has thrown.
		waitNoDialog();
	}

	@Test
	public void daysThatCannotBeSavedStopTheSend() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		openRequest(0, id);
		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);
		// meanwhile the day is swapped for another on the portal
		long day = portal.getServer().getStore().where("ausenciaDetalles", "ausenciaId", id).get(0).get("ausenciaDetalleId").getAsLong();
		portalCall("empleado", "/cser.ausenciadetalle/delete-ausencia-detalle", "{\"ausenciaDetalleId\":" + day + "}");
		// The request still has one day, but not the one the confirm screen loaded.
		addDay(id, 11);
		Ui.click(main, R.id.btnNext);
		answerYes();
		// The send must stop with the send error, and the portal request is left at status 2.
		waitForText(main.getString(R.string.error_enviar_ausencia));
		assertEquals(2, ausencia(id).get("status").getAsInt());
	}

	@Test
	public void aDeniedRequestOfflineShowsItsSnackbar() throws Exception {
		long id = deniedAusencia("Faltan fechas");
		openRequest(2, id);
		Ui.waitUntil(() -> "Faltan fechas".equals(text(R.id.textMotivoRechazo)));
		// Stopped only after the reason has loaded, so the calls made by the send are the ones
		// that fail.
		portal.getServer().stop();
		Ui.click(main, R.id.btnNext);
		shownFragment(AusenciaConfirmFragment.class);
		// Waits until the confirm screen's load has ended, with no dialog left, before pressing
		// Next.
		waitNoDialog();
		Ui.click(main, R.id.btnNext);
		answerYes();
		waitForText(main.getString(R.string.error_enviar_ausencia));
		// back on the calendar, whose reason can't be fetched now
		main.onBackPressed();
		shownFragment(AusenciaEditFragment.class);
		// Passes once the calendar is shown with no dialog left, even though its reason can't be
		// fetched.
		waitNoDialog();
	}

	@Test
	public void aLeftWorkflowScreenStopsTurningItsTitles() throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		portalCall("empleado", "/cser.ausencia/send-ausencia", "{\"ausenciaId\":" + id + "}");
		// Logs in a second time, now as responsable, whose drawer item 2 opens the workflow list.
		main = Ui.login("responsable", "responsable1");
		Ui.drawer(main, 2);
		Steps.waitFor(main, WorkflowListFragment.class);
		// Steps.rows is asked for one row, the sent request; tapping it opens its confirm screen.
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		shownFragment(AusenciaConfirmFragment.class);
		// Taken before going back, so the same switcher is checked after its screen is left.
		TextSwitcher titles = (TextSwitcher) main.findViewById(R.id.workflow_toolbar_switcher);
		main.onBackPressed();
		shownFragment(WorkflowListFragment.class);
		String shown = ((TextView) titles.getCurrentView()).getText().toString();
		// Four seconds of main-looper time pass. The shown title must not change, so the switcher
		// has to stop turning once its screen is left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(shown, ((TextView) titles.getCurrentView()).getText().toString());
	}

	// --- the app

	private void openAusencias() {
		// Logs in as empleado, waits for the home tiles and clicks the button of the tile named
		// Ausencias. If several tiles match, the last one wins; if none does, the test fails. It
		// then waits for the list fragment.
		main = Ui.login("empleado", "empleado1");
		RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rv);
		Ui.waitUntil(() -> tiles.getChildCount() > 0);
		View tile = null;
		for (int i = 0; i < tiles.getChildCount(); i++) {
			View item = tiles.getChildAt(i);
			// Tiles are matched by their visible name, not by position.
			if ("Ausencias".equals(((TextView) item.findViewById(R.id.appName)).getText().toString())) {
				tile = item;
			}
		}
		assertNotNull("no Ausencias tile", tile);
		tile.findViewById(R.id.appButton).performClick();
		shownFragment(AusenciaListFragment.class);
	}

	/** Opens a request from the list tab (0 draft, 1 pending, 2 denied) and waits for its calendar. */
	private void openRequest(int tab, long id) {
		openAusencias();
		ListView list = (ListView) main.findViewById(R.id.listView1);
		// Tab 0 is selected by default, so the wait is skipped for it. For any other tab, the list
		// must first have an adapter.
		if (tab != 0) {
			Ui.waitUntil(() -> list.getAdapter() != null);
			selectTab(tab);
		}
		View row = waitForRow(list, "Ausencia " + id);
		int position = list.getPositionForView(row);
		// performItemClick runs the list's item click listener with the row's position and id, as
		// a tap would.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		shownFragment(AusenciaEditFragment.class);
	}

	private Fragment shownFragment(final Class<?> type) {
		// Both checks are needed: the fragment can be current before its view is made, and callers
		// read from getView right after.
		Ui.waitUntil(() -> type.isInstance(Ui.shown(main)) && Ui.shown(main).getView() != null);
		return Ui.shown(main);
	}

	private View waitForRow(final ListView list, final String name) {
		// One-element array so that the lambda can hand back the row it found.
		final View[] row = new View[1];
		Ui.waitUntil(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(R.id.textAlbaranName);
				// Rows without the name view are skipped; if several rows match, the last one is
				// kept.
				if (t != null && name.equals(t.getText().toString())) {
					row[0] = list.getChildAt(i);
				}
			}
			return row[0] != null;
		});
		return row[0];
	}

	private void selectTab(int index) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabsContadores);
		tabs.getTabAt(index).select();
	}

	private String tabText(int index) {
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabsContadores);
		// The first child of the TabLayout is its strip of tab views, and child 1 of a tab view is
		// read as its text view, so this depends on that layout.
		ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
		return ((TextView) ((ViewGroup) strip.getChildAt(index)).getChildAt(1)).getText().toString();
	}

	private String text(int id) {
		// Looks up the id in the current fragment's view, not in the whole window.
		return ((TextView) Ui.shown(main).getView().findViewById(id)).getText().toString();
	}

	private MaterialCalendarView calendar() {
		return (MaterialCalendarView) main.findViewById(R.id.calendarView);
	}

	/** Taps a day of this month on the calendar, as a finger would. */
	private void clickDay(int day) throws Exception {
		// The month is the 0-based Calendar.MONTH, the same value utcMidnight uses, so the tapped
		// day and the stored date agree.
		CalendarDay wanted = CalendarDay.from(YEAR, thisMonth(), day);
		View found = findDay(calendar(), wanted);
		assertNotNull("no day " + wanted, found);
		found.performClick();
	}

	private static View findDay(View view, CalendarDay wanted) throws Exception {
		// Only visible CheckedTextViews are checked. Their date is read through a public getDate
		// method found by reflection and compared with equals.
		if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE) {
			Method getDate = view.getClass().getMethod("getDate");
			getDate.setAccessible(true);
			if (wanted.equals(getDate.invoke(view))) {
				return view;
			}
		}
		// Depth-first search over the children that returns the first matching cell, or null.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findDay(((ViewGroup) view).getChildAt(i), wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static View firstCard(final RecyclerView rv) {
		Ui.waitUntil(() -> rv.getChildCount() > 0);
		return rv.getChildAt(0);
	}

	/** Presses the positive button of the dialog now showing. */
	private static void answerYes() {
		// Polled because the dialog shows only after the work of the click has run.
		Ui.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The app can show either the support AlertDialog or the framework one; any other kind of
		// dialog would fail the cast.
		if (dialog instanceof android.support.v7.app.AlertDialog) {
			((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		} else {
			((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
	}

	private static void waitNoDialog() {
		// Also true when no dialog has ever been shown.
		Ui.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits until a view with the text (a snackbar's, say) shows in the main screen. */
	private void waitForText(final String wanted) {
		// Searches the whole window's view tree, so snackbars and toolbar texts are found as well
		// as the fragment's views.
		Ui.waitUntil(() -> hasText(main.getWindow().getDecorView(), wanted));
	}

	private static boolean hasText(View view, String wanted) {
		// Only a shown TextView whose text equals the wanted string exactly counts, and the search
		// stops at the first hit.
		if (view instanceof TextView && view.isShown() && wanted.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), wanted)) {
					return true;
				}
			}
		}
		return false;
	}

	// --- the portal

	private void waitUntilDays(final long id, final int count) {
		// Polls the portal store until the request has exactly count details; it waits for an add
		// with 1 and for a removal with 0.
		Ui.waitUntil(() -> portal.getServer().getStore().where("ausenciaDetalles", "ausenciaId", id).size() == count);
	}

	private JsonObject ausencia(long id) {
		// The request's row in the store, matched on ausenciaId.
		return portal.getServer().getStore().get("ausencias", "ausenciaId", id);
	}

	/**
	 * Counts the workflow tasks for the request that are not completed and are assigned to the
	 * given user. Completed tasks and tasks of other users are ignored.
	 */
	private int openTasks(long id, long assignee) {
		int open = 0;
		for (JsonObject t : portal.getServer().getStore().where("workflowTasks", "entryClassPK", id)) {
			if (!t.get("completed").getAsBoolean() && t.get("assigneeUserId").getAsLong() == assignee) {
				open++;
			}
		}
		return open;
	}

	/** A draft request of empleado for this year's holidays (type 11), made by the portal. */
	private long newAusencia() throws Exception {
		// The portal answers with the new request, and its ausenciaId is what the tests use to
		// find rows and records.
		JSONObject a = (JSONObject) portalCall("empleado", "/cser.ausencia/add-ausencia",
			"{\"ejercicio\":" + YEAR + ",\"tipoAusencia\":11,\"serviceContext.scopeGroupId\":132102}");
		return a.getLong("ausenciaId");
	}

	private void addDay(long id, int day) throws Exception {
		// The day is sent as the UTC midnight from utcMidnight, with totalHoras 1 and an empty
		// comment.
		portalCall("empleado", "/cser.ausenciadetalle/create-ausencia-detalle",
			"{\"ausenciaId\":" + id + ",\"fechaSolicitada\":" + utcMidnight(day) + ",\"totalHoras\":1,\"comentario\":\"\"}");
	}

	/** A request with one day that the responsable denied with the comment. */
	private long deniedAusencia(String comment) throws Exception {
		long id = newAusencia();
		addDay(id, 10);
		portalCall("empleado", "/cser.ausencia/send-ausencia", "{\"ausenciaId\":" + id + "}");
		// The responsable first looks up the open task for this request by class name and id, then
		// completes it with transition rechazar and the comment. The comment goes into the JSON
		// text as is, so it must hold no double quote or backslash.
		JSONObject task = (JSONObject) portalCall("responsable", "/cser.workflowcser/get-workflow-task",
			"{\"companyId\":20116,\"userId\":20160,\"completeTask\":false,\"className\":\"" + AUSENCIA + "\",\"classPK\":" + id + "}");
		portalCall("responsable", "/cser.workflowcser/complete-workflow-task", "{\"companyId\":20116,\"userId\":20160,\"workflowTaskId\":"
			+ task.getLong("workflowTaskId") + ",\"transitionName\":\"rechazar\",\"comentario\":\"" + comment + "\"}");
		return id;
	}

	/** One command sent to the portal as the user (password: the screen name and 1), as the SDK sends it. */
	private Object portalCall(String user, String path, String params) throws Exception {
		// Opens a fresh session with basic authentication for each call, so calls made as
		// different users never share a session.
		SessionImpl session = new SessionImpl(portal.getUrl(), new BasicAuthentication(user, user + "1"));
		// The command goes as a one-entry object that maps the path to its parameters. invoke
		// answers with an array whose first element is that command's result.
		return session.invoke(new JSONObject().put(path, new JSONObject(params))).get(0);
	}

	private static int thisMonth() {
		// Read on each call, unlike YEAR.
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	private static long utcMidnight(int day) {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// clear() zeroes every field, including hours, minutes, seconds and milliseconds, before
		// the date is set. For example, day 15 gives 00:00:00.000 UTC on day 15 of the current
		// month, as milliseconds since the epoch.
		c.clear();
		c.set(YEAR, thisMonth(), day);
		return c.getTimeInMillis();
	}
}
