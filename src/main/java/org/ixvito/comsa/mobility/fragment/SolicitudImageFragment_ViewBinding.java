/*
 * Connects SolicitudImageFragment's delete button and image view fields to the views with matching
 * ids in the given source view, failing if either view is missing or has the wrong type. unbind
 * nulls both fields again.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class SolicitudImageFragment_ViewBinding implements Unbinder {
  private SolicitudImageFragment target;

  @UiThread
  public SolicitudImageFragment_ViewBinding(SolicitudImageFragment target, View source) {
    this.target = target;

    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDeleteImage, "field 'buttonDelete'", Button.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView01, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudImageFragment target = this.target;
    // unbind clears target, so it works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDelete = null;
    target.imageView = null;
  }
}
