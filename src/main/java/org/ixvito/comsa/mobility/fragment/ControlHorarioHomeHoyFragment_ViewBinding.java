/*
 * Connects ControlHorarioHomeHoyFragment to its inflated layout. The constructor finds each
 * required view in source, stores it in the fragment's package-visible field and gives the three
 * buttons click listeners that call goBtn1, goBtn2 and goBtn3. unbind reverses this by nulling the
 * fragment's fields and removing the listeners, and it may run only once.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ControlHorarioHomeHoyFragment_ViewBinding implements Unbinder {
  private ControlHorarioHomeHoyFragment target;

  /**
   * The button views are kept here so that unbind can remove the click listeners from exactly
   * those views.
   */
  private View btn1View;
  private View btn2View;
  private View btn3View;

  @UiThread
  public ControlHorarioHomeHoyFragment_ViewBinding(final ControlHorarioHomeHoyFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with a message naming the field and method, if the layout has no
    // view with this id.
    view = Utils.findRequiredView(source, R.id.btn1, "field 'btn1' and method 'goBtn1'");
    target.btn1 = Utils.castView(view, R.id.btn1, "field 'btn1'", ImageButton.class);
    btn1View = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a quick double tap calls goBtn1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn1();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'goBtn2'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", ImageButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn2();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "field 'btn3' and method 'goBtn3'");
    target.btn3 = Utils.castView(view, R.id.btn3, "field 'btn3'", ImageButton.class);
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBtn3();
      }
    });
    // These views need no listener, so a single typed lookup both finds them and casts them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.listEmpty, "field 'layoutEmpty'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlHorarioHomeHoyFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.recyclerView = null;
    target.layoutEmpty = null;
    target.textTitle = null;

    // Removing the listeners means the views no longer reach the fragment through the anonymous
    // listener classes.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
