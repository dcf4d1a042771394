/*
 * Connects the clone screen's OK, Cancel and seven weekday buttons to the views of its layout, and
 * later detaches them, following ButterKnife's Unbinder contract. The constructor fills the
 * activity's fields from the given root view; unbind() clears them once and rejects any second
 * call.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ParteDetalleCloneActivity_ViewBinding implements Unbinder {
  private ParteDetalleCloneActivity target;

  @UiThread
  public ParteDetalleCloneActivity_ViewBinding(ParteDetalleCloneActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteDetalleCloneActivity_ViewBinding(ParteDetalleCloneActivity target, View source) {
    this.target = target;

    // Throws if an id is missing or the view is not a Button, and names the field in the message.
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
    target.buttonRepeat1 = Utils.findRequiredViewAsType(source, R.id.repeat1, "field 'buttonRepeat1'", Button.class);
    target.buttonRepeat2 = Utils.findRequiredViewAsType(source, R.id.repeat2, "field 'buttonRepeat2'", Button.class);
    target.buttonRepeat3 = Utils.findRequiredViewAsType(source, R.id.repeat3, "field 'buttonRepeat3'", Button.class);
    target.buttonRepeat4 = Utils.findRequiredViewAsType(source, R.id.repeat4, "field 'buttonRepeat4'", Button.class);
    target.buttonRepeat5 = Utils.findRequiredViewAsType(source, R.id.repeat5, "field 'buttonRepeat5'", Button.class);
    target.buttonRepeat6 = Utils.findRequiredViewAsType(source, R.id.repeat6, "field 'buttonRepeat6'", Button.class);
    target.buttonRepeat7 = Utils.findRequiredViewAsType(source, R.id.repeat7, "field 'buttonRepeat7'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteDetalleCloneActivity target = this.target;
    // A null target means unbind already ran; throwing makes a second unbind fail instead of
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonCancel = null;
    target.buttonOk = null;
    target.buttonRepeat1 = null;
    target.buttonRepeat2 = null;
    target.buttonRepeat3 = null;
    target.buttonRepeat4 = null;
    target.buttonRepeat5 = null;
    target.buttonRepeat6 = null;
    target.buttonRepeat7 = null;
  }
}
