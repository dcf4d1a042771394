/*
 * Connects the home fragment's annotated fields to views found in the inflated layout, and routes
 * clicks on btn2, btn3, the location icon and the layer icon to the fragment's methods. A required
 * lookup throws when its view is missing or has the wrong type. unbind reverses every assignment
 * and clears the listeners, and it may run only once.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ControlHorarioHomeFragment_ViewBinding implements Unbinder {
  private ControlHorarioHomeFragment target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View view2131755401;

  private View view2131755402;

  private View view2131755404;

  private View view2131755406;

  @UiThread
  public ControlHorarioHomeFragment_ViewBinding(final ControlHorarioHomeFragment target,
      View source) {
    this.target = target;

    View view;
    // buttonStart gets no click binding here; the fragment sets its listener itself in
    // onCreateView.
    target.buttonStart = Utils.findRequiredViewAsType(source, R.id.buttonStart, "field 'buttonStart'", Button.class);
    target.textTiempoTrabajando = Utils.findRequiredViewAsType(source, R.id.txtTrabajando, "field 'textTiempoTrabajando'", TextView.class);
    // btn1 is looked up but gets no click handler.
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn2, "field 'btn2' and method 'goBtn2'");
    target.btn2 = Utils.castView(view, R.id.btn2, "field 'btn2'", ImageButton.class);
    view2131755401 = view;
    // DebouncingOnClickListener passes on rapid repeated clicks only once, so a double tap calls
    // goBtn2 a single time.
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
    view = Utils.findRequiredView(source, R.id.withLocation, "field 'imageLocation' and method 'withLocation'");
    target.imageLocation = Utils.castView(view, R.id.withLocation, "field 'imageLocation'", ImageView.class);
    view2131755404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.layer, "field 'imageLayer' and method 'layerOnClick'");
    target.imageLayer = Utils.castView(view, R.id.layer, "field 'imageLayer'", ImageView.class);
    view2131755406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layerOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlHorarioHomeFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to views that belong to a destroyed
    // layout.
    target.buttonStart = null;
    target.textTiempoTrabajando = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.imageLocation = null;
    target.imageLayer = null;

    view2131755401.setOnClickListener(null);
    view2131755401 = null;
    view2131755402.setOnClickListener(null);
    view2131755402 = null;
    view2131755404.setOnClickListener(null);
    view2131755404 = null;
    view2131755406.setOnClickListener(null);
    view2131755406 = null;
  }
}
