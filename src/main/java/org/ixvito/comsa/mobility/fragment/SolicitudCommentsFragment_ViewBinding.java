/*
 * Connects SolicitudCommentsFragment's comment screenlet field to the view with that id in the
 * inflated layout, throwing if the view is missing or not a CommentAddScreenlet. unbind nulls the
 * field and throws if called a second time.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.comment.add.CommentAddScreenlet;

import org.ixvito.comsa.mobility.R;

public class SolicitudCommentsFragment_ViewBinding implements Unbinder {
  private SolicitudCommentsFragment target;

  @UiThread
  public SolicitudCommentsFragment_ViewBinding(SolicitudCommentsFragment target, View source) {
    this.target = target;

    target.commentAddScreenlet = Utils.findRequiredViewAsType(source, R.id.comments_add, "field 'commentAddScreenlet'", CommentAddScreenlet.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudCommentsFragment target = this.target;
    // The target is nulled on the first call, so repeating unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentAddScreenlet = null;
  }
}
