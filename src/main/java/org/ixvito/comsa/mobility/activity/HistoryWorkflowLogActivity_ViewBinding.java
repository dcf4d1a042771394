/*
 * Assigns HistoryWorkflowLogActivity's listHistory field from a root view, by default the window's
 * decor view, and nulls it on unbind; the lookup throws if the id is missing or is not a ListView.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class HistoryWorkflowLogActivity_ViewBinding implements Unbinder {
  private HistoryWorkflowLogActivity target;

  @UiThread
  public HistoryWorkflowLogActivity_ViewBinding(HistoryWorkflowLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryWorkflowLogActivity_ViewBinding(HistoryWorkflowLogActivity target, View source) {
    this.target = target;

    target.listHistory = Utils.findRequiredViewAsType(source, R.id.listHistory, "field 'listHistory'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryWorkflowLogActivity target = this.target;
    // Unbinding twice throws, since the first call clears target before nulling the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHistory = null;
  }
}
