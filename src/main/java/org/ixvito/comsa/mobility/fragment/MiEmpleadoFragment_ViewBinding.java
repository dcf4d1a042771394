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

/**
 * Ties each view field of MiEmpleadoFragment to its layout view; unbind releases them again.
 */
public class MiEmpleadoFragment_ViewBinding implements Unbinder {
  private MiEmpleadoFragment target;

  @UiThread
  public MiEmpleadoFragment_ViewBinding(MiEmpleadoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, so the
    // layout must contain all eight ids.
    target.getNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'getNombre'", TextView.class);
    target.getMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'getMail'", TextView.class);
    target.getResponsable1 = Utils.findRequiredViewAsType(source, R.id.txtResponsable1, "field 'getResponsable1'", TextView.class);
    target.getResponsable2 = Utils.findRequiredViewAsType(source, R.id.txtResponsable2, "field 'getResponsable2'", TextView.class);
    target.getNombreUsuario = Utils.findRequiredViewAsType(source, R.id.txtNombreUsuario, "field 'getNombreUsuario'", TextView.class);
    target.myPortrait = Utils.findRequiredViewAsType(source, R.id.my_portrait, "field 'myPortrait'", UserPortraitScreenlet.class);
    target.getButtonPasswordReset = Utils.findRequiredViewAsType(source, R.id.buttonResetPassword, "field 'getButtonPasswordReset'", Button.class);
    target.getDni = Utils.findRequiredViewAsType(source, R.id.txtDni, "field 'getDni'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiEmpleadoFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getNombre = null;
    target.getMail = null;
    target.getResponsable1 = null;
    target.getResponsable2 = null;
    target.getNombreUsuario = null;
    target.myPortrait = null;
    target.getButtonPasswordReset = null;
    target.getDni = null;
  }
}
