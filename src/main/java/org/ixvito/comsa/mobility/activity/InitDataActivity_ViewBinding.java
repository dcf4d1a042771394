/*
 * Finds the four views InitDataActivity needs and stores them in its fields, resolves three colors
 * onto it, and clears the view fields again on unbind. The one-argument constructor searches the
 * window's decor view, so it needs a layout already set on the activity. A missing id makes
 * findRequiredView throw instead of leaving a null field.
 */
package org.ixvito.comsa.mobility.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class InitDataActivity_ViewBinding implements Unbinder {
  private InitDataActivity target;

  @UiThread
  public InitDataActivity_ViewBinding(InitDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitDataActivity_ViewBinding(InitDataActivity target, View source) {
    this.target = target;

    // Each lookup's description string goes into the exception message when its id is absent from
    // the source view.
    target.imageRectangle = Utils.findRequiredViewAsType(source, R.id.rectangle, "field 'imageRectangle'", ImageView.class);
    target.layoutProgress = Utils.findRequiredView(source, R.id.progress, "field 'layoutProgress'");
    target.layoutContent = Utils.findRequiredView(source, R.id.content, "field 'layoutContent'");
    target.textInfo = Utils.findRequiredViewAsType(source, R.id.textInfo, "field 'textInfo'", TextView.class);

    // The colors come from the source view's context, so theme-dependent colors follow that
    // context; they are plain ints and unbind leaves them alone.
    Context context = source.getContext();
    target.colorPending = ContextCompat.getColor(context, R.color.colorPendingWeek);
    target.colorError = ContextCompat.getColor(context, R.color.colorAccent);
    target.colorSuccess = ContextCompat.getColor(context, R.color.colorGrantAccess);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitDataActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageRectangle = null;
    target.layoutProgress = null;
    target.layoutContent = null;
    target.textInfo = null;
  }
}
