package org.ixvito.comsa.mobility.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.software.shell.fab.ActionButton;

import org.ixvito.comsa.mobility.R;

/**
 * Binds the views of ParteNavigationActivity to its fields and routes the three workflow toolbar
 * icons to their click methods; unbind() undoes both.
 */
public class ParteNavigationActivity_ViewBinding implements Unbinder {
  private ParteNavigationActivity target;

  /**
   * These three fields keep the clickable views so unbind() can detach their listeners after the
   * target's fields are nulled.
   */
  private View view2131755774;

  private View view2131755775;

  private View view2131755776;

  @UiThread
  public ParteNavigationActivity_ViewBinding(ParteNavigationActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not of the expected type,
   * so a layout change surfaces here rather than later as a null field.
   */
  @UiThread
  public ParteNavigationActivity_ViewBinding(final ParteNavigationActivity target, View source) {
    this.target = target;

    View view;
    target.fechaInicioText = Utils.findRequiredViewAsType(source, R.id.textDateIni, "field 'fechaInicioText'", TextView.class);
    target.fechaFinText = Utils.findRequiredViewAsType(source, R.id.textDateFin, "field 'fechaFinText'", TextView.class);
    target.parteNameText = Utils.findRequiredViewAsType(source, R.id.textParteName, "field 'parteNameText'", TextView.class);
    target.statusParteText = Utils.findRequiredViewAsType(source, R.id.textStatusParte, "field 'statusParteText'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.motivoRechazoLayout = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'motivoRechazoLayout'", LinearLayout.class);
    target.motivoRechazoText = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'motivoRechazoText'", TextView.class);
    target.actionButtonAdd = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonAdd'", ActionButton.class);
    target.actionButtonSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'actionButtonSend'", ActionButton.class);
    target.statusTransitionLayout = Utils.findRequiredViewAsType(source, R.id.layoutStatusTransition, "field 'statusTransitionLayout'", LinearLayout.class);
    target.statusTransitionButton = Utils.findRequiredViewAsType(source, R.id.textStatusTransition, "field 'statusTransitionButton'", Button.class);
    target.toolbarRetirarSolicitud = Utils.findRequiredViewAsType(source, R.id.retirar_solicitud, "field 'toolbarRetirarSolicitud'", ImageView.class);
    target.toolbarComentarios = Utils.findRequiredViewAsType(source, R.id.comments_parte, "field 'toolbarComentarios'", ImageView.class);
    target.toolbarCats = Utils.findRequiredViewAsType(source, R.id.btn_cats, "field 'toolbarCats'", Button.class);
    target.toolBarWorkflow = Utils.findRequiredViewAsType(source, R.id.toolbar_workflow, "field 'toolBarWorkflow'", Toolbar.class);
    // Found as a plain View first because the same view both fills a field and takes a click
    // listener.
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_history, "field 'toolBarWorkflowHistory' and method 'toolbarHistory'");
    target.toolBarWorkflowHistory = Utils.castView(view, R.id.workflow_toolbar_history, "field 'toolBarWorkflowHistory'", ImageView.class);
    view2131755774 = view;
    // The debouncing listener collapses rapid repeated taps into one call to toolbarHistory().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_cancel, "field 'toolBarWorkflowCancel' and method 'toolbarCancel'");
    target.toolBarWorkflowCancel = Utils.castView(view, R.id.workflow_toolbar_cancel, "field 'toolBarWorkflowCancel'", ImageView.class);
    view2131755775 = view;
    // Same debounced routing, here to toolbarCancel().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_actions, "field 'toolBarWorkflowAction' and method 'toolbarAction'");
    target.toolBarWorkflowAction = Utils.castView(view, R.id.workflow_toolbar_actions, "field 'toolBarWorkflowAction'", ImageView.class);
    view2131755776 = view;
    // Same debounced routing, here to toolbarAction().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarAction();
      }
    });
    target.toolBarWorkflowSwitcher = Utils.findRequiredViewAsType(source, R.id.workflow_toolbar_switcher, "field 'toolBarWorkflowSwitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because target is cleared on the first call.
    ParteNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fechaInicioText = null;
    target.fechaFinText = null;
    target.parteNameText = null;
    target.statusParteText = null;
    target.viewPager = null;
    target.motivoRechazoLayout = null;
    target.motivoRechazoText = null;
    target.actionButtonAdd = null;
    target.actionButtonSend = null;
    target.statusTransitionLayout = null;
    target.statusTransitionButton = null;
    target.toolbarRetirarSolicitud = null;
    target.toolbarComentarios = null;
    target.toolbarCats = null;
    target.toolBarWorkflow = null;
    target.toolBarWorkflowHistory = null;
    target.toolBarWorkflowCancel = null;
    target.toolBarWorkflowAction = null;
    target.toolBarWorkflowSwitcher = null;

    // Listeners are removed so the held views no longer call back into an activity that has been
    // unbound.
    view2131755774.setOnClickListener(null);
    view2131755774 = null;
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
    view2131755776.setOnClickListener(null);
    view2131755776 = null;
  }
}
