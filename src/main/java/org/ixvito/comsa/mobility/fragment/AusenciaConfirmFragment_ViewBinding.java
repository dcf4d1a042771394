/*
 * Connects AusenciaConfirmFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the matching fragment field, and wires four views to debounced click
 * handlers that call goNext, toolbarHistory, toolbarCancel and toolbarAction on the fragment.
 * Those four clicked views are also kept here so that unbind can detach their listeners later.
 * unbind may run only once, after the views are no longer used, and it clears both the fragment's
 * fields and the listeners.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class AusenciaConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AusenciaConfirmFragment target;

  /**
   * Held only so unbind can remove this view's click listener; the other three View fields below
   * serve the same purpose.
   */
  private View btnNextView;

  private View historyView;

  private View cancelView;

  private View actionsView;

  /**
   * Must run on the UI thread with the fragment's inflated root as source; a missing id or a view
   * of the wrong type makes the lookup throw, and the message names the field.
   */
  @UiThread
  public AusenciaConfirmFragment_ViewBinding(final AusenciaConfirmFragment target, View source) {
    this.target = target;

    View view;
    // The RecyclerView gets no click handler, so it is only looked up and cast, and no View is
    // kept for it.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // Each clickable view is looked up once as a plain View so the same reference can be cast into
    // the field, kept for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'goNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap does not run goNext twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.goNext();
      }
    });
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatusAlbaran, "field 'textStatus'", TextView.class);
    target.textAusenciaName = Utils.findRequiredViewAsType(source, R.id.textAusenciaName, "field 'textAusenciaName'", TextView.class);
    target.toolbarWorkflow = Utils.findRequiredViewAsType(source, R.id.toolbar_workflow, "field 'toolbarWorkflow'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory' and method 'toolbarHistory'");
    target.toolbarWorkflowHistory = Utils.castView(view, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.toolbarHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel' and method 'toolbarCancel'");
    target.toolbarWorkflowCancel = Utils.castView(view, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.toolbarCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction' and method 'toolbarAction'");
    target.toolbarWorkflowAction = Utils.castView(view, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction'", ImageView.class);
    actionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.toolbarAction();
      }
    });
    target.toolbarWorkflowSwitcher = Utils.findRequiredViewAsType(source, R.id.workflow_toolbar_switcher, "field 'toolbarWorkflowSwitcher'", TextSwitcher.class);
  }

  /**
   * Clears the fragment's nine view fields first and then the four click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    AusenciaConfirmFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btnNext = null;
    target.textStatus = null;
    target.textAusenciaName = null;
    target.toolbarWorkflow = null;
    target.toolbarWorkflowHistory = null;
    target.toolbarWorkflowCancel = null;
    target.toolbarWorkflowAction = null;
    target.toolbarWorkflowSwitcher = null;

    // The click handlers hold the fragment directly, so removing the listeners is what stops a
    // late click from reaching it after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    actionsView.setOnClickListener(null);
    actionsView = null;
  }
}
