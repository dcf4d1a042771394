/*
 * Looks up eight views by id in the given root view and stores each, cast to its expected type,
 * into a field of MiEmpleadoFragment; unbind() later sets those same fields back to null. The
 * constructor must run before unbind(), and unbind() works only once because it clears the stored
 * target and a second call finds it null.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.userportrait.UserPortraitScreenlet;

import org.ixvito.comsa.mobility.R;

public class MiEmpleadoFragment_ViewBinding implements Unbinder {
  private MiEmpleadoFragment target;

  @UiThread
  public MiEmpleadoFragment_ViewBinding(MiEmpleadoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.textNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'textNombre'", TextView.class);
    target.textMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'textMail'", TextView.class);
    target.textResponsable1 = Utils.findRequiredViewAsType(source, R.id.txtResponsable1, "field 'textResponsable1'", TextView.class);
    target.textResponsable2 = Utils.findRequiredViewAsType(source, R.id.txtResponsable2, "field 'textResponsable2'", TextView.class);
    target.textNombreUsuario = Utils.findRequiredViewAsType(source, R.id.txtNombreUsuario, "field 'textNombreUsuario'", TextView.class);
    target.myPortrait = Utils.findRequiredViewAsType(source, R.id.my_portrait, "field 'myPortrait'", UserPortraitScreenlet.class);
    target.buttonPasswordReset = Utils.findRequiredViewAsType(source, R.id.buttonResetPassword, "field 'buttonPasswordReset'", Button.class);
    target.textDni = Utils.findRequiredViewAsType(source, R.id.txtDni, "field 'textDni'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiEmpleadoFragment target = this.target;
    // A second unbind() call lands here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment holding no references to these views once
    // unbinding is done.
    target.textNombre = null;
    target.textMail = null;
    target.textResponsable1 = null;
    target.textResponsable2 = null;
    target.textNombreUsuario = null;
    target.myPortrait = null;
    target.buttonPasswordReset = null;
    target.textDni = null;
  }
}
