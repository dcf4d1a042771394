/*
 * Robolectric tests that drive the urgent-purchase screens of MainActivity and check both what is
 * shown and what the portal server run by PortalRule stores. Data is seeded through the Steps
 * instance, whose call sends a command to the portal as a named user. The screens are driven
 * through Steps and Ui calls, and every asynchronous result is awaited by polling. The first group
 * walks through listing, creating, viewing, attaching, sending, resending, cancelling and
 * commenting. The second checks error paths and what happens when a screen is left while its work
 * is still running. Field main holds the activity of the latest login.
 */
package org.ixvito.comsa.mobility.compras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.EzSelectorActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.fragment.HomeAppFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudAddFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudCommentsFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudEditFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudImageFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudSuccesFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudlListFragment;
import org.ixvito.comsa.mobility.fragment.WorkflowListFragment;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.task.GetSolicitudesCompraAsyncTask;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import portal.Store;

/** Jobs C1-C9 (urgent purchases) from the Compras urgentes tile, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ComprasTest {

	/**
	 * Class name of the purchase model; stored comments must carry it as their className, and it
	 * is passed to steps.decide.
	 */
	private static final String COMPRA = SolicitudCompra.CLASS_NAME;

	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Built with the rule so that its calls reach this test's portal server.
	 */
	private final Steps steps = new Steps(portal);

	private MainActivity main;

	@Test
	public void c1ListsPurchasesByStatus() throws Exception {
		// Without a photo, so the request waits in the first tab for its image.
		JSONObject compra = compra(false);
		open();
		ListView list = Steps.rows(main, R.id.listView1, 1);
		// The status label and title of the first row come from the single request.
		assertEquals("P.ENVIO IMAGEN", text(list.getChildAt(0), R.id.textStatus));
		assertEquals("SOLICITUD " + compra.getLong("solicitudCompraId"), text(list.getChildAt(0), R.id.textParteName));
		// The toolbar title follows the selected tab: the first gives Pendiente and the third
		// gives Verificando.
		assertEquals("Compras Pendiente", text(main.getWindow().getDecorView(), R.id.toolbarText));

		((TabLayout) main.findViewById(R.id.tabsContadores)).getTabAt(2).select();
		// The third tab must list no rows.
		Steps.rows(main, R.id.listView1, 0);
		assertEquals("Compras Verificando", text(main.getWindow().getDecorView(), R.id.toolbarText));
	}

	@Test
	public void c2RequestsAnUrgentPurchase() throws Exception {
		// Position given to the app; the stored purchase must carry exactly these coordinates.
		Steps.position(40.4168, -3.7038);
		open();
		Steps.rows(main, R.id.listView1, 0);
		Ui.click(main, R.id.action_button);
		Steps.waitFor(main, SolicitudAddFragment.class);

		Ui.click(main, R.id.buttonSearchEz);
		// The EZ search starts an activity for result. Its intent is used here to build the
		// selector, since Robolectric does not start it.
		ShadowActivity.IntentForResult request = Steps.requested(main);
		EzSelectorActivity selector = Robolectric.buildActivity(EzSelectorActivity.class, request.intent).setup().get();
		// Typing 1002 must narrow the selector to one row, which is then tapped to choose it.
		Ui.type(selector, R.id.input_select_ez, "1002");
		ListView found = Steps.rows(selector, R.id.listEZSelector, 1);
		Steps.tapRow(found, 0);
		// Hands the selector's result code and intent back to the main activity, as the system
		// would.
		shadowOf(main).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		Ui.type(main, R.id.txtComentario, "Cable de 3x2,5");
		Ui.click(main, R.id.buttonSend);
		// Confirms the send dialog with no comment.
		Steps.accept(null);

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		List<JsonObject> compras = portal.getServer().getStore().table("compras");
		assertEquals(1, compras.size());
		JsonObject sent = compras.get(0);
		assertEquals("SOLICITUD-" + Store.num(sent, "solicitudCompraId")
				+ "\nLa solicitud de compra ha sido procesada correctamente,en breve recibirá los datos de compra.",
			text(main.getWindow().getDecorView(), R.id.textSuccesMessage));
		assertEquals(50002, Store.num(sent, "ezId"));
		assertEquals("Cable de 3x2,5", Store.str(sent, "comentario"));
		assertEquals(31003, Store.num(sent, "organizationId"));
		// The coordinates are compared with a 1e-9 tolerance.
		assertEquals(40.4168, sent.get("latitud").getAsDouble(), 1e-9);
		assertEquals(-3.7038, sent.get("longitud").getAsDouble(), 1e-9);
	}

	@Test
	public void c3ViewsAPurchaseRequest() throws Exception {
		// With a photo, so the gallery has one entry.
		JSONObject compra = compra(true);
		openCompra(0);
		assertEquals("SOLICITUD " + compra.getLong("solicitudCompraId"), text(R.id.textSolicitudName));
		assertEquals("P. ENVIO IMAGEN", text(R.id.textStatusParte));
		assertEquals("EZ-1001  Mantenimiento preventivo línea 1", text(R.id.autoCompleteEZ));
		assertEquals("Tornillería M8", text(R.id.txtComentario));
		// Both the send and the cancel buttons show for a request that is still waiting for
		// documentation.
		assertEquals(View.VISIBLE, main.findViewById(R.id.action_button_send).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.action_button_cancel).getVisibility());
		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
	}

	@Test
	public void c4AttachesAPhoto() throws Exception {
		JSONObject compra = compra(false);
		openCompra(0);
		Ui.click(main, R.id.buttonGallery);
		Steps.pick(main, "foto.png", Steps.PNG);

		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		// A PNG was picked, yet the single file in the request's folder must be stored as
		// image/jpeg.
		List<JsonObject> files = portal.getServer().getStore().where("files", "folderId", compra.getLong("folderId"));
		assertEquals(1, files.size());
		assertEquals("image/jpeg", Store.str(files.get(0), "mimeType"));
	}

	@Test
	public void c5ViewsAndDeletesAnAttachedImage() throws Exception {
		JSONObject compra = compra(true);
		openCompra(0);
		// Tapping the first gallery entry opens the image screen.
		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1).getChildAt(0).performClick();
		final SolicitudImageFragment image = Steps.waitFor(main, SolicitudImageFragment.class);
		// The image loads after the screen shows, so the test waits for a drawable.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ImageView) image.getView().findViewById(R.id.imageView01)).getDrawable() != null;
			}
		});
		long fileEntryId = Store.num(portal.getServer().getStore().where("files", "folderId", compra.getLong("folderId")).get(0), "fileEntryId");
		// The toolbar title uses the stored file's entry id.
		assertEquals("Imagen " + fileEntryId, text(main.getWindow().getDecorView(), R.id.toolbarText));

		Ui.click(main, R.id.buttonDeleteImage);
		// Confirms the delete dialog. The app then returns to the edit screen, and the folder is
		// left empty.
		Steps.accept(null);
		Steps.waitFor(main, SolicitudEditFragment.class);
		assertTrue(portal.getServer().getStore().where("files", "folderId", compra.getLong("folderId")).isEmpty());
	}

	@Test
	public void c6SendsTheDocumentation() throws Exception {
		JSONObject compra = compra(true);
		openCompra(0);
		Ui.click(main, R.id.action_button_send);
		// Confirms with a comment. Afterwards the request is at status 1, with one workflow task
		// assigned to 20160.
		Steps.acceptWithComment("Factura adjunta");

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		long id = compra.getLong("solicitudCompraId");
		assertEquals("SOLICITUD-" + id + "\nLa documentación de la compra ha sido enviada correctamente.",
			text(main.getWindow().getDecorView(), R.id.textSuccesMessage));
		assertEquals(1, Store.num(stored(id), "status"));
		assertEquals(1, portal.getServer().getStore().where("workflowTasks", "assigneeUserId", 20160).size());
	}

	@Test
	public void c7ResendsADeniedPurchase() throws Exception {
		JSONObject compra = compra(true);
		long id = compra.getLong("solicitudCompraId");
		// Documentation is sent and then rejected through the portal, so the request shows in the
		// app's second tab with its reason.
		steps.call("empleado", "/cser.solicitudcompra/envio-documentacion", "{solicitudCompraId:" + id + ", comentario:''}");
		steps.decide(COMPRA, id, "rechazar_imagen_compras", "La factura no se lee");
		main = Steps.login("empleado");
		Steps.openTile(main, "Compras urgentes");
		Steps.rows(main, R.id.listView1, 0);
		((TabLayout) main.findViewById(R.id.tabsContadores)).getTabAt(1).select();
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, SolicitudEditFragment.class);
		assertEquals("La factura no se lee", text(R.id.textMotivoRechazo));

		Ui.click(main, R.id.action_button_send);
		Steps.acceptWithComment("Factura escaneada de nuevo");

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		assertEquals("SOLICITUD-" + id + "\nLa solicitud de compra ha sido reenviada correctamente.",
			text(main.getWindow().getDecorView(), R.id.textSuccesMessage));
		assertEquals(1, Store.num(stored(id), "status"));
		// Resending must clear the rejected flag and set status back to 1.
		assertEquals(false, stored(id).get("rechazado").getAsBoolean());
	}

	@Test
	public void c8CancelsAPurchase() throws Exception {
		JSONObject compra = compra(false);
		openCompra(0);
		Ui.click(main, R.id.action_button_cancel);
		Steps.acceptWithComment("Ya no hace falta");

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		assertEquals("SOLICITUD-" + compra.getLong("solicitudCompraId") + "\nLa solicitud de compra ha sido cancelada correctamente.",
			text(main.getWindow().getDecorView(), R.id.textSuccesMessage));
		// Cancelling removes the request from the portal store altogether.
		assertTrue(portal.getServer().getStore().table("compras").isEmpty());
	}

	@Test
	public void c9CommentsOnARequest() throws Exception {
		final JSONObject compra = compra(false);
		openCompra(0);
		Ui.click(main, R.id.buttonComments);
		Steps.waitFor(main, SolicitudCommentsFragment.class);
		assertEquals("Comentarios de solicitud", text(main.getWindow().getDecorView(), R.id.toolbarText));
		Ui.type(main, R.id.comment_add, "¿Para cuándo?");
		Ui.click(main, R.id.comment_add_button);

		// Polls until exactly one comment is stored for the request. That comment must carry the
		// purchase class name, the typed text and user 20156.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return portal.getServer().getStore().where("comments", "classPK", compra.getLong("solicitudCompraId")).size() == 1;
			}
		});
		JsonObject comment = portal.getServer().getStore().table("comments").get(0);
		assertEquals(COMPRA, Store.str(comment, "className"));
		assertEquals("¿Para cuándo?", Store.str(comment, "body"));
		assertEquals(20156, Store.num(comment, "userId"));
	}

	// error paths

	@Test
	public void newPurchasesAreBlockedWhileDocumentationIsOverdue() throws Exception {
		compra(false);
		// 25 hours earlier in milliseconds: 25 × 60 × 60 × 1000 = 90,000,000, with the L keeping
		// the product in long arithmetic. With the image overdue by that much, the add screen must
		// show the block message.
		portal.getServer().getStore().table("compras").get(0).addProperty("statusDate", System.currentTimeMillis() - 25L * 60 * 60 * 1000);
		open();
		Steps.rows(main, R.id.listView1, 1);
		Ui.click(main, R.id.action_button);
		Steps.waitFor(main, SolicitudAddFragment.class);
		Steps.waitForText(main, "Tiene compras pendientes de enviar la imagen desde hace más de un día. No puede crear nuevas compras hasta enviarlas.");
	}

	@Test
	public void aNewPurchaseNeedsAnOrganization() throws Exception {
		// An empty organizationIds array for the empleado user; the list must then show the notice
		// and no add button.
		portal.getServer().getStore().user(20156).add("organizationIds", new JsonArray());
		open();
		Steps.waitFor(main, SolicitudlListFragment.class);
		Steps.waitForText(main, "No tiene organizaciones asignadas. Contacte con el administrador para que se las asigne.");
		assertNull(main.findViewById(R.id.action_button));
	}

	@Test
	public void purchasesNeedAResponsableTecnico() throws Exception {
		// Setting responsableTecnicoId to 0 must bring up the notice on the list screen.
		portal.getServer().getStore().user(20156).addProperty("responsableTecnicoId", 0);
		open();
		Steps.waitFor(main, SolicitudlListFragment.class);
		Steps.waitForText(main, "No tiene responsable técnico asignado. Contacte con el administrador para que se lo asigne.");
	}

	@Test
	public void aNewPurchaseNeedsEzAndComment() throws Exception {
		open();
		Steps.rows(main, R.id.listView1, 0);
		Ui.click(main, R.id.action_button);
		Steps.waitFor(main, SolicitudAddFragment.class);
		// Sending the empty form must set errors on both fields and store nothing. The EZ message
		// ends with a space, which is matched as is.
		Ui.click(main, R.id.buttonSend);
		assertEquals("Por favor rellene la EZ ", ((TextView) main.findViewById(R.id.autoCompleteEZ)).getError().toString());
		assertEquals("Por favor rellene el comentario", ((TextView) main.findViewById(R.id.txtComentario)).getError().toString());
		assertTrue(portal.getServer().getStore().table("compras").isEmpty());
	}

	@Test
	public void documentationIsNotSentWithoutADocument() throws Exception {
		JSONObject compra = compra(false);
		openCompra(0);
		// With no document attached, sending shows a toast, and the request keeps status 6.
		Ui.click(main, R.id.action_button_send);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "La solicitud no contiene documentos, por favor adjunte la documentación antes de enviar."
					.equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(6, Store.num(stored(compra.getLong("solicitudCompraId")), "status"));
	}

	@Test
	public void leavingWhileTheFirstSyncRunsIsSafe() {
		main = Steps.login("empleado");
		// AsyncTask background work is queued on this paused executor until runAll, so the sync is
		// still pending when the user leaves through drawer item 0.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Steps.openTile(main, "Compras urgentes");
		Ui.drawer(main, 0);
		// The queued work runs only now, after the list screen is gone, and the home fragment must
		// then be shown.
		background.runAll();
		Ui.waitUntil(() -> Ui.shown(main) instanceof HomeAppFragment);
	}

	@Test
	public void aFailedSyncIsReportedAsFailed() {
		main = Steps.login("empleado");
		portal.getServer().stop();
		// Holds null until the callback runs and then the success flag it was given; with the
		// server stopped, that flag must be false.
		final Boolean[] synced = new Boolean[1];
		new GetSolicitudesCompraAsyncTask(main, false, success -> synced[0] = success).execute();
		Ui.waitUntil(() -> synced[0] != null);
		assertFalse(synced[0]);
	}

	@Test
	public void theWorkflowToolbarCyclesAtItsPaceAfterBack() throws Exception {
		long id = compra(false).getLong("solicitudCompraId");
		// Sent so that the request reaches the responsable's workflow list.
		steps.call("empleado", "/cser.solicitudcompra/envio-documentacion", "{solicitudCompraId:" + id + ", comentario:''}");
		main = Steps.login("responsable");
		Ui.drawer(main, 2);
		Steps.waitFor(main, WorkflowListFragment.class);
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, SolicitudEditFragment.class);
		// A round trip to the comments screen and back to the edit screen comes before the
		// switcher is timed.
		Ui.click(main, R.id.buttonComments);
		Steps.waitFor(main, SolicitudCommentsFragment.class);
		main.onBackPressed();
		Steps.waitFor(main, SolicitudEditFragment.class);

		TextSwitcher switcher = (TextSwitcher) main.findViewById(R.id.workflow_toolbar_switcher);
		// The view shown before the wait; assertNotSame compares identity, not text.
		View shown = switcher.getCurrentView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// one step of the cycle in 3 s: the switcher shows its other view
		assertNotSame(shown, switcher.getCurrentView());
	}

	/** A purchase the employee asked for, waiting for its documentation; with a photo attached if told. */
	private JSONObject compra(boolean withImage) throws Exception {
		// Sent as the empleado. The answer holds the request's id and the folder id used for its
		// attachments.
		JSONObject compra = (JSONObject) steps.call("empleado", "/cser.solicitudcompra/send-solicitud-compra",
			"{ezId:50001, comentario:'Tornillería M8', latitud:40.1, longitud:-3.1, organizationId:31002, folderRepositoryId:20147}");
		if (withImage) {
			// Attaches the PNG to the request's folder as the empleado. Repository 20147 matches
			// the folderRepositoryId in the request.
			steps.attach("empleado", 20147, compra.getLong("folderId"), "foto.png", "image/png", Steps.PNG);
		}
		return compra;
	}

	private void open() {
		main = Steps.login("empleado");
		Steps.openTile(main, "Compras urgentes");
	}

	/** Opens the request in that row of the first tab. */
	private void openCompra(int row) {
		open();
		// Waits for row + 1 rows, so the tapped row exists.
		ListView list = Steps.rows(main, R.id.listView1, row + 1);
		Steps.tapRow(list, row);
		Steps.waitFor(main, SolicitudEditFragment.class);
	}

	private JsonObject stored(long id) {
		// The purchase's row in the store, matched on solicitudCompraId.
		return portal.getServer().getStore().get("compras", "solicitudCompraId", id);
	}

	private String text(int id) {
		// Looks in the current fragment's view.
		return text(Ui.shown(main).getView(), id);
	}

	private static String text(View parent, int id) {
		TextView view = (TextView) parent.findViewById(id);
		// A missing view fails here as an assertion rather than as a NullPointerException.
		assertNotNull(view);
		return view.getText().toString();
	}
}
