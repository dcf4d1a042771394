/*
 * Drives the Registro de jornada clock screen with Robolectric, from login and the home tile down
 * to the controlHorarios table of the server that PortalRule runs. openControlHorario logs in as
 * empleado, sets main, and waits until the start button is enabled, so every test calls it before
 * tapping. tap clicks like a finger and then idles the main looper. Records reach the store either
 * through the screen, through register (the service call), or through storeRecord (written into
 * the store with a chosen createDate). The tests also cover the notification, the GPS preference,
 * the map type, the day lists, and network and session failures.
 */
package org.ixvito.comsa.mobility.controlhorario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.SessionImpl;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.fragment.ControlHorarioHomeFragment;
import org.ixvito.comsa.mobility.fragment.ControlHorarioHomeHistoryFragment;
import org.ixvito.comsa.mobility.fragment.ControlHorarioHomeHoyFragment;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Jobs T1-T5 (clocking in and out) from the Registro de jornada tile down to the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlHorarioTest {

	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Set by openControlHorario; every helper that reads it needs that call first.
	 */
	private MainActivity main;

	@Test
	public void t1_clocksInAndOut() {
		openControlHorario();
		Button start = (Button) main.findViewById(R.id.buttonStart);
		TextView trabajando = (TextView) main.findViewById(R.id.txtTrabajando);
		// With no stored records, the first tap clocks in.
		assertEquals("ENTRADA", start.getText().toString());

		tap(R.id.buttonStart);
		// The store is checked first; the label flips to SALIDA only once the reply is handled, so
		// that is awaited separately.
		waitForRecords(1);
		Ui.waitUntil(() -> "SALIDA".equals(start.getText().toString()));
		JsonObject entrada = records().get(0);
		assertEquals("ENTRADA", entrada.get("direccion").getAsString());
		assertEquals(132103, entrada.get("groupId").getAsLong());
		// the worked-time counter ticks from the ENTRADA
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Two seconds after the ENTRADA, only the prefix is checked because the shown seconds
		// depend on timing.
		assertTrue(trabajando.getText().toString().startsWith("Trabajando hace 00:0"));

		tap(R.id.buttonStart);
		waitForRecords(2);
		Ui.waitUntil(() -> "ENTRADA".equals(start.getText().toString()));
		assertEquals("SALIDA", records().get(1).get("direccion").getAsString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Once a SALIDA is stored, the counter text is empty even after time passes.
		assertEquals("", trabajando.getText().toString());
	}

	@Test
	public void theRecordsNotificationOpensTheClockScreen() {
		openControlHorario();
		tap(R.id.buttonStart);
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Ui.waitUntil(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(main.getString(R.string.registro_control_horario), shadowOf(notification).getContentTitle());

		// The saved intent of the notification's PendingIntent starts a fresh MainActivity, as a
		// tap on the notification would.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
		assertTrue(Ui.shown(opened) instanceof ControlHorarioHomeFragment);
		Button start = (Button) opened.findViewById(R.id.buttonStart);
		// The new activity gets the last record (the ENTRADA) from the portal, so its button comes
		// up as SALIDA once enabled.
		Ui.waitUntil(() -> start.isEnabled() && "SALIDA".equals(start.getText().toString()));
	}

	@Test
	public void t2_sendsThePositionOnlyWhenAllowed() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(41.3874);
		here.setLongitude(2.1686);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS position is set before the screen opens, so it is there when the
		// record is sent.
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		openControlHorario();

		tap(R.id.withLocation);
		// Confirming the prompt stores the preference as true, which the next line checks.
		answer(R.string.permitir_fichar_gps);
		assertTrue(PreferencesUtil.getPermitirFicharConGPS(main));
		tap(R.id.buttonStart);
		waitForRecords(1);
		// A delta of 0 requires the exact coordinates set above.
		assertEquals(41.3874, records().get(0).get("latitud").getAsDouble(), 0);
		assertEquals(2.1686, records().get(0).get("longitud").getAsDouble(), 0);

		tap(R.id.withLocation);
		// A second toggle asks with the "desactivado" message and switches the preference off.
		answer(R.string.permitir_fichar_gps_desactivado);
		Button start = (Button) main.findViewById(R.id.buttonStart);
		// Waits for the label set by the first record before the second tap, which must be a
		// SALIDA.
		Ui.waitUntil(() -> "SALIDA".equals(start.getText().toString()));
		tap(R.id.buttonStart);
		waitForRecords(2);
		// With GPS off, the record carries 0 for both coordinates.
		assertEquals(0, records().get(1).get("latitud").getAsDouble(), 0);
		assertEquals(0, records().get(1).get("longitud").getAsDouble(), 0);
	}

	@Test
	public void t3_switchesTheMapType() {
		Fragment home = openControlHorario();
		GoogleMap map = map(home);
		// Normal is the map type when no preference has been saved yet.
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

		// Each tap on the layer toggle switches between normal and satellite on both the map and
		// the saved preference.
		tap(R.id.layer);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, PreferencesUtil.getTypeMap(main));

		tap(R.id.layer);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, PreferencesUtil.getTypeMap(main));
	}

	@Test
	public void t4_showsTodaysRecords() throws Exception {
		// Both records go through the service before the screen opens, so the list loads them from
		// the portal.
		register("ENTRADA");
		register("SALIDA");
		openControlHorario();

		tap(R.id.btn2);
		RecyclerView rv = shownList();
		// The list needs both an adapter and two laid-out children before rows can be read.
		Ui.waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
		// newest first
		assertEquals("SALIDA", ((TextView) rv.getChildAt(0).findViewById(R.id.direction)).getText().toString());
		assertEquals("ENTRADA", ((TextView) rv.getChildAt(1).findViewById(R.id.direction)).getText().toString());
	}

	@Test
	public void t5_showsTheRecordsOfAnotherDay() {
		// The check below expects the row's time to read 09:00:00, so the day is built in the
		// Europe/Madrid zone at exactly 09:00:00.
		Calendar day = madrid();
		day.add(Calendar.DAY_OF_MONTH, -2);
		day.set(Calendar.HOUR_OF_DAY, 9);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		storeRecord(day.getTimeInMillis(), "ENTRADA");
		// A SALIDA from today must not show on the picked day, which is why exactly 1 row is
		// awaited.
		storeRecord(System.currentTimeMillis(), "SALIDA");
		openControlHorario();

		pickDay(day);
		RecyclerView rv = shownList();
		// Calendar.MONTH is zero-based, hence the +1: day 5 with month index 2 gives "05/03/"
		// followed by the year.
		assertEquals(String.format("%02d/%02d/%d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1, day.get(Calendar.YEAR)),
			((TextView) main.findViewById(R.id.title)).getText().toString());
		Ui.waitUntil(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
		assertEquals("ENTRADA", ((TextView) rv.getChildAt(0).findViewById(R.id.direction)).getText().toString());
		assertEquals("09:00:00", ((TextView) rv.getChildAt(0).findViewById(R.id.fecha)).getText().toString());
	}

	@Test
	public void withoutNetworkNothingIsSent() {
		openControlHorario();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the tap end in the no_internet_connection toast, and nothing
		// reaches the store.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(R.id.buttonStart);
		Ui.waitUntil(() -> main.getString(R.string.no_internet_connection).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, records().size());
	}

	@Test
	public void aRefusedRecordLeavesTheButtonAsItWas() {
		openControlHorario();
		Button start = (Button) main.findViewById(R.id.buttonStart);
		// the password changes on the portal meanwhile: it refuses the session's requests
		portal.getServer().getStore().user(20156).addProperty("password", "otra");
		// Clearing earlier toasts keeps an older message from satisfying the wait below.
		ShadowToast.reset();
		tap(R.id.buttonStart);
		Ui.waitUntil(() -> main.getString(R.string.no_connection_server).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("ENTRADA", start.getText().toString());
		assertEquals(0, records().size());
	}

	@Test
	public void aDayWithNoRecordsShowsTheEmptyNotice() {
		// Today holds a record and yesterday none, so picking yesterday must show the empty
		// notice.
		storeRecord(System.currentTimeMillis(), "ENTRADA");
		openControlHorario();
		Calendar yesterday = madrid();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);

		pickDay(yesterday);
		RecyclerView rv = shownList();
		View empty = main.findViewById(R.id.listEmpty);
		Ui.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, rv.getAdapter().getItemCount());
	}

	@Test
	public void theRecordsScreenSurvivesARotation() {
		openControlHorario();
		tap(R.id.btn2);
		shownList();
		// Nothing is asserted: the test passes if recreating the activity with the day list shown,
		// and running what that queues, throws nothing.
		main.recreate();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void leavingTheRecordsScreenBeforeAFailedLoadEnds() {
		openControlHorario();
		// With the server stopped, the list's load can only fail.
		portal.getServer().stop();
		List<Runnable> loads = new ArrayList<>();
		// AsyncTasks are collected instead of run, so the load is held back until the screen has
		// been left.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		tap(R.id.btn2);
		shownList();
		tap(R.id.btn1);
		// Runs the held load only now, after btn1 has gone back to the home screen; the home
		// screen must still be the one shown.
		loads.get(0).run();
		assertTrue(Ui.shown(main) instanceof ControlHorarioHomeFragment);
	}

	// --- the app

	/** Logs in, taps the Registro de jornada tile and waits for the last record to set the button. */
	private Fragment openControlHorario() {
		main = Ui.login("empleado", "empleado1");
		RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rv);
		Ui.waitUntil(() -> tiles.getChildCount() > 0);
		View tile = null;
		// Only tiles laid out as children are searched, and the last match wins.
		for (int i = 0; i < tiles.getChildCount(); i++) {
			View item = tiles.getChildAt(i);
			if ("Registro de jornada".equals(((TextView) item.findViewById(R.id.appName)).getText().toString())) {
				tile = item;
			}
		}
		assertNotNull("no Registro de jornada tile", tile);
		tile.findViewById(R.id.appButton).performClick();
		Ui.waitUntil(() -> Ui.shown(main) instanceof ControlHorarioHomeFragment);
		Button start = (Button) main.findViewById(R.id.buttonStart);
		// The button stays disabled until the last record has set it, and tap would fail on a
		// disabled view.
		Ui.waitUntil(start::isEnabled);
		return Ui.shown(main);
	}

	/** Opens the history from the clock screen and picks the day on its calendar. */
	private void pickDay(Calendar day) {
		tap(R.id.btn3);
		Ui.waitUntil(() -> Ui.shown(main) instanceof ControlHorarioHomeHistoryFragment && Ui.shown(main).getView() != null);
		CalendarView calendar = (CalendarView) main.findViewById(R.id.calendarView);
		// the platform CalendarView tells its listener only of a tap on a day, which comes here
		CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
		listener.onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
	}

	private RecyclerView shownList() {
		// Both the btn2 list and a day picked in the history lead to this fragment; its view must
		// exist before the RecyclerView is looked up.
		Ui.waitUntil(() -> Ui.shown(main) instanceof ControlHorarioHomeHoyFragment && Ui.shown(main).getView() != null);
		return (RecyclerView) Ui.shown(main).getView().findViewById(R.id.rv);
	}

	private static GoogleMap map(Fragment home) {
		final GoogleMap[] map = new GoogleMap[1];
		SupportMapFragment mapFragment = (SupportMapFragment) home.getChildFragmentManager().findFragmentById(R.id.map);
		// The callback may come later, so the map is kept in an array and polled below.
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(GoogleMap googleMap) {
				map[0] = googleMap;
			}
		});
		Ui.waitUntil(() -> map[0] != null);
		return map[0];
	}

	/** Presses OK on the alert dialog with this message. */
	private void answer(int message) {
		// The dialog is matched by its message, and only while it is showing, so a dismissed
		// earlier dialog cannot match.
		Ui.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
			&& main.getString(message).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the effects of the OK button, such as the saved preference, land before the
		// caller checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger's tap (a view that is hidden or disabled takes none), then the frame goes by: the
	 * screens' bound buttons take no tap until then, in any later test either.
	 */
	private void tap(int id) {
		// checkedPerformClick returns false for a hidden or disabled view, so the assert fails
		// instead of skipping the click silently.
		assertTrue(shadowOf((View) main.findViewById(id)).checkedPerformClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	// --- the portal

	private List<JsonObject> records() {
		// The test reads index 0 as the first record stored and index 1 as the next.
		return portal.getServer().getStore().table("controlHorarios");
	}

	private void waitForRecords(int count) {
		Ui.waitUntil(() -> records().size() == count);
	}

	/** A record the portal keeps from another day or device. */
	private void storeRecord(long createDate, String direccion) {
		JsonObject r = new JsonObject();
		// nextId gives the record its id from the store.
		r.addProperty("controlHorarioId", portal.getServer().getStore().nextId());
		r.addProperty("companyId", 20116);
		r.addProperty("groupId", 132103);
		r.addProperty("userId", 20156);
		// createDate is in milliseconds, chosen by the caller so a record can fall on another day.
		r.addProperty("createDate", createDate);
		r.addProperty("direccion", direccion);
		r.addProperty("latitud", 0.0);
		r.addProperty("longitud", 0.0);
		portal.getServer().getStore().insert("controlHorarios", r);
	}

	/** A record empleado makes on the portal from elsewhere, as the SDK sends it. */
	private void register(String direccion) throws Exception {
		SessionImpl session = new SessionImpl(portal.getUrl(), new BasicAuthentication("empleado", "empleado1"));
		// Uses the same group, 132103, that the screen's records carry.
		session.invoke(new JSONObject().put("/cser.controlhorario/registrar", new JSONObject()
			.put("serviceContext.scopeGroupId", 132103).put("latitud", 0).put("longitud", 0).put("direccion", direccion)));
	}

	private static Calendar madrid() {
		return Calendar.getInstance(TimeZone.getTimeZone("Europe/Madrid"));
	}
}
