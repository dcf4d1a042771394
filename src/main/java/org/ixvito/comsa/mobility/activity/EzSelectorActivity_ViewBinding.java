/*
 * Assigns EzSelectorActivity's four bound view fields by id under a root view and clears them
 * again on unbind. The one-argument constructor roots the lookup at the window's decor view, so
 * the content view must be set first. A missing id or a wrong view type makes
 * findRequiredViewAsType throw.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class EzSelectorActivity_ViewBinding implements Unbinder {
  private EzSelectorActivity target;

  @UiThread
  public EzSelectorActivity_ViewBinding(EzSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EzSelectorActivity_ViewBinding(EzSelectorActivity target, View source) {
    this.target = target;

    target.labelBuscadorEZ = Utils.findRequiredViewAsType(source, R.id.section_label_day, "field 'labelBuscadorEZ'", TextView.class);
    target.listEz = Utils.findRequiredViewAsType(source, R.id.listEZSelector, "field 'listEz'", ListView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.editSearchEz = Utils.findRequiredViewAsType(source, R.id.input_select_ez, "field 'editSearchEz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EzSelectorActivity target = this.target;
    // A second unbind throws rather than passing silently; the target is dropped before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBuscadorEZ = null;
    target.listEz = null;
    target.buttonCancel = null;
    target.editSearchEz = null;
  }
}
