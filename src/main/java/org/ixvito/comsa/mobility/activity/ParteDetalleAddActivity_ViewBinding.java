/*
 * Connects the add-detail screen's fields to the views of its layout, and later detaches them,
 * through ButterKnife's Unbinder contract. The two-argument constructor looks up each field's view
 * by resource id and stores it in the activity's package-visible fields, so the layout must
 * already be set on the activity before binding. unbind() then sets the same fields back to null
 * and drops the activity reference. Because that reference is gone after the first call, a second
 * call fails.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ParteDetalleAddActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets it to null and uses it as the marker that the
   * bindings are still live.
   */
  private ParteDetalleAddActivity target;

  @UiThread
  public ParteDetalleAddActivity_ViewBinding(ParteDetalleAddActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content can be
    // found, provided the activity has already set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteDetalleAddActivity_ViewBinding(ParteDetalleAddActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception when the id is missing from the layout or the view is not of
    // the requested class; the quoted field name appears in that error so it shows which field
    // could not be bound.
    target.textHoraFin = Utils.findRequiredViewAsType(source, R.id.textViewHoraFin, "field 'textHoraFin'", TextView.class);
    target.textHoraIni = Utils.findRequiredViewAsType(source, R.id.textViewHoraIni, "field 'textHoraIni'", TextView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
    target.spinnerComplemento = Utils.findRequiredViewAsType(source, R.id.spinnerComplemento, "field 'spinnerComplemento'", Spinner.class);
    target.spinnerComplementoAusencia = Utils.findRequiredViewAsType(source, R.id.spinnerComplementoAusencia, "field 'spinnerComplementoAusencia'", Spinner.class);
    target.layoutHours = Utils.findRequiredViewAsType(source, R.id.layoutHours, "field 'layoutHours'", LinearLayout.class);
    target.labelDay = Utils.findRequiredViewAsType(source, R.id.section_label_day, "field 'labelDay'", TextView.class);
    // The autoCompleteEZ view is stored as a plain TextView, so only TextView methods are
    // reachable through this field without a cast.
    target.textEz = Utils.findRequiredViewAsType(source, R.id.autoCompleteEZ, "field 'textEz'", TextView.class);
    target.checkBoxRepetir = Utils.findRequiredViewAsType(source, R.id.checkBoxRepetir, "field 'checkBoxRepetir'", CheckBox.class);
    target.layoutRepetir = Utils.findRequiredViewAsType(source, R.id.layoutRepeat, "field 'layoutRepetir'", TableLayout.class);
    target.buttonRepeat1 = Utils.findRequiredViewAsType(source, R.id.repeat1, "field 'buttonRepeat1'", Button.class);
    target.buttonRepeat2 = Utils.findRequiredViewAsType(source, R.id.repeat2, "field 'buttonRepeat2'", Button.class);
    target.buttonRepeat3 = Utils.findRequiredViewAsType(source, R.id.repeat3, "field 'buttonRepeat3'", Button.class);
    target.buttonRepeat4 = Utils.findRequiredViewAsType(source, R.id.repeat4, "field 'buttonRepeat4'", Button.class);
    target.buttonRepeat5 = Utils.findRequiredViewAsType(source, R.id.repeat5, "field 'buttonRepeat5'", Button.class);
    target.buttonRepeat6 = Utils.findRequiredViewAsType(source, R.id.repeat6, "field 'buttonRepeat6'", Button.class);
    target.buttonRepeat7 = Utils.findRequiredViewAsType(source, R.id.repeat7, "field 'buttonRepeat7'", Button.class);
    target.buttonHistory = Utils.findRequiredViewAsType(source, R.id.buttonHistory, "field 'buttonHistory'", ImageButton.class);
    target.buttonSearchEz = Utils.findRequiredViewAsType(source, R.id.buttonSearchEz, "field 'buttonSearchEz'", ImageButton.class);
    target.editComentario = Utils.findRequiredViewAsType(source, R.id.textComentario, "field 'editComentario'", EditText.class);
    target.layoutHoraInicio = Utils.findRequiredViewAsType(source, R.id.hora_inicio_layout, "field 'layoutHoraInicio'", LinearLayout.class);
    target.layoutHoraFinal = Utils.findRequiredViewAsType(source, R.id.hora_final_layout, "field 'layoutHoraFinal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteDetalleAddActivity target = this.target;
    // Guards against a second unbind: the first call clears the target, so any repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references held by the activity, so activity code must
    // not touch these fields after unbinding.
    target.textHoraFin = null;
    target.textHoraIni = null;
    target.buttonCancel = null;
    target.buttonOk = null;
    target.spinnerComplemento = null;
    target.spinnerComplementoAusencia = null;
    target.layoutHours = null;
    target.labelDay = null;
    target.textEz = null;
    target.checkBoxRepetir = null;
    target.layoutRepetir = null;
    target.buttonRepeat1 = null;
    target.buttonRepeat2 = null;
    target.buttonRepeat3 = null;
    target.buttonRepeat4 = null;
    target.buttonRepeat5 = null;
    target.buttonRepeat6 = null;
    target.buttonRepeat7 = null;
    target.buttonHistory = null;
    target.buttonSearchEz = null;
    target.editComentario = null;
    target.layoutHoraInicio = null;
    target.layoutHoraFinal = null;
  }
}
