/*
 * Checks the workflow toolbar on a compra's and an ausencia's screen, opened by the responsable
 * from his task list. Each test seeds one item as empleado. openTask then logs in, taps the only
 * task row, waits for the item's fragment and checks that the toolbar is visible, which sets main
 * for the later helpers. A toolbar action follows (evaluate, history or cancel), and its effect is
 * read back from the portal server's store tables rather than the screen.
 */
package org.ixvito.comsa.mobility.workflow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.HistoryWorkflowLogActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.ixvito.comsa.mobility.activity.WorkflowEvaluateActivity;
import org.ixvito.comsa.mobility.compras.Steps;
import org.ixvito.comsa.mobility.fragment.AusenciaConfirmFragment;
import org.ixvito.comsa.mobility.fragment.SolicitudEditFragment;
import org.ixvito.comsa.mobility.fragment.WorkflowListFragment;
import org.ixvito.comsa.mobility.util.WorkflowStringUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The workflow toolbars of a compra (SolicitudEditFragment) and an ausencia (AusenciaConfirmFragment)
 * as the responsable opens them from his task list: actions, history and the ausencia's cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowToolbarTest {

	/**
	 * The rule's store is read directly for item status, workflow logs and tasks.
	 */
	@Rule
	public PortalRule portal = new PortalRule();

	private MainActivity main;

	private JsonObject empleado(String path, String params) {
		return portal.call("empleado", "empleado1", path, params).getAsJsonObject();
	}

	/** A compra empleado asked for and documented, waiting for the responsable. */
	private long compra() {
		long id = empleado("/cser.solicitudcompra/send-solicitud-compra", "{\"ezId\": 50001, \"comentario\": \"Tornillería\", "
			+ "\"folderRepositoryId\": 20147, \"latitud\": 0, \"longitud\": 0, \"organizationId\": 31002}").get("solicitudCompraId").getAsLong();
		// The Factura comment is the last log entry aComprasToolbarShowsItsHistory expects.
		empleado("/cser.solicitudcompra/envio-documentacion", "{\"solicitudCompraId\": " + id + ", \"comentario\": \"Factura\"}");
		return id;
	}

	/** An ausencia of one day empleado sent. */
	private long ausencia() {
		// The returned ausenciaId keys the one-day detail and the send.
		long id = empleado("/cser.ausencia/add-ausencia", "{\"ejercicio\": 2025, \"tipoAusencia\": 11}").get("ausenciaId").getAsLong();
		empleado("/cser.ausenciadetalle/create-ausencia-detalle", "{\"ausenciaId\": " + id
			+ ", \"fechaSolicitada\": 1754604000000, \"totalHoras\": 0, \"comentario\": \"\"}");
		empleado("/cser.ausencia/send-ausencia", "{\"ausenciaId\": " + id + "}");
		return id;
	}

	/** responsable opens his only task and waits for its item's screen. */
	private void openTask(Class<? extends Fragment> screen) {
		main = Ui.login("responsable", "responsable1");
		Ui.drawer(main, 2);
		Steps.waitFor(main, WorkflowListFragment.class);
		// Steps.rows waits for exactly one row, so each test must seed only one task.
		Steps.tapRow(Steps.rows(main, R.id.listView1, 1), 0);
		Steps.waitFor(main, screen);
		assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_workflow).getVisibility());
	}

	/** The actions icon, the transition picked in WorkflowEvaluateActivity, and back to the task list. */
	private void evaluate(String transition) {
		Ui.click(main, R.id.workflow_toolbar_actions);
		// The actions icon starts WorkflowEvaluateActivity for a result; the captured request's
		// intent builds that activity here.
		ShadowActivity.IntentForResult request = Steps.requested(main);
		final WorkflowEvaluateActivity evaluate = Robolectric.buildActivity(WorkflowEvaluateActivity.class, request.intent).setup().get();
		ViewGroup actions = (ViewGroup) evaluate.findViewById(R.id.actions_workflow);
		String text = WorkflowStringUtil.getStringTransition(evaluate, transition);
		// Every Button whose text matches the transition's label is clicked.
		for (int i = 0; i < actions.getChildCount(); i++) {
			if (actions.getChildAt(i) instanceof Button && text.equals(((Button) actions.getChildAt(i)).getText().toString())) {
				actions.getChildAt(i).performClick();
			}
		}
		Ui.waitFinished(evaluate);
		assertEquals(Activity.RESULT_OK, shadowOf(evaluate).getResultCode());
		// The result intent is forwarded by hand because Robolectric doesn't route it; main then
		// goes back to the task list.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(evaluate).getResultIntent());
		Steps.waitFor(main, WorkflowListFragment.class);
	}

	/** The history icon: the item's log, as many rows as the portal keeps, the last one's comment. */
	private void history(long id, String lastComment) {
		Ui.click(main, R.id.workflow_toolbar_history);
		HistoryWorkflowLogActivity history = Ui.follow(main, HistoryWorkflowLogActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listHistory);
		// The expected row count comes from the workflowLogs rows whose classPK is the item id; at
		// least one is needed, or the row read asks for position -1.
		int count = portal.getServer().getStore().where("workflowLogs", "classPK", id).size();
		assertEquals(count, list.getAdapter().getCount());
		View row = list.getAdapter().getView(count - 1, null, list);
		assertEquals(lastComment, ((TextView) row.findViewById(R.id.textDetail)).getText().toString());
	}

	private long status(String table, String key, long id) {
		// Reads the status field of the row in table whose key column equals id.
		return portal.getServer().getStore().get(table, key, id).get("status").getAsLong();
	}

	@Test
	public void theResponsableApprovesACompraFromItsToolbar() {
		long id = compra();
		openTask(SolicitudEditFragment.class);
		evaluate("aprobar");
		// Checks the stored compra, so the approval must have reached the portal, not only the
		// screen.
		assertEquals(0, status("compras", "solicitudCompraId", id));
	}

	@Test
	public void aComprasToolbarShowsItsHistory() {
		long id = compra();
		openTask(SolicitudEditFragment.class);
		history(id, "Factura");
	}

	@Test
	public void theResponsableDeniesAnAusenciaFromItsToolbar() {
		long id = ausencia();
		openTask(AusenciaConfirmFragment.class);
		evaluate("rechazar");
		assertEquals(4, status("ausencias", "ausenciaId", id));
	}

	@Test
	public void anAusenciasToolbarShowsItsHistory() {
		long id = ausencia();
		openTask(AusenciaConfirmFragment.class);
		history(id, "");
	}

	@Test
	public void anAusenciasToolbarWithdrawsIt() {
		long id = ausencia();
		openTask(AusenciaConfirmFragment.class);
		Ui.click(main, R.id.workflow_toolbar_cancel);
		// The question's title is checked on the dialog Steps.accept returns.
		AlertDialog question = Steps.accept(null);
		assertEquals(main.getString(R.string.retirar_solicitud), shadowOf(question).getTitle().toString());
		Steps.waitFor(main, WorkflowListFragment.class);
		assertEquals(2, status("ausencias", "ausenciaId", id));
		// Withdrawing removes every workflow task of the ausencia from the store.
		assertEquals(0, portal.getServer().getStore().where("workflowTasks", "entryClassPK", id).size());
	}
}
