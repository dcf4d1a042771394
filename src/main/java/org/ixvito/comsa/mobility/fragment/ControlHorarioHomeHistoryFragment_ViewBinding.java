/*
 * Connects the history fragment's three navigation buttons to goBtn1, goBtn2 and goBtn3 and looks
 * up its calendar view, which gets no listener here. A required lookup throws if its view is
 * missing or has the wrong type. unbind clears the fields and listeners exactly once.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CalendarView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ControlHorarioHomeHistoryFragment_ViewBinding implements Unbinder {
  private ControlHorarioHomeHistoryFragment target;

  /**
   * Kept only so unbind can remove each button's listener.
   */
  private View view2131755400;

  private View view2131755401;

  private View view2131755402;

  @UiThread
  public ControlHorarioHomeHistoryFragment_ViewBinding(
      final ControlHorarioHomeHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'goBtn1'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", ImageButton.class);
    view2131755400 = view;
    // Debouncing passes a burst of taps on as a single goBtn1 call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'goBtn2'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", ImageButton.class);
    view2131755401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'goBtn3'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", ImageButton.class);
    view2131755402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn3();
      }
    });
    // Looked up after the buttons; a missing calendarView throws only after the listeners are
    // already set.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendar'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlHorarioHomeHistoryFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.calendar = null;

    // Removing the listeners keeps the buttons from calling into the fragment after unbinding.
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
  }
}
