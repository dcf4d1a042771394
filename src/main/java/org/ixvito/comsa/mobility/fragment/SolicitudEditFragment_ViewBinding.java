package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.imagegallery.ImageGalleryScreenlet;
import com.software.shell.fab.ActionButton;

import org.ixvito.comsa.mobility.R;

/**
 * Binds the edit fragment's views and wires three workflow toolbar icons to its toolbarHistory,
 * toolbarCancel and toolbarAction methods.
 */
public class SolicitudEditFragment_ViewBinding implements Unbinder {
  private SolicitudEditFragment target;

  /**
   * These hold the clickable views so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View workflowHistoryView;
  private View workflowCancelView;
  private View workflowActionView;

  @UiThread
  public SolicitudEditFragment_ViewBinding(final SolicitudEditFragment target, View source) {
    this.target = target;

    // Reused for each of the three toolbar views, so it is copied into the matching field before
    // being reassigned.
    View view;
    target.getBtnSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'getBtnSend'", ActionButton.class);
    target.getBtnCancel = Utils.findRequiredViewAsType(source, R.id.action_button_cancel, "field 'getBtnCancel'", ActionButton.class);
    target.getEz = Utils.findRequiredViewAsType(source, R.id.autoCompleteEZ, "field 'getEz'", TextView.class);
    target.getComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'getComentario'", TextView.class);
    target.getPedido = Utils.findRequiredViewAsType(source, R.id.txtPedido, "field 'getPedido'", TextView.class);
    target.getProveedor = Utils.findRequiredViewAsType(source, R.id.txtProveedor, "field 'getProveedor'", TextView.class);
    target.getLayoutMotivo = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'getLayoutMotivo'", LinearLayout.class);
    target.getMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'getMotivoRechazo'", TextView.class);
    target.getStatusParte = Utils.findRequiredViewAsType(source, R.id.textStatusParte, "field 'getStatusParte'", TextView.class);
    target.getSolicitudName = Utils.findRequiredViewAsType(source, R.id.textSolicitudName, "field 'getSolicitudName'", TextView.class);
    target.getBtnGallery = Utils.findRequiredViewAsType(source, R.id.buttonGallery, "field 'getBtnGallery'", ActionButton.class);
    target.getBtnComments = Utils.findRequiredViewAsType(source, R.id.buttonComments, "field 'getBtnComments'", ActionButton.class);
    target.getButtomUploadGallery = Utils.findRequiredViewAsType(source, R.id.liferay_upload_fab, "field 'getButtomUploadGallery'", FloatingActionButton.class);
    target.getGallery = Utils.findRequiredViewAsType(source, R.id.gallerySolicitud, "field 'getGallery'", ImageGalleryScreenlet.class);
    // Found as a plain View first, so the same instance receives both the typed field and the
    // click listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_history, "field 'getToolBarWorkflowHistory' and method 'toolbarHistory'");
    target.getToolBarWorkflowHistory = Utils.castView(view, R.id.workflow_toolbar_history, "field 'getToolBarWorkflowHistory'", ImageView.class);
    workflowHistoryView = view;
    // Repeated clicks are dropped until the main thread has handled the first one, so a double tap
    // runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can reach it. Unbind removes this listener, so it cannot
        // fire on a cleared target.
        target.toolbarHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_cancel, "field 'getToolBarWorkflowCancel' and method 'toolbarCancel'");
    target.getToolBarWorkflowCancel = Utils.castView(view, R.id.workflow_toolbar_cancel, "field 'getToolBarWorkflowCancel'", ImageView.class);
    workflowCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_actions, "field 'getToolBarWorkflowAction' and method 'toolbarAction'");
    target.getToolBarWorkflowAction = Utils.castView(view, R.id.workflow_toolbar_actions, "field 'getToolBarWorkflowAction'", ImageView.class);
    workflowActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarAction();
      }
    });
    target.toolbarWorkflow = Utils.findRequiredViewAsType(source, R.id.toolbar_workflow, "field 'toolbarWorkflow'", Toolbar.class);
    target.getToolBarWorkflowSwitcher = Utils.findRequiredViewAsType(source, R.id.workflow_toolbar_switcher, "field 'getToolBarWorkflowSwitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudEditFragment target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getBtnSend = null;
    target.getBtnCancel = null;
    target.getEz = null;
    target.getComentario = null;
    target.getPedido = null;
    target.getProveedor = null;
    target.getLayoutMotivo = null;
    target.getMotivoRechazo = null;
    target.getStatusParte = null;
    target.getSolicitudName = null;
    target.getBtnGallery = null;
    target.getBtnComments = null;
    target.getButtomUploadGallery = null;
    target.getGallery = null;
    target.getToolBarWorkflowHistory = null;
    target.getToolBarWorkflowCancel = null;
    target.getToolBarWorkflowAction = null;
    target.toolbarWorkflow = null;
    target.getToolBarWorkflowSwitcher = null;

    // The listeners hold the target. Removing them keeps the fragment from staying reachable
    // through its old views.
    workflowHistoryView.setOnClickListener(null);
    workflowHistoryView = null;
    workflowCancelView.setOnClickListener(null);
    workflowCancelView = null;
    workflowActionView.setOnClickListener(null);
    workflowActionView = null;
  }
}
