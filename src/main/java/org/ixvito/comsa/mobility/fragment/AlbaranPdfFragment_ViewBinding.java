/*
 * Puts two views from the inflated layout into the fragment's buttonDelete and buttonOpen fields.
 * The constructor fills both fields and unbind sets them back to null, so the fields hold views
 * only between the two calls.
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

public class AlbaranPdfFragment_ViewBinding implements Unbinder {
  private AlbaranPdfFragment target;

  @UiThread
  public AlbaranPdfFragment_ViewBinding(AlbaranPdfFragment target, View source) {
    this.target = target;

    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.buttonDeleteImage, "field 'buttonDelete'", Button.class);
    target.buttonOpen = Utils.findRequiredViewAsType(source, R.id.buttonOpenPdf, "field 'buttonOpen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbaranPdfFragment target = this.target;
    // A second unbind throws, because the first one nulls target before clearing the fields; that
    // null target is what marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDelete = null;
    target.buttonOpen = null;
  }
}
