/*
 * Robolectric tests for MainActivity: the home tiles, the drawer items each role sees, the account
 * header, the settings downloads, the news, push notifications and commands, location, and the
 * purchase-request list. Tests log in through Ui.login, act through drawerItem, tile clicks or
 * push, and then check the fragment from Ui.shown, local counts from the Func classes, or rows in
 * the server's Store. push builds a RemoteMessage and hands it to a newly set-up
 * PushMessagingService, and fixPosition sets a position on the shadow LocationManager's GPS
 * provider. EmpleadosTest also uses the static helpers here.
 */
package org.ixvito.comsa.mobility.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.albaran.AlbaranService;
import com.liferay.mobile.android.v7.ausencia.AusenciaService;
import com.liferay.mobile.android.v7.parte.ParteService;
import com.liferay.mobile.android.v7.solicitudcompra.SolicitudcompraService;
import com.liferay.mobile.screens.context.SessionContext;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.adapter.HomeAppAdapter;
import org.ixvito.comsa.mobility.fragment.AccountFragment;
import org.ixvito.comsa.mobility.fragment.AlbaranListFragment;
import org.ixvito.comsa.mobility.fragment.HomeAppFragment;
import org.ixvito.comsa.mobility.fragment.PushNotificadorListFragment;
import org.ixvito.comsa.mobility.fragment.SettingsFragment;
import org.ixvito.comsa.mobility.fragment.TMBListFragment;
import org.ixvito.comsa.mobility.model.APPItem;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.push.PushMessagingService;
import org.ixvito.comsa.mobility.util.AlbaranFunc;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.HomeAppUtil;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.PushFunc;
import org.ixvito.comsa.mobility.util.RoleUtil;
import org.ixvito.comsa.mobility.util.SessionUtil;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import portal.Store;

/**
 * The main screen's jobs (jobs.md §5.2, §5.12-5.14, §5.16) and the push messages (§2), from the
 * drawer, the home tiles, the account header or a delivered push down to the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Rule
	public PortalRule portal = new PortalRule();

	@Test
	public void h1HomeShowsTheTilesOfMyRolesAndGroups() {
		MainActivity main = Ui.login("empleado", "empleado1");
		assertTrue(Ui.shown(main) instanceof HomeAppFragment);

		RecyclerView grid = main.findViewById(R.id.rv);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			// Each tile is bound, by index, into a newly created view holder, so every item's name
			// is read even if the grid laid out fewer.
			RecyclerView.ViewHolder tile = grid.getAdapter().createViewHolder(grid, 0);
			grid.getAdapter().bindViewHolder(tile, i);
			names.add(text(tile.itemView, R.id.appName));
		}
		assertEquals(Arrays.asList("Albaranes", "Ausencias", "Compras urgentes", "Registro de jornada", "Partes semanales"), names);

		// Clicking the first laid-out tile opens its fragment, and the first tile is the albaranes
		// one.
		grid.getChildAt(0).findViewById(R.id.appButton).performClick();
		assertTrue(Ui.shown(main) instanceof AlbaranListFragment);
	}

	@Test
	public void drawerShowsOnlyTheItemsOfMyRoles() {
		MainActivity main = Ui.login("empleado", "empleado1");
		// drawerIds lists only PrimaryDrawerItem identifiers. A responsable also sees 3 and 4,
		// which EmpleadosTest uses to open the employee list and the search.
		assertEquals(Arrays.asList(0L, 2L, 8L, 9L, 10L, 11L), drawerIds(main));

		// Item 11 logs out and starts LoginActivity, so the same test can then log in as another
		// user.
		drawerItem(main, 11);
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
		main = Ui.login("responsable", "responsable1");
		assertEquals(Arrays.asList(0L, 2L, 3L, 4L, 8L, 9L, 10L, 11L), drawerIds(main));
	}

	@Test
	public void s1AccountHeaderOpensMyProfile() {
		MainActivity main = Ui.login("empleado", "empleado1");
		drawer(main).getStickyHeader().performClick();

		Fragment account = Ui.shown(main);
		assertTrue(account instanceof AccountFragment);
		assertEquals("Juan García Pérez", text(account.getView(), R.id.txtNombre));
		assertEquals("juan.garcia@acme-intranet.example", text(account.getView(), R.id.txtMail));
		assertEquals("empleado", text(account.getView(), R.id.txtNombreUsuario));
		assertEquals("María López Ruiz", text(account.getView(), R.id.txtResponsable1));
		// The organisations are joined with a comma and no space.
		assertEquals("Acme Instalaciones Sur,Acme Mantenimiento Norte", text(account.getView(), R.id.txtOrganizaciones));
	}

	@Test
	public void s2SettingsDownloadTheComplementTypesAndTheEzAgain() {
		MainActivity main = Ui.login("empleado", "empleado1");
		Store store = portal.getServer().getStore();
		// One more complemento type and one more ez row are added before the downloads, and each
		// total must include them after its button is pressed.
		store.insert("complementoTipos", json("{complementoTipoId: 6, nombreComplementoTipo: 'Guardia', inputanHoras: false, ausencia: false}"));
		store.insert("ez", json("{ezId: 50009, nombreEZ: 'EZ-1009', descripcion: 'Revisión anual', statusOrden: 1, createDate: 1704067200000}"));
		drawerItem(main, 10);
		final View settings = Ui.shown(main).getView();
		assertTrue(Ui.shown(main) instanceof SettingsFragment);

		settings.findViewById(R.id.btnComplemento).performClick();
		Ui.waitUntil(() -> "Total: 9".equals(text(settings, R.id.txtComplementos)));
		settings.findViewById(R.id.btnEz).performClick();
		Ui.waitUntil(() -> "Total: 9".equals(text(settings, R.id.txtEztotal)));
	}

	@Test
	public void homeStopsCountingMyNotificationsWhenILeaveIt() {
		MainActivity main = Ui.login("empleado", "empleado1");
		TextView count = Ui.shown(main).getView().findViewById(R.id.notificationsCount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0", count.getText().toString());

		// Home is left for settings before the push arrives, and the counter view held from home
		// keeps showing 0 afterwards.
		drawerItem(main, 10);
		push("title", "Parte aprobado", "message", "Su parte de la semana 12 está aprobado");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("0", count.getText().toString());
	}

	@Test
	public void n1NewsShowTheArticleFromThePortal() {
		MainActivity main = Ui.login("empleado", "empleado1");
		drawerItem(main, 9);

		// The WebView is the first child of the news fragment's root; loadDataWithBaseURL is
		// awaited because the article loads asynchronously.
		final WebView web = (WebView) ((ViewGroup) Ui.shown(main).getView()).getChildAt(0);
		Ui.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h2>Novedades de Acme Mobility 1.0</h2>"));
	}

	@Test
	public void n2APushMessageShowsInMyNotificationsUntilDeleted() {
		MainActivity main = Ui.login("empleado", "empleado1");
		push("title", "Parte aprobado", "message", "Su parte de la semana 12 está aprobado");
		View home = Ui.shown(main).getView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The count is read after one second of looper time, so that the push has been counted.
		assertEquals("1", text(home, R.id.notificationsCount));

		home.findViewById(R.id.cardview).performClick();
		Fragment notificaciones = Ui.shown(main);
		assertTrue(notificaciones instanceof PushNotificadorListFragment);
		ListView rows = notificaciones.getView().findViewById(R.id.listView1);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Parte aprobado\nSu parte de la semana 12 está aprobado", text(row, R.id.textDetail));
		// Opening the list marks the push as seen, so hasNewPush becomes false.
		assertFalse(new PushFunc().hasNewPush("empleado"));

		// A long press asks whether to delete; accepting removes the row from the adapter and the
		// push from local storage.
		rows.getOnItemLongClickListener().onItemLongClick(rows, row, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, rows.getAdapter().getCount());
		assertTrue(new PushFunc().getAllPushByScreenName("empleado").isEmpty());
	}

	@Test
	public void g1MyLocationShowsWhereIAm() {
		MainActivity main = Ui.login("empleado", "empleado1");
		// The position is set before the location item is opened, and the fragment shows it as
		// soon as it appears.
		fixPosition(main, 41.3874, 2.1686);
		drawerItem(main, 8);

		assertEquals("Latitud: 41.3874\nLongitud: 2.1686", text(Ui.shown(main).getView(), R.id.txtPosicion));
	}

	@Test
	public void g2SendMyPositionStoresItOnThePortal() {
		MainActivity main = Ui.login("empleado", "empleado1");
		fixPosition(main, 41.3874, 2.1686);
		drawerItem(main, 8);

		Ui.shown(main).getView().findViewById(R.id.buttonSend).performClick();
		Ui.waitUntil(() -> snackbarShown(main, "Posición enviada"));
		List<JsonObject> registros = portal.getServer().getStore().table("registrosGps");
		assertEquals(1, registros.size());
		assertEquals(20156, registros.get(0).get("userId").getAsLong());
		assertEquals(41.3874, registros.get(0).get("latitud").getAsDouble(), 0);
		assertEquals(2.1686, registros.get(0).get("longitud").getAsDouble(), 0);
	}

	@Test
	public void pushCommandsSendThePositionAndResyncWhatTheyName() throws Exception {
		Ui.login("empleado", "empleado1");
		addOneOfEachOnThePortal();
		final Store store = portal.getServer().getStore();

		// The application context is used here because the push service handles command 1, with no
		// activity involved.
		fixPosition(RuntimeEnvironment.getApplication(), 40.4168, -3.7038);
		// Each command is awaited before the next. Command 1 sends the position, and commands 3 to
		// 6 each sync one kind, partes, compras, ausencias and albaranes, of which the portal now
		// holds one each.
		push("command", "1");
		Ui.waitUntil(() -> store.table("registrosGps").size() == 1);
		push("command", "3");
		Ui.waitUntil(() -> new ParteFunc().countAllPartes() == 1);
		push("command", "4");
		Ui.waitUntil(() -> new SolicitudCompraFunc().countAllCompras() == 1);
		push("command", "5");
		Ui.waitUntil(() -> new AusenciaFunc().countAllAusencias() == 1);
		push("command", "6");
		Ui.waitUntil(() -> new AlbaranFunc().countAllAlbaranes() == 1);

		// A role id is added to the stored user, and command 7 makes the app sync the roles again,
		// after which the RRHH check succeeds.
		store.user(20156).getAsJsonArray("roleIds").add(20305);
		push("command", "7");
		Ui.waitUntil(() -> RoleUtil.hasRole(RuntimeEnvironment.getApplication(), Role.RRHH));
		// a command alone, with no title or text, is no notification
		assertEquals(0, new PushFunc().getAllPushByScreenName("empleado").size());
	}

	@Test
	public void x1TmbListShowsMyPurchaseRequests() throws Exception {
		MainActivity main = Ui.login("empleado", "empleado1");
		addOneOfEachOnThePortal();
		push("command", "4");
		Ui.waitUntil(() -> new SolicitudCompraFunc().countAllCompras() == 1);

		RecyclerView grid = main.findViewById(R.id.rv);
		// The grid's adapter is replaced by one that holds only a TMB tile; idling lets the
		// RecyclerView lay it out before the click.
		grid.setAdapter(new HomeAppAdapter(Collections.singletonList(
			new APPItem(HomeAppUtil.APP_TMB, "TMB", SolicitudCompra.getIcon())), main.getSupportFragmentManager()));
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(0).findViewById(R.id.appButton).performClick();

		Fragment tmb = Ui.shown(main);
		assertTrue(tmb instanceof TMBListFragment);
		ListView rows = tmb.getView().findViewById(R.id.listView1);
		assertEquals(1, rows.getAdapter().getCount());
		// The status text of the single row is read from a bound adapter view.
		assertEquals("P.ENVIO IMAGEN", text(rows.getAdapter().getView(0, null, rows), R.id.textStatus));
	}

	/** What another device of the user adds on the portal: a parte, a compra, an ausencia and an albarán. */
	private static void addOneOfEachOnThePortal() throws Exception {
		// A session copied from the current one calls the portal services directly, so the rows
		// exist on the server but not yet in the app's local tables.
		Session session = SessionContext.createSessionFromCurrentSession();
		new ParteService(session).addParte(2024, 12, "", SessionUtil.getServiceContext());
		new SolicitudcompraService(session).sendSolicitudCompra(50001, "Tornillería", 41.3874, 2.1686, 31002, 20147,
			SessionUtil.getServiceContext());
		new AusenciaService(session).addAusencia(2024, 11, SessionUtil.getServiceContext());
		new AlbaranService(session).addAlbaran(20156, 20116, 132101, 1);
	}

	/** Hands a push message with these data keys and values to the app's push service. */
	static void push(String... keysAndValues) {
		Map<String, String> data = new HashMap<>();
		// Arguments are read in pairs, key then value; an odd count makes the last pair read past
		// the end of the array.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		// setupService creates the service and runs its onCreate before the message is delivered.
		Robolectric.setupService(PushMessagingService.class).onMessageReceived(new RemoteMessage(data));
	}

	/** The GPS provider is on and knows this position. */
	static void fixPosition(Context context, double latitude, double longitude) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		// The provider is enabled and given this last known location, so code that asks the GPS
		// provider gets this position.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** MainActivity's mikepenz drawer. */
	static Drawer drawer(MainActivity main) {
		return Ui.drawerOf(main);
	}

	static List<Long> drawerIds(MainActivity main) {
		List<Long> ids = new ArrayList<>();
		for (IDrawerItem item : drawer(main).getDrawerItems()) {
			if (item instanceof PrimaryDrawerItem) {
				ids.add(item.getIdentifier());
			}
		}
		return ids;
	}

	/** Taps the drawer's item with this identifier. */
	static void drawerItem(MainActivity main, long identifier) {
		final RecyclerView list = drawer(main).getRecyclerView();
		// The item's adapter position is looked up by its identifier and scrolled to, and the test
		// waits for its view holder, because RecyclerView creates holders only for laid-out rows.
		final int position = drawer(main).getPosition(identifier);
		list.scrollToPosition(position);
		Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
		// The looper is idled after the click so that the fragment change is done when this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a snackbar with this text is in the activity's window. */
	static boolean snackbarShown(Activity activity, String message) {
		// Ui.snackbar gives the text of the snackbar shown, and it must match exactly.
		return message.equals(Ui.snackbar(activity));
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static JsonObject json(String json) {
		// Gson's JsonParser parses leniently, so the single-quoted strings and unquoted keys used
		// in the inserts are accepted.
		return new JsonParser().parse(json).getAsJsonObject();
	}
}
