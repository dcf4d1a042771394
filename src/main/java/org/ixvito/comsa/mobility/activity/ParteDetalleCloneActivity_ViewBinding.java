package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

/**
 * Binds the cancel, OK and seven day buttons of the clone screen. A missing id or a wrong view
 * class makes the lookup throw.
 */
public class ParteDetalleCloneActivity_ViewBinding implements Unbinder {
  private ParteDetalleCloneActivity target;

  @UiThread
  public ParteDetalleCloneActivity_ViewBinding(ParteDetalleCloneActivity target) {
    // Searches from the window's decor view, so any view in the activity window can match.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteDetalleCloneActivity_ViewBinding(ParteDetalleCloneActivity target, View source) {
    this.target = target;

    target.getButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'getButtonCancel'", Button.class);
    target.getButtonOK = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'getButtonOK'", Button.class);
    target.getRepeat1 = Utils.findRequiredViewAsType(source, R.id.repeat1, "field 'getRepeat1'", Button.class);
    target.getRepeat2 = Utils.findRequiredViewAsType(source, R.id.repeat2, "field 'getRepeat2'", Button.class);
    target.getRepeat3 = Utils.findRequiredViewAsType(source, R.id.repeat3, "field 'getRepeat3'", Button.class);
    target.getRepeat4 = Utils.findRequiredViewAsType(source, R.id.repeat4, "field 'getRepeat4'", Button.class);
    target.getRepeat5 = Utils.findRequiredViewAsType(source, R.id.repeat5, "field 'getRepeat5'", Button.class);
    target.getRepeat6 = Utils.findRequiredViewAsType(source, R.id.repeat6, "field 'getRepeat6'", Button.class);
    target.getRepeat7 = Utils.findRequiredViewAsType(source, R.id.repeat7, "field 'getRepeat7'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteDetalleCloneActivity target = this.target;
    // Calling unbind twice fails here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its buttons.
    target.getButtonCancel = null;
    target.getButtonOK = null;
    target.getRepeat1 = null;
    target.getRepeat2 = null;
    target.getRepeat3 = null;
    target.getRepeat4 = null;
    target.getRepeat5 = null;
    target.getRepeat6 = null;
    target.getRepeat7 = null;
  }
}
