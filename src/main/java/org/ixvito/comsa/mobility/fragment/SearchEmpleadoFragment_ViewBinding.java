/*
 * Links the four annotated views of SearchEmpleadoFragment to the matching ids in the inflated
 * layout, and clears them again on unbind.
 */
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

public class SearchEmpleadoFragment_ViewBinding implements Unbinder {
  private SearchEmpleadoFragment target;

  @UiThread
  public SearchEmpleadoFragment_ViewBinding(SearchEmpleadoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another view type, and the quoted
    // field name appears in that error.
    target.editScreenName = Utils.findRequiredViewAsType(source, R.id.screenName, "field 'editScreenName'", EditText.class);
    target.buttonOk = Utils.findRequiredViewAsType(source, R.id.buttonOk, "field 'buttonOk'", Button.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'buttonCancel'", Button.class);
    target.textNoExiste = Utils.findRequiredViewAsType(source, R.id.no_existe, "field 'textNoExiste'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEmpleadoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editScreenName = null;
    target.buttonOk = null;
    target.buttonCancel = null;
    target.textNoExiste = null;
  }
}
