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

/**
 * Fills the activity's view fields from the window and clears them again on unbind. The fields
 * must not be private, because they are assigned directly here.
 */
public class ParteDetalleAddActivity_ViewBinding implements Unbinder {
  private ParteDetalleAddActivity target;

  @UiThread
  public ParteDetalleAddActivity_ViewBinding(ParteDetalleAddActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteDetalleAddActivity_ViewBinding(ParteDetalleAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the window or the view is not of the given class. The
    // quoted field name is only used in that error message.
    target.getHoraFin = Utils.findRequiredViewAsType(source, R.id.textViewHoraFin, "field 'getHoraFin'", TextView.class);
    target.getHoraIni = Utils.findRequiredViewAsType(source, R.id.textViewHoraIni, "field 'getHoraIni'", TextView.class);
    target.getButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'getButtonCancel'", Button.class);
    target.getButtonOK = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'getButtonOK'", Button.class);
    target.getComplemento = Utils.findRequiredViewAsType(source, R.id.spinnerComplemento, "field 'getComplemento'", Spinner.class);
    target.getComplementoAusencia = Utils.findRequiredViewAsType(source, R.id.spinnerComplementoAusencia, "field 'getComplementoAusencia'", Spinner.class);
    target.getLayoutHours = Utils.findRequiredViewAsType(source, R.id.layoutHours, "field 'getLayoutHours'", LinearLayout.class);
    target.getdayLabel = Utils.findRequiredViewAsType(source, R.id.section_label_day, "field 'getdayLabel'", TextView.class);
    target.getTextEZ = Utils.findRequiredViewAsType(source, R.id.autoCompleteEZ, "field 'getTextEZ'", TextView.class);
    target.getCheckBokRepetir = Utils.findRequiredViewAsType(source, R.id.checkBoxRepetir, "field 'getCheckBokRepetir'", CheckBox.class);
    target.getLayoutRepetir = Utils.findRequiredViewAsType(source, R.id.layoutRepeat, "field 'getLayoutRepetir'", TableLayout.class);
    target.getRepeat1 = Utils.findRequiredViewAsType(source, R.id.repeat1, "field 'getRepeat1'", Button.class);
    target.getRepeat2 = Utils.findRequiredViewAsType(source, R.id.repeat2, "field 'getRepeat2'", Button.class);
    target.getRepeat3 = Utils.findRequiredViewAsType(source, R.id.repeat3, "field 'getRepeat3'", Button.class);
    target.getRepeat4 = Utils.findRequiredViewAsType(source, R.id.repeat4, "field 'getRepeat4'", Button.class);
    target.getRepeat5 = Utils.findRequiredViewAsType(source, R.id.repeat5, "field 'getRepeat5'", Button.class);
    target.getRepeat6 = Utils.findRequiredViewAsType(source, R.id.repeat6, "field 'getRepeat6'", Button.class);
    target.getRepeat7 = Utils.findRequiredViewAsType(source, R.id.repeat7, "field 'getRepeat7'", Button.class);
    target.getHistory = Utils.findRequiredViewAsType(source, R.id.buttonHistory, "field 'getHistory'", ImageButton.class);
    target.getSearchEz = Utils.findRequiredViewAsType(source, R.id.buttonSearchEz, "field 'getSearchEz'", ImageButton.class);
    target.getComentario = Utils.findRequiredViewAsType(source, R.id.textComentario, "field 'getComentario'", EditText.class);
    target.getLayoutHoraInicio = Utils.findRequiredViewAsType(source, R.id.hora_inicio_layout, "field 'getLayoutHoraInicio'", LinearLayout.class);
    target.getLayoutHoraFinal = Utils.findRequiredViewAsType(source, R.id.hora_final_layout, "field 'getLayoutHoraFinal'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteDetalleAddActivity target = this.target;
    // A second call to unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds references to its views after
    // unbinding.
    target.getHoraFin = null;
    target.getHoraIni = null;
    target.getButtonCancel = null;
    target.getButtonOK = null;
    target.getComplemento = null;
    target.getComplementoAusencia = null;
    target.getLayoutHours = null;
    target.getdayLabel = null;
    target.getTextEZ = null;
    target.getCheckBokRepetir = null;
    target.getLayoutRepetir = null;
    target.getRepeat1 = null;
    target.getRepeat2 = null;
    target.getRepeat3 = null;
    target.getRepeat4 = null;
    target.getRepeat5 = null;
    target.getRepeat6 = null;
    target.getRepeat7 = null;
    target.getHistory = null;
    target.getSearchEz = null;
    target.getComentario = null;
    target.getLayoutHoraInicio = null;
    target.getLayoutHoraFinal = null;
  }
}
