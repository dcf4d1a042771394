/*
 * Connects the add fragment's two spinners and its next button to the fragment's fields, and sends
 * button clicks to goNext. unbind clears all of this and throws if it is called a second time.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class AusenciaAddFragment_ViewBinding implements Unbinder {
  private AusenciaAddFragment target;

  private View btnNextView;

  @UiThread
  public AusenciaAddFragment_ViewBinding(final AusenciaAddFragment target, View source) {
    this.target = target;

    target.spinnerEjercicio = Utils.findRequiredViewAsType(source, R.id.spinnerEjercicio, "field 'spinnerEjercicio'", Spinner.class);
    target.spinnerTipoAusencia = Utils.findRequiredViewAsType(source, R.id.spinnerTipoAusencia, "field 'spinnerTipoAusencia'", Spinner.class);
    // The button view is also stored in this class, so unbind can remove its click listener after
    // the target's fields have been cleared.
    View view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'goNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap does
    // not start two add tasks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AusenciaAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerEjercicio = null;
    target.spinnerTipoAusencia = null;
    target.btnNext = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer keeps the fragment alive.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
