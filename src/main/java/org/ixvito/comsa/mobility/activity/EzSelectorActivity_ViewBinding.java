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

/**
 * Binds the four views of EzSelectorActivity to its fields and clears them again on unbind.
 */
public class EzSelectorActivity_ViewBinding implements Unbinder {
  private EzSelectorActivity target;

  @UiThread
  public EzSelectorActivity_ViewBinding(EzSelectorActivity target) {
    // Looks the views up from the window's decor view, so setContentView must run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EzSelectorActivity_ViewBinding(EzSelectorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong view type; the string
    // names the field in that error.
    target.getLabelBuscadorEZ = Utils.findRequiredViewAsType(source, R.id.section_label_day, "field 'getLabelBuscadorEZ'", TextView.class);
    target.getList = Utils.findRequiredViewAsType(source, R.id.listEZSelector, "field 'getList'", ListView.class);
    target.getButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'getButtonCancel'", Button.class);
    target.getSearchEz = Utils.findRequiredViewAsType(source, R.id.input_select_ez, "field 'getSearchEz'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EzSelectorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.getLabelBuscadorEZ = null;
    target.getList = null;
    target.getButtonCancel = null;
    target.getSearchEz = null;
  }
}
