/*
 * Each button's click listener goes through a debouncing wrapper, and the button views are kept so
 * unbind can detach them. The one-argument constructor looks the buttons up under the activity's
 * decor view, and a missing id makes findRequiredView throw.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

/**
 * Wires the three help buttons to HelpActivity's openHelp1..3 methods.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Kept only so unbind can remove the listeners; they are nulled afterwards.
   */
  private View button1View;
  private View button2View;
  private View button3View;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button1, "method 'openHelp1'");
    button1View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before doClick calls into the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp1();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'openHelp2'");
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp2();
      }
    });
    view = Utils.findRequiredView(source, R.id.button3, "method 'openHelp3'");
    button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp3();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; clearing target first marks the bindings as gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener detaches from the views the anonymous classes that reference the
    // activity.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    button3View.setOnClickListener(null);
    button3View = null;
  }
}
