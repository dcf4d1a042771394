/*
 * Assigns HistoryEzActivity's list and cancel button fields by id under a root view and nulls them
 * on unbind. The one-argument constructor uses the window's decor view as root; a missing id or a
 * wrong type makes findRequiredViewAsType throw.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class HistoryEzActivity_ViewBinding implements Unbinder {
  private HistoryEzActivity target;

  @UiThread
  public HistoryEzActivity_ViewBinding(HistoryEzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryEzActivity_ViewBinding(HistoryEzActivity target, View source) {
    this.target = target;

    target.listHistory = Utils.findRequiredViewAsType(source, R.id.listHistory, "field 'listHistory'", ListView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryEzActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listHistory = null;
    target.buttonCancel = null;
  }
}
