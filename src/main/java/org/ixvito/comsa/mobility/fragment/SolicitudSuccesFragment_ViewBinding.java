/*
 * Binds SolicitudSuccesFragment's textMensaje field to the TextView with id textSuccesMessage,
 * throwing if that view is missing or of another type. unbind clears the field and the target
 * reference, and a second call throws IllegalStateException.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class SolicitudSuccesFragment_ViewBinding implements Unbinder {
  private SolicitudSuccesFragment target;

  @UiThread
  public SolicitudSuccesFragment_ViewBinding(SolicitudSuccesFragment target, View source) {
    this.target = target;

    target.textMensaje = Utils.findRequiredViewAsType(source, R.id.textSuccesMessage, "field 'textMensaje'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudSuccesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textMensaje = null;
  }
}
