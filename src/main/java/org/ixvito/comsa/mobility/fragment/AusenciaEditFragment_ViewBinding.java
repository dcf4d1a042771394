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

/**
 * Binds AusenciaEditFragment's views and the next-button handler. A missing required id throws at
 * bind time, naming the field.
 */
public class AusenciaEditFragment_ViewBinding implements Unbinder {
  private AusenciaEditFragment target;

  /**
   * Kept so unbind can detach the listener that refers back to the fragment.
   */
  private View btnNextView;

  @UiThread
  public AusenciaEditFragment_ViewBinding(final AusenciaEditFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'getNextButton' and method 'goNext'");
    target.getNextButton = Utils.castView(view, R.id.btnNext, "field 'getNextButton'", Button.class);
    btnNextView = view;
    // Debounced, so a quick double tap on next does not push the confirm screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.goNext();
      }
    });
    target.getCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'getCalendarView'", MaterialCalendarView.class);
    target.getStatus = Utils.findRequiredViewAsType(source, R.id.textStatusAlbaran, "field 'getStatus'", TextView.class);
    target.getAusenciaName = Utils.findRequiredViewAsType(source, R.id.textAusenciaName, "field 'getAusenciaName'", TextView.class);
    target.getMotivoRechazoText = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'getMotivoRechazoText'", TextView.class);
    target.getMotivoRechazoLayout = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'getMotivoRechazoLayout'", LinearLayout.class);
  }

  /**
   * Can only be called once: a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AusenciaEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getNextButton = null;
    target.getCalendarView = null;
    target.getStatus = null;
    target.getAusenciaName = null;
    target.getMotivoRechazoText = null;
    target.getMotivoRechazoLayout = null;

    // Removes the listener so the button no longer holds the fragment.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
