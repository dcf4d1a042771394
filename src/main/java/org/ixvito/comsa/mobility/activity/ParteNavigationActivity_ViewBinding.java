/*
 * Binds ParteNavigationActivity's view fields to views in a layout, wires three toolbar icons to
 * activity methods, and undoes all of it in unbind. The activity-only constructor searches the
 * window's decor view. The two-argument constructor does the lookups in field order, and each
 * lookup throws if the id is absent or the view has the wrong type. The three clickable views are
 * kept in fields of this binding, so unbind can detach their listeners after it has nulled the
 * activity's fields.
 */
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

public class ParteNavigationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind reads null here as proof that it already ran.
   */
  private ParteNavigationActivity target;

  /**
   * Holds the history icon so unbind can remove its click listener; that listener refers to
   * target, and removing it drops the reference.
   */
  private View view2131755774;

  /**
   * Holds the cancel icon for the same reason as the history icon field.
   */
  private View view2131755775;

  /**
   * Holds the action icon for the same reason as the history icon field.
   */
  private View view2131755776;

  @UiThread
  public ParteNavigationActivity_ViewBinding(ParteNavigationActivity target) {
    // The whole window's decor view is the search root, so setContentView must have run before
    // this constructor, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParteNavigationActivity_ViewBinding(final ParteNavigationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws with the quoted field description if the id is
    // missing or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here, at binding, rather than later.
    target.textFechaInicio = Utils.findRequiredViewAsType(source, R.id.textDateIni, "field 'textFechaInicio'", TextView.class);
    target.textFechaFin = Utils.findRequiredViewAsType(source, R.id.textDateFin, "field 'textFechaFin'", TextView.class);
    target.textParteName = Utils.findRequiredViewAsType(source, R.id.textParteName, "field 'textParteName'", TextView.class);
    target.textStatusParte = Utils.findRequiredViewAsType(source, R.id.textStatusParte, "field 'textStatusParte'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.layoutMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.layoutMotivoRechazo, "field 'layoutMotivoRechazo'", LinearLayout.class);
    target.textMotivoRechazo = Utils.findRequiredViewAsType(source, R.id.textMotivoRechazo, "field 'textMotivoRechazo'", TextView.class);
    target.actionButtonAdd = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButtonAdd'", ActionButton.class);
    target.actionButtonSend = Utils.findRequiredViewAsType(source, R.id.action_button_send, "field 'actionButtonSend'", ActionButton.class);
    target.layoutStatusTransition = Utils.findRequiredViewAsType(source, R.id.layoutStatusTransition, "field 'layoutStatusTransition'", LinearLayout.class);
    target.buttonStatusTransition = Utils.findRequiredViewAsType(source, R.id.textStatusTransition, "field 'buttonStatusTransition'", Button.class);
    target.imageRetirarSolicitud = Utils.findRequiredViewAsType(source, R.id.retirar_solicitud, "field 'imageRetirarSolicitud'", ImageView.class);
    target.imageComentarios = Utils.findRequiredViewAsType(source, R.id.comments_parte, "field 'imageComentarios'", ImageView.class);
    target.buttonCats = Utils.findRequiredViewAsType(source, R.id.btn_cats, "field 'buttonCats'", Button.class);
    target.toolbarWorkflow = Utils.findRequiredViewAsType(source, R.id.toolbar_workflow, "field 'toolbarWorkflow'", Toolbar.class);
    // A clickable view is found first and then cast, because the same view is needed both for the
    // field and for attaching the listener. The description names both, so a failure message also
    // points at the method.
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory' and method 'toolbarHistory'");
    target.toolbarWorkflowHistory = Utils.castView(view, R.id.workflow_toolbar_history, "field 'toolbarWorkflowHistory'", ImageView.class);
    // Saved so unbind can clear this listener.
    view2131755774 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has posted back after
    // the first one, so a double tap runs toolbarHistory once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel' and method 'toolbarCancel'");
    target.toolbarWorkflowCancel = Utils.castView(view, R.id.workflow_toolbar_cancel, "field 'toolbarWorkflowCancel'", ImageView.class);
    view2131755775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction' and method 'toolbarAction'");
    target.toolbarWorkflowAction = Utils.castView(view, R.id.workflow_toolbar_actions, "field 'toolbarWorkflowAction'", ImageView.class);
    view2131755776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarAction();
      }
    });
    target.toolbarWorkflowSwitcher = Utils.findRequiredViewAsType(source, R.id.workflow_toolbar_switcher, "field 'toolbarWorkflowSwitcher'", TextSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParteNavigationActivity target = this.target;
    // A second unbind call lands here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind fails fast even if the rest of this
    // method has not finished.
    this.target = null;

    // Nulling each bound field leaves the activity with no references to the old view tree; code
    // that reads these fields after unbind gets null.
    target.textFechaInicio = null;
    target.textFechaFin = null;
    target.textParteName = null;
    target.textStatusParte = null;
    target.viewPager = null;
    target.layoutMotivoRechazo = null;
    target.textMotivoRechazo = null;
    target.actionButtonAdd = null;
    target.actionButtonSend = null;
    target.layoutStatusTransition = null;
    target.buttonStatusTransition = null;
    target.imageRetirarSolicitud = null;
    target.imageComentarios = null;
    target.buttonCats = null;
    target.toolbarWorkflow = null;
    target.toolbarWorkflowHistory = null;
    target.toolbarWorkflowCancel = null;
    target.toolbarWorkflowAction = null;
    target.toolbarWorkflowSwitcher = null;

    // The listeners are removed from the views saved in the constructor; those fields are used
    // without a null check, so they must still be set when unbind runs.
    view2131755774.setOnClickListener(null);
    view2131755774 = null;
    view2131755775.setOnClickListener(null);
    view2131755775 = null;
    view2131755776.setOnClickListener(null);
    view2131755776 = null;
  }
}
