/*
 * Connects three ParteAddCommentActivity fields to views found by id under the given root: the
 * comment list screenlet, the add screenlet and the comment EditText. The one-argument constructor
 * uses the window's decor view. findRequiredViewAsType throws if a view is missing or has the
 * wrong type. unbind sets the three fields back to null.
 */
package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.comment.add.CommentAddScreenlet;
import com.liferay.mobile.screens.comment.list.CommentListScreenlet;

import org.ixvito.comsa.mobility.R;

public class ParteAddCommentActivity_ViewBinding implements Unbinder {
  private ParteAddCommentActivity target;

  @UiThread
  public ParteAddCommentActivity_ViewBinding(ParteAddCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteAddCommentActivity_ViewBinding(ParteAddCommentActivity target, View source) {
    this.target = target;

    target.commentListScreenlet = Utils.findRequiredViewAsType(source, R.id.comment_list_screenlet, "field 'commentListScreenlet'", CommentListScreenlet.class);
    target.commentAddScreenlet = Utils.findRequiredViewAsType(source, R.id.comment_add_screenlet, "field 'commentAddScreenlet'", CommentAddScreenlet.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.comment_add, "field 'editComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteAddCommentActivity target = this.target;
    // A second unbind call finds the target already cleared and throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentListScreenlet = null;
    target.commentAddScreenlet = null;
    target.editComment = null;
  }
}
