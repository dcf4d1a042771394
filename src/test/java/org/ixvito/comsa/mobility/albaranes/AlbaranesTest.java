/*
 * Runs the delivery-note jobs through the app's own screens against the portal that PortalRule
 * starts for each test. Each test first creates records as the employee through Steps.call, using
 * draft() and sent(), or moves them through a workflow decision. It then logs in, opens the
 * Albaranes tile, and drives the tabs, rows, form and buttons. Finally it checks both the screen
 * and the records in the server's Store. The error-path tests stop the server partway through, or
 * hold AsyncTask work in a PausedExecutorService, to reach failure and timing cases.
 */
package org.ixvito.comsa.mobility.albaranes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.compras.Steps;
import org.ixvito.comsa.mobility.fragment.AlbaranAddFragment;
import org.ixvito.comsa.mobility.fragment.AlbaranListFragment;
import org.ixvito.comsa.mobility.fragment.AlbaranPdfFragment;
import org.ixvito.comsa.mobility.fragment.HomeAppFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudSuccesFragment;
import org.ixvito.comsa.mobility.task.GetAlbaranesAsyncTask;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import portal.Store;

/** Jobs A1-A10 (delivery notes) from the Albaranes tile, against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbaranesTest {

	/**
	 * This workflow class name is passed to steps.decide together with an albarán id to select the
	 * record the decision applies to.
	 */
	private static final String ALBARAN = "com.app.cser.intranet.model.Albaran";

	@Rule
	public PortalRule portal = new PortalRule();

	/**
	 * Steps receives the rule itself, because the rule creates its server only in before(), which
	 * runs after this field is set.
	 */
	private final Steps steps = new Steps(portal);

	/**
	 * Set by open() or Steps.login in each test that needs the main screen.
	 */
	private MainActivity main;

	@Test
	public void a1ListsMyAlbaranes() throws Exception {
		// Two albaranes are created and only one is sent, so the first tab, which holds drafts,
		// should list exactly one row.
		JSONObject draft = draft();
		sent(draft());
		open();
		ListView list = Steps.rows(main, R.id.listView1, 1);
		assertEquals("Albarán " + draft.getLong("albaranId"), text(list.getChildAt(0), R.id.textAlbaranName));
		assertEquals("Albaranes de proveedores", text(list.getChildAt(0), R.id.textAlbaranTipo));
		assertEquals("BORRADOR", text(list.getChildAt(0), R.id.textStatus));
		assertEquals("Albaranes Borrador", text(main.getWindow().getDecorView(), R.id.toolbarText));

		// Tab 1 holds pending albaranes, where the sent one appears.
		tab(1);
		assertEquals("PENDIENTE", text(Steps.rows(main, R.id.listView1, 1).getChildAt(0), R.id.textStatus));
		assertEquals("Albaranes Pendientes", text(main.getWindow().getDecorView(), R.id.toolbarText));
	}

	@Test
	public void a2CreatesADraft() throws Exception {
		open();
		// Waits for the empty first tab to load before tapping add.
		Steps.rows(main, R.id.listView1, 0);
		Ui.click(main, R.id.action_button);

		Steps.waitFor(main, AlbaranAddFragment.class);
		// The add button must create exactly one record on the portal.
		List<JsonObject> albaranes = portal.getServer().getStore().table("albaranes");
		assertEquals(1, albaranes.size());
		JsonObject albaran = albaranes.get(0);
		// Status 2 is how a draft is stored, and the screen shows it as BORRADOR.
		assertEquals(2, Store.num(albaran, "status"));
		assertEquals(20156, Store.num(albaran, "userId"));
		assertEquals(132101, Store.num(albaran, "groupId"));
		assertEquals(1, Store.num(albaran, "tipo"));
		// The title is built from the stored id, so for albaranId 7 it reads "Albarán 7".
		assertEquals("Albarán " + Store.num(albaran, "albaranId"), text(R.id.textAlbaranName));
		assertEquals("BORRADOR", text(R.id.textStatusAlbaran));
	}

	@Test
	public void a3OpensAnAlbaran() throws Exception {
		JSONObject albaran = sent(draft());
		// After rejection the albarán is expected in tab 2.
		steps.decide(ALBARAN, albaran.getLong("albaranId"), "rechazar", "Falta el sello");
		open();
		Steps.rows(main, R.id.listView1, 0);
		tab(2);
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, AlbaranAddFragment.class);

		assertEquals("DENEGADO", text(R.id.textStatusAlbaran));
		// The comment shown is the one sent() stored, "Entrega parcial".
		assertEquals("Entrega parcial", text(R.id.txtComentario));
		assertEquals("Acme Mantenimiento Norte", ((Spinner) main.findViewById(R.id.spinnerOrganizacion)).getSelectedItem().toString());
		assertEquals("Albaranes de proveedores", ((Spinner) main.findViewById(R.id.spinnerTipo)).getSelectedItem().toString());
		// A denied albarán keeps its tipo fixed but lets the comment be edited.
		assertFalse(main.findViewById(R.id.spinnerTipo).isEnabled());
		assertTrue(main.findViewById(R.id.txtComentario).isEnabled());
		Steps.waitForText(main, "Falta el sello");
	}

	@Test
	public void a4AttachesAPhoto() throws Exception {
		JSONObject albaran = draft();
		openAlbaran(0);
		Ui.click(main, R.id.buttonGallery);
		// The picked file is a PNG, yet the stored entry is expected as image/jpeg.
		Steps.pick(main, "foto.png", Steps.PNG);

		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		List<JsonObject> files = portal.getServer().getStore().where("files", "folderId", albaran.getLong("folderId"));
		assertEquals(1, files.size());
		assertEquals("image/jpeg", Store.str(files.get(0), "mimeType"));
		// The repositoryId must equal the groupId that draft() used.
		assertEquals(132101, Store.num(files.get(0), "repositoryId"));
	}

	@Test
	public void a5AttachesAPdf() throws Exception {
		JSONObject albaran = draft();
		openAlbaran(0);
		Ui.click(main, R.id.buttonPdf);
		Intent chooser = Steps.pick(main, "albaran.pdf", Steps.PDF);
		// The returned chooser wraps the document request, whose type limits the choice to PDFs.
		assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		List<JsonObject> files = portal.getServer().getStore().where("files", "folderId", albaran.getLong("folderId"));
		assertEquals(1, files.size());
		assertEquals("application/pdf", Store.str(files.get(0), "mimeType"));
		// The portal stores file content as Base64, so the decoded bytes must equal the PDF byte
		// for byte.
		assertArrayEquals(Steps.PDF, java.util.Base64.getDecoder().decode(Store.str(files.get(0), "content")));
	}

	@Test
	public void a6OpensAndDeletesAPdf() throws Exception {
		JSONObject albaran = draft();
		// Attaching directly on the portal returns the entry id, which the PDF screen shows in its
		// toolbar title.
		long fileEntryId = steps.attach("empleado", 132101, albaran.getLong("folderId"), "albaran.pdf", "application/pdf", Steps.PDF);
		openAlbaran(0);
		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1).getChildAt(0).performClick();
		Steps.waitFor(main, AlbaranPdfFragment.class);
		assertEquals("PDF " + fileEntryId, text(main.getWindow().getDecorView(), R.id.toolbarText));
		final File pdf = new File(Environment.getExternalStorageDirectory(), "tmp_albaran.pdf");
		// The download runs in the background, so the test waits for the full length before
		// reading the file; otherwise it could read a partial file.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return pdf.length() == Steps.PDF.length;
			}
		});
		assertArrayEquals(Steps.PDF, Files.readAllBytes(pdf.toPath()));

		Ui.click(main, R.id.buttonOpenPdf);
		// The open button starts a chooser, and the view intent inside it must point at the
		// downloaded file.
		Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(pdf.getPath(), view.getData().getPath());

		Ui.click(main, R.id.buttonDeleteImage);
		// Deleting asks for confirmation, and the test accepts the dialog before expecting a
		// return to the form.
		Steps.accept(null);
		Steps.waitFor(main, AlbaranAddFragment.class);
		assertTrue(portal.getServer().getStore().where("files", "folderId", albaran.getLong("folderId")).isEmpty());
	}

	@Test
	public void a7SendsADraft() throws Exception {
		JSONObject draft = draft();
		long id = draft.getLong("albaranId");
		// The image is needed because a draft without an attachment is not sent, as the test
		// aDraftIsNotSentWithoutAnImageOrPdf shows.
		steps.attach("empleado", 132101, draft.getLong("folderId"), "foto.png", "image/png", Steps.PNG);
		// The position set here is expected back in the stored latitud and longitud.
		Steps.position(43.2630, -2.9350);
		openAlbaran(0);
		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		final Spinner organizacion = (Spinner) main.findViewById(R.id.spinnerOrganizacion);
		// Position 1 of the organization spinner is expected to be stored as organizationId 31002.
		organizacion.setSelection(1);
		Ui.type(main, R.id.txtComentario, "Material recibido completo");
		// Sending is delayed until the spinner really reports the new selection.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return organizacion.getSelectedItemPosition() == 1;
			}
		});
		Ui.click(main, R.id.action_button_send);

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		// This path shows ALBARÁN with an accent, while the resubmit path in a8 expects ALBARAN
		// without one.
		assertEquals("ALBARÁN -" + id + "\nEl albarán ha sido enviado correctamente.", text(R.id.textSuccesMessage));
		JsonObject albaran = stored(id);
		assertEquals(1, Store.num(albaran, "status"));
		assertEquals(31002, Store.num(albaran, "organizationId"));
		assertEquals(1, Store.num(albaran, "tipo"));
		assertEquals("Material recibido completo", Store.str(albaran, "comentario"));
		assertEquals(43.2630, albaran.get("latitud").getAsDouble(), 1e-9);
		assertEquals(-2.9350, albaran.get("longitud").getAsDouble(), 1e-9);
	}

	@Test
	public void a8ResubmitsADeniedAlbaranThroughItsTask() throws Exception {
		JSONObject albaran = sent(draft());
		long id = albaran.getLong("albaranId");
		steps.attach("empleado", 132101, albaran.getLong("folderId"), "foto.png", "image/png", Steps.PNG);
		steps.decide(ALBARAN, id, "rechazar", "Falta el sello");
		open();
		Steps.rows(main, R.id.listView1, 0);
		tab(2);
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, AlbaranAddFragment.class);
		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		Ui.click(main, R.id.action_button_send);

		// A denied albarán is resubmitted through WorkflowEvaluateActivity, which is started for a
		// result. The test builds that activity from the request intent and returns its result to
		// the main screen by hand.
		ShadowActivity.IntentForResult request = Steps.requested(main);
		final WorkflowEvaluateActivity evaluate = Robolectric.buildActivity(WorkflowEvaluateActivity.class, request.intent).setup().get();
		Ui.type(evaluate, R.id.comentarioWorkflow, "Sellado");
		ViewGroup actions = (ViewGroup) evaluate.findViewById(R.id.actions_workflow);
		// Only one transition, reenviar, is offered for a denied albarán.
		assertEquals(1, actions.getChildCount());
		Button reenviar = (Button) actions.getChildAt(0);
		assertEquals(WorkflowStringUtil.getStringTransition(evaluate, "reenviar"), reenviar.getText().toString());
		reenviar.performClick();
		Ui.waitFinished(evaluate);
		assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());

		Steps.waitFor(main, SolicitudSuccesFragment.class);
		assertEquals("ALBARAN -" + id + "\nEl albaran ha sido enviado correctamente.", text(R.id.textSuccesMessage));
		assertEquals(1, Store.num(stored(id), "status"));
		// The comment typed in the evaluate screen must be the one on the latest workflow log.
		List<JsonObject> logs = portal.getServer().getStore().where("workflowLogs", "classPK", id);
		assertEquals("Sellado", Store.str(logs.get(logs.size() - 1), "comment"));
	}

	@Test
	public void a9WithdrawsAPendingAlbaran() throws Exception {
		long id = sent(draft()).getLong("albaranId");
		open();
		Steps.rows(main, R.id.listView1, 0);
		tab(1);
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, AlbaranAddFragment.class);
		// Withdrawing asks for confirmation, and the albarán then returns to status 2 and to the
		// drafts tab.
		Ui.click(main, R.id.action_button_cancel);
		Steps.accept(null);

		Steps.waitFor(main, AlbaranListFragment.class);
		assertEquals(2, Store.num(stored(id), "status"));
		assertEquals("BORRADOR", text(Steps.rows(main, R.id.listView1, 1).getChildAt(0), R.id.textStatus));
	}

	@Test
	public void a10DeletesADraft() throws Exception {
		draft();
		open();
		ListView list = Steps.rows(main, R.id.listView1, 1);
		// The long-press listener is called directly, the same way the list would call it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Steps.accept(null);

		Steps.rows(main, R.id.listView1, 0);
		// Waiting for an empty list comes first, so the store is checked only after the delete has
		// finished.
		assertTrue(portal.getServer().getStore().table("albaranes").isEmpty());
	}

	// error paths

	@Test
	public void aDraftIsNotSentWithoutAnImageOrPdf() throws Exception {
		// The draft has no attachment, so the send must stop with the message and leave status 2
		// unchanged.
		long id = draft().getLong("albaranId");
		openAlbaran(0);
		Ui.click(main, R.id.action_button_send);
		Steps.waitForText(main, "Debe adjuntar al menos una imagen");
		assertEquals(2, Store.num(stored(id), "status"));
	}

	@Test
	public void aFailedAddShowsItsToast() throws Exception {
		open();
		Steps.rows(main, R.id.listView1, 0);
		// The server is stopped after the list has loaded, so only the add call fails, and the
		// list screen stays shown.
		portal.getServer().stop();
		Ui.click(main, R.id.action_button);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Error al añadir el albarán".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(Ui.shown(main) instanceof AlbaranListFragment);
	}

	@Test
	public void aFailedSyncKeepsTheStoredAlbaranesAndSaysSo() throws Exception {
		draft();
		open();
		Steps.rows(main, R.id.listView1, 1);
		// The refresh runs with the server down. The dialog that onRefresh shows is captured right
		// away so the test can wait for it to close.
		portal.getServer().stop();
		((AlbaranListFragment) Ui.shown(main)).onRefresh();
		final Dialog progress = ShadowDialog.getLatestDialog();
		Ui.waitUntil(() -> !progress.isShowing());
		// The failed refresh must leave the one stored row in place.
		assertEquals(1, ((ListView) main.findViewById(R.id.listView1)).getAdapter().getCount());

		// The array lets the lambda hand back the result, and null means the callback has not run
		// yet.
		final Boolean[] synced = new Boolean[1];
		new GetAlbaranesAsyncTask(main, false, success -> synced[0] = success).execute();
		Ui.waitUntil(() -> synced[0] != null);
		// Run directly, the task reports the failed sync as false.
		assertFalse(synced[0]);
	}

	@Test
	public void leavingWhileTheFirstSyncRunsIsSafe() {
		main = Steps.login("empleado");
		// The paused executor holds the tile's first sync until runAll, so the drawer can leave
		// the Albaranes screen first.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		Steps.openTile(main, "Albaranes");
		Ui.drawer(main, 0);
		background.runAll();
		// Once the held work runs, the app must still end on the home screen.
		Ui.waitUntil(() -> Ui.shown(main) instanceof HomeAppFragment);
	}

	@Test
	public void aPdfFromAProviderIsUploadedWhole() throws Exception {
		JSONObject albaran = draft();
		openAlbaran(0);
		Ui.click(main, R.id.buttonPdf);
		ShadowActivity.IntentForResult request = Steps.requested(main);
		// This content URI is not a file, so the picker's result is served by the shadow content
		// resolver.
		Uri uri = Uri.parse("content://org.ixvito.docs/albaran.pdf");
		// as a provider's pipe: nothing reported available before it is read
		shadowOf(main.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(Steps.PDF) {
			@Override
			public synchronized int available() {
				// Reporting nothing available means the upload cannot rely on available() to size
				// the file, yet the whole PDF must still arrive.
				return 0;
			}
		});
		// The picker's result is returned to the main screen by hand, since no document app runs.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));

		Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		JsonObject file = portal.getServer().getStore().where("files", "folderId", albaran.getLong("folderId")).get(0);
		assertArrayEquals(Steps.PDF, java.util.Base64.getDecoder().decode(Store.str(file, "content")));
	}

	@Test
	public void aPdfIsNotOpenedBeforeItLoads() throws Exception {
		JSONObject albaran = draft();
		steps.attach("empleado", 132101, albaran.getLong("folderId"), "albaran.pdf", "application/pdf", Steps.PDF);
		openAlbaran(0);
		ViewGroup gallery = Steps.screenletRows(main.findViewById(R.id.gallerySolicitud), 1);
		// The gallery has already loaded, so pausing the executor now keeps only the PDF download
		// from running.
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		gallery.getChildAt(0).performClick();
		Steps.waitFor(main, AlbaranPdfFragment.class);
		// Earlier starts are cleared so the check below sees only what the open button does.
		shadowOf(main).clearNextStartedActivities();
		Ui.click(main, R.id.buttonOpenPdf);
		// No view intent may start while the PDF has not been downloaded.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A draft the employee created earlier. */
	private JSONObject draft() throws Exception {
		// The albarán is created as the employee, with the user, company, group and tipo that the
		// store checks in a2 and a4 expect.
		return (JSONObject) steps.call("empleado", "/cser.albaran/add-albaran",
			"{userId:20156, companyId:20116, groupId:132101, tipo:1}");
	}

	/** The draft, sent for approval with a comment and an organization. */
	private JSONObject sent(JSONObject draft) throws Exception {
		// Sends the draft with organization 31002 and the comment "Entrega parcial", which a3
		// reads back from the form.
		return (JSONObject) steps.call("empleado", "/cser.albaran/send-albaran", "{albaranId:" + draft.getLong("albaranId")
			+ ", tipo:1, organizationId:31002, comentario:'Entrega parcial', latitud:0, longitud:0}");
	}

	private void open() {
		// Each test logs in anew against this test's portal.
		main = Steps.login("empleado");
		Steps.openTile(main, "Albaranes");
	}

	/** Opens the albarán in that row of the first tab (drafts). */
	private void openAlbaran(int row) {
		open();
		// Expects row + 1 rows before tapping, so row 0 needs exactly one draft listed.
		Steps.tapRow(Steps.rows(main, R.id.listView1, row + 1), row);
		Steps.waitFor(main, AlbaranAddFragment.class);
	}

	private void tab(int position) {
		((TabLayout) main.findViewById(R.id.tabsContadores)).getTabAt(position).select();
	}

	private JsonObject stored(long id) {
		// Reads the albarán's current record straight from the portal's store, so checks see the
		// server side and not the screen.
		return portal.getServer().getStore().get("albaranes", "albaranId", id);
	}

	private String text(int id) {
		// Looks up the view within the fragment now in the container, so other views in the window
		// with the same id are not picked.
		return text(Ui.shown(main).getView(), id);
	}

	private static String text(View parent, int id) {
		// The view is cast to TextView, so an id that is not a TextView fails the test with a
		// ClassCastException.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
