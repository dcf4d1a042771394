/*
 * Looks up five views by id in the given root view and stores them, cast to their types, into
 * ParteEditorFragment's fields; unbind() sets the same fields to null. Construction must come
 * first, and unbind() can run only once because it clears the stored target.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

public class ParteEditorFragment_ViewBinding implements Unbinder {
  private ParteEditorFragment target;

  @UiThread
  public ParteEditorFragment_ViewBinding(ParteEditorFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, naming the field in
    // the message.
    target.textFechaInicio = Utils.findRequiredViewAsType(source, R.id.textDateIni, "field 'textFechaInicio'", TextView.class);
    target.textFechaFin = Utils.findRequiredViewAsType(source, R.id.textDateFin, "field 'textFechaFin'", TextView.class);
    target.textParteName = Utils.findRequiredViewAsType(source, R.id.textParteName, "field 'textParteName'", TextView.class);
    target.textStatusParte = Utils.findRequiredViewAsType(source, R.id.textStatusParte, "field 'textStatusParte'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteEditorFragment target = this.target;
    // A repeated unbind() call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to these views.
    target.textFechaInicio = null;
    target.textFechaFin = null;
    target.textParteName = null;
    target.textStatusParte = null;
    target.viewPager = null;
  }
}
