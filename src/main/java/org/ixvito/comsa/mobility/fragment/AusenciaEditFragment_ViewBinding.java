/*
 * Connects AusenciaEditFragment to its layout. The constructor looks up the button, the calendar,
 * two text views and the rejection-reason layout by id, stores them in the fragment's fields, and
 * sends debounced clicks on the button to goNext. unbind clears those fields and the button's
 * listener, and it may be called only once.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.ixvito.comsa.mobility.R;

public class AusenciaEditFragment_ViewBinding implements Unbinder {
  private AusenciaEditFragment target;

  /**
   * Kept only so unbind can detach the button's click listener.
   */
  private View btnNextView;

  /**
   * A required view that is missing or of another type makes its lookup throw, and the message
   * names the field.
   */
  @UiThread
  public AusenciaEditFragment_ViewBinding(final AusenciaEditFragment target, View source) {
    this.target = target;

    View view;
    // The button is looked up once as a plain View so the same reference serves the field, the
    // stored View and the listener.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'goNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.goNext();
      }
    });
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.textStatusAlbaran, "field 'textStatus'", TextView.class);
    target.textAusenciaName = Utils.findRequiredViewAsType(source, R.id.textAusenciaName, "field 'textAusenciaName'", TextView.class);
    target.textMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'textMotivoRechazo'", TextView.class);
    target.layoutMotivo = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'layoutMotivo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AusenciaEditFragment target = this.target;
    // A second unbind call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.calendarView = null;
    target.textStatus = null;
    target.textAusenciaName = null;
    target.textMotivoRechazo = null;
    target.layoutMotivo = null;

    // The handler holds the fragment directly, so removing the listener stops late clicks from
    // reaching it.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
