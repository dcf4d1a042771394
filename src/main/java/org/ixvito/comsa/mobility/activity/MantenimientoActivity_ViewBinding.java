/*
 * Connects MantenimientoActivity's buttonDesconectar field to the Button with id R.id.button2. The
 * one-argument constructor searches the window's decor view, and unbind clears the field.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class MantenimientoActivity_ViewBinding implements Unbinder {
  private MantenimientoActivity target;

  @UiThread
  public MantenimientoActivity_ViewBinding(MantenimientoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MantenimientoActivity_ViewBinding(MantenimientoActivity target, View source) {
    this.target = target;

    target.buttonDesconectar = Utils.findRequiredViewAsType(source, R.id.button2, "field 'buttonDesconectar'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MantenimientoActivity target = this.target;
    // unbind may be called only once; a second call finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDesconectar = null;
  }
}
