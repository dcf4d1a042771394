/*
 * Binds SolicitudPersonalListFragment's three view fields (the DDL list screenlet, the empty-list
 * layout and the floating action button) to the views found by id in the given source view. Each
 * lookup throws if the id is absent or the view has another type. unbind nulls the three fields
 * and its own target reference, and calling it again throws IllegalStateException.
 */
package org.ixvito.comsa.mobility.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.ddl.list.DDLListScreenlet;
import com.software.shell.fab.ActionButton;

import org.ixvito.comsa.mobility.R;

public class SolicitudPersonalListFragment_ViewBinding implements Unbinder {
  private SolicitudPersonalListFragment target;

  @UiThread
  public SolicitudPersonalListFragment_ViewBinding(SolicitudPersonalListFragment target,
      View source) {
    this.target = target;

    target.ddlList = Utils.findRequiredViewAsType(source, R.id.ddlListScreenlet, "field 'ddlList'", DDLListScreenlet.class);
    target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty_list, "field 'layoutEmpty'", LinearLayout.class);
    target.buttonAdd = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'buttonAdd'", ActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudPersonalListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ddlList = null;
    target.layoutEmpty = null;
    target.buttonAdd = null;
  }
}
