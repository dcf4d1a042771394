/*
 * Fills AccountFragment's annotated view fields from an inflated view and later clears them. The
 * constructor looks up each id in the source view and casts the result to the field's type. The
 * quoted field name labels the error raised if a view is missing or of the wrong type. unbind
 * nulls the same fields.
 */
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

    target.textNombre = Utils.findRequiredViewAsType(source, R.id.txtNombre, "field 'textNombre'", TextView.class);
    target.textMail = Utils.findRequiredViewAsType(source, R.id.txtMail, "field 'textMail'", TextView.class);
    target.textResponsable1 = Utils.findRequiredViewAsType(source, R.id.txtResponsable1, "field 'textResponsable1'", TextView.class);
    target.textResponsable2 = Utils.findRequiredViewAsType(source, R.id.txtResponsable2, "field 'textResponsable2'", TextView.class);
    target.textNombreUsuario = Utils.findRequiredViewAsType(source, R.id.txtNombreUsuario, "field 'textNombreUsuario'", TextView.class);
    target.myPortrait = Utils.findRequiredViewAsType(source, R.id.my_portrait, "field 'myPortrait'", UserPortraitScreenlet.class);
    target.textOrganizaciones = Utils.findRequiredViewAsType(source, R.id.txtOrganizaciones, "field 'textOrganizaciones'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // Unbinding is allowed only once; target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field keeps the fragment from holding references to the discarded view
    // hierarchy after unbind.
    target.textNombre = null;
    target.textMail = null;
    target.textResponsable1 = null;
    target.textResponsable2 = null;
    target.textNombreUsuario = null;
    target.myPortrait = null;
    target.textOrganizaciones = null;
  }
}
