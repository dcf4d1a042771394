package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixvito.comsa.mobility.R;

/**
 * Binds the four SearchEmpleadoFragment views by id. Each view is required: a missing id or a
 * wrong type throws while binding.
 */
public class SearchEmpleadoFragment_ViewBinding implements Unbinder {
  private SearchEmpleadoFragment target;

  @UiThread
  public SearchEmpleadoFragment_ViewBinding(SearchEmpleadoFragment target, View source) {
    this.target = target;

    target.getScreenName = Utils.findRequiredViewAsType(source, R.id.screenName, "field 'getScreenName'", EditText.class);
    target.getButtonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'getButtonOk'", Button.class);
    target.getButtonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'getButtonCancel'", Button.class);
    target.getnoExiste = Utils.findRequiredViewAsType(source, R.id.no_existe, "field 'getnoExiste'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEmpleadoFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getScreenName = null;
    target.getButtonOk = null;
    target.getButtonCancel = null;
    target.getnoExiste = null;
  }
}
