package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.userportrait.UserPortraitScreenlet;

import org.ixvito.comsa.mobility.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  @UiThread
  public AccountFragment_ViewBinding(AccountFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.getNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'getNombre'", TextView.class);
    target.getMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'getMail'", TextView.class);
    target.getResponsable1 = Utils.findRequiredViewAsType(source, R.id.txtResponsable1, "field 'getResponsable1'", TextView.class);
    target.getResponsable2 = Utils.findRequiredViewAsType(source, R.id.txtResponsable2, "field 'getResponsable2'", TextView.class);
    target.getNombreUsuario = Utils.findRequiredViewAsType(source, R.id.txtNombreUsuario, "field 'getNombreUsuario'", TextView.class);
    target.myPortrait = Utils.findRequiredViewAsType(source, R.id.my_portrait, "field 'myPortrait'", UserPortraitScreenlet.class);
    target.getOrganizaciones = Utils.findRequiredViewAsType(source, R.id.txtOrganizaciones, "field 'getOrganizaciones'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views.
    target.getNombre = null;
    target.getMail = null;
    target.getResponsable1 = null;
    target.getResponsable2 = null;
    target.getNombreUsuario = null;
    target.myPortrait = null;
    target.getOrganizaciones = null;
  }
}
