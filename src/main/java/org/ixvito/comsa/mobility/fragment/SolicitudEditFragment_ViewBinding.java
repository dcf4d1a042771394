/*
 * Wires SolicitudEditFragment's view fields and three toolbar click handlers to the inflated
 * layout. The constructor looks up each id and casts it to the field's type, failing when a
 * required view is absent. The history, cancel and action icons each get a debouncing listener
 * that calls the matching fragment method. The three clickable views are kept in this object's own
 * fields so unbind can remove their listeners after it has nulled the fragment's fields.
 */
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

public class SolicitudEditFragment_ViewBinding implements Unbinder {
  private SolicitudEditFragment target;

  /**
   * Kept only so unbind can detach the click listeners from these exact views once the fragment's
   * fields are cleared.
   */
  private View workflowHistoryView;
  private View workflowCancelView;
  private View workflowActionView;

  @UiThread
  public SolicitudEditFragment_ViewBinding(final SolicitudEditFragment target, View source) {
    this.target = target;

    // Reused for each of the three toolbar icons: found first as a plain View, then cast into the
    // fragment field, stored, and given a listener.
    View view;
    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'buttonSend'", ActionButton.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.action_button_cancel, "field 'buttonCancel'", ActionButton.class);
    target.textEz = Utils.findRequiredViewAsType(source, R.id.autoCompleteEZ, "field 'textEz'", TextView.class);
    target.textComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'textComentario'", TextView.class);
    target.textPedido = Utils.findRequiredViewAsType(source, R.id.txtPedido, "field 'textPedido'", TextView.class);
    target.textProveedor = Utils.findRequiredViewAsType(source, R.id.txtProveedor, "field 'textProveedor'", TextView.class);
    target.layoutMotivo = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'layoutMotivo'", LinearLayout.class);
    target.textMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'textMotivoRechazo'", TextView.class);
    target.textStatusParte = Utils.findRequiredViewAsType(source, R.id.textStatusParte, "field 'textStatusParte'", TextView.class);
    target.textSolicitudName = Utils.findRequiredViewAsType(source, R.id.textSolicitudName, "field 'textSolicitudName'", TextView.class);
    target.buttonGallery = Utils.findRequiredViewAsType(source, R.id.buttonGallery, "field 'buttonGallery'", ActionButton.class);
    target.buttonComments = Utils.findRequiredViewAsType(source, R.id.buttonComments, "field 'buttonComments'", ActionButton.class);
    target.buttonUploadGallery = Utils.findRequiredViewAsType(source, R.id.liferay_upload_fab, "field 'buttonUploadGallery'", FloatingActionButton.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallerySolicitud, "field 'gallery'", ImageGalleryScreenlet.class);
    // The description names both the field and the method, so the error for a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory' and method 'toolbarHistory'");
    target.toolbarWorkflowHistory = Utils.castView(view, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory'", ImageView.class);
    workflowHistoryView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // quick double tap calls toolbarHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel' and method 'toolbarCancel'");
    target.toolbarWorkflowCancel = Utils.castView(view, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel'", ImageView.class);
    workflowCancelView = view;
    // Same pattern as the history icon, calling toolbarCancel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction' and method 'toolbarAction'");
    target.toolbarWorkflowAction = Utils.castView(view, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction'", ImageView.class);
    workflowActionView = view;
    // Same pattern again, calling toolbarAction.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarAction();
      }
    });
    // These two views are bound as fields only, with no click handler.
    target.toolbarWorkflow = Utils.findRequiredViewAsType(source, R.id.toolbar_workflow, "field 'toolbarWorkflow'", Toolbar.class);
    target.toolbarWorkflowSwitcher = Utils.findRequiredViewAsType(source, R.id.workflow_toolbar_switcher, "field 'toolbarWorkflowSwitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudEditFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonSend = null;
    target.buttonCancel = null;
    target.textEz = null;
    target.textComentario = null;
    target.textPedido = null;
    target.textProveedor = null;
    target.layoutMotivo = null;
    target.textMotivoRechazo = null;
    target.textStatusParte = null;
    target.textSolicitudName = null;
    target.buttonGallery = null;
    target.buttonComments = null;
    target.buttonUploadGallery = null;
    target.gallery = null;
    target.toolbarWorkflowHistory = null;
    target.toolbarWorkflowCancel = null;
    target.toolbarWorkflowAction = null;
    target.toolbarWorkflow = null;
    target.toolbarWorkflowSwitcher = null;

    // Listeners are removed through the stored views so they no longer call into the released
    // fragment.
    workflowHistoryView.setOnClickListener(null);
    workflowHistoryView = null;
    workflowCancelView.setOnClickListener(null);
    workflowCancelView = null;
    workflowActionView.setOnClickListener(null);
    workflowActionView = null;
  }
}
