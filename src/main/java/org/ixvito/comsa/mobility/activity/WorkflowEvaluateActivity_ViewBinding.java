/*
 * Binds WorkflowEvaluateActivity's buttonCancel to its layout view and clears it again on unbind.
 * The activity-only constructor searches the window's decor view, and the lookup throws if the id
 * is missing or the view is not a Button.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class WorkflowEvaluateActivity_ViewBinding implements Unbinder {
  private WorkflowEvaluateActivity target;

  @UiThread
  public WorkflowEvaluateActivity_ViewBinding(WorkflowEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkflowEvaluateActivity_ViewBinding(WorkflowEvaluateActivity target, View source) {
    this.target = target;

    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkflowEvaluateActivity target = this.target;
    // A second unbind throws here, because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
  }
}
