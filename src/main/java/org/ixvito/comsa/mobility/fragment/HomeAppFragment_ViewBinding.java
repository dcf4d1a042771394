/*
 * Connects HomeAppFragment's four bound fields to views in the inflated layout and clears them on
 * unbind. No click listeners are set here, because the fragment adds the card's listener itself. A
 * second unbind throws IllegalStateException.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class HomeAppFragment_ViewBinding implements Unbinder {
  private HomeAppFragment target;

  @UiThread
  public HomeAppFragment_ViewBinding(HomeAppFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.textNotificationsCount = Utils.findRequiredViewAsType(source, R.id.notificationsCount, "field 'textNotificationsCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.cardNotificaciones = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardNotificaciones'", CardView.class);
    target.imageNotificaciones = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageNotificaciones'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAppFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail.
    this.target = null;

    target.textNotificationsCount = null;
    target.recyclerView = null;
    target.cardNotificaciones = null;
    target.imageNotificaciones = null;
  }
}
