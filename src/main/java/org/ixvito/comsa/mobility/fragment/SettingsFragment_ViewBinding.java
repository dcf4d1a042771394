/*
 * Looks up SettingsFragment's two buttons and two text views in the given view tree and stores
 * them in its fields. unbind later sets those fields back to null and can run only once.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.buttonComplemento = Utils.findRequiredViewAsType(source, R.id.btnComplemento, "field 'buttonComplemento'", Button.class);
    target.buttonEz = Utils.findRequiredViewAsType(source, R.id.btnEz, "field 'buttonEz'", Button.class);
    target.textTotalComplementos = Utils.findRequiredViewAsType(source, R.id.txtComplementos, "field 'textTotalComplementos'", TextView.class);
    target.textTotalEz = Utils.findRequiredViewAsType(source, R.id.txtEztotal, "field 'textTotalEz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind fails here, because the first one cleared target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonComplemento = null;
    target.buttonEz = null;
    target.textTotalComplementos = null;
    target.textTotalEz = null;
  }
}
