/*
 * Connects SolicitudAddFragment's six annotated view fields to views in the inflated layout and
 * clears them again. The constructor finds each id in source and casts it; findRequiredViewAsType
 * throws if the view is absent or of another type, naming the field in its message. unbind nulls
 * the fields and may run once per binding.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class SolicitudAddFragment_ViewBinding implements Unbinder {
  private SolicitudAddFragment target;

  @UiThread
  public SolicitudAddFragment_ViewBinding(SolicitudAddFragment target, View source) {
    this.target = target;

    target.buttonSend = Utils.findRequiredViewAsType(source, R.id.buttonSend, "field 'buttonSend'", Button.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearchEz, "field 'buttonSearch'", ImageButton.class);
    target.buttonHistory = Utils.findRequiredViewAsType(source, R.id.buttonHistory, "field 'buttonHistory'", ImageButton.class);
    target.textEz = Utils.findRequiredViewAsType(source, R.id.autoCompleteEZ, "field 'textEz'", TextView.class);
    target.editComentario = Utils.findRequiredViewAsType(source, R.id.txtComentario, "field 'editComentario'", EditText.class);
    target.spinnerOrganizacion = Utils.findRequiredViewAsType(source, R.id.spinnerOrganizacion, "field 'spinnerOrganizacion'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudAddFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails even though the fragment reference is still
    // held locally.
    this.target = null;

    target.buttonSend = null;
    target.buttonSearch = null;
    target.buttonHistory = null;
    target.textEz = null;
    target.editComentario = null;
    target.spinnerOrganizacion = null;
  }
}
