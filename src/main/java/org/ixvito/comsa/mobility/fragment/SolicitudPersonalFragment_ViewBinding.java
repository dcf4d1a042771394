/*
 * Binds SolicitudPersonalFragment's ddlForm field to the DDLFormScreenlet with the matching id in
 * the given view, throwing if that view is absent or of another type. unbind clears the field and
 * the stored target, so a second call throws IllegalStateException.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.ddl.form.DDLFormScreenlet;

import org.ixvito.comsa.mobility.R;

public class SolicitudPersonalFragment_ViewBinding implements Unbinder {
  private SolicitudPersonalFragment target;

  @UiThread
  public SolicitudPersonalFragment_ViewBinding(SolicitudPersonalFragment target, View source) {
    this.target = target;

    target.ddlForm = Utils.findRequiredViewAsType(source, R.id.ddlFormScreenlet, "field 'ddlForm'", DDLFormScreenlet.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudPersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddlForm = null;
  }
}
