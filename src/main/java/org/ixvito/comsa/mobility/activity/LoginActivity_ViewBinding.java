package org.ixvito.comsa.mobility.activity;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liferay.mobile.screens.auth.forgotpassword.ForgotPasswordScreenlet;
import com.liferay.mobile.screens.auth.login.LoginScreenlet;

import org.ixvito.comsa.mobility.R;

/**
 * Wires LoginActivity's fields and handlers to views in its window. Each view that gets a listener
 * is also kept here, so unbind can detach that listener later.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backgroundView;
  private View loginView;
  private View loginToBackgroundView;
  private View forgotPasswordToFrontView;
  private View forgotPasswordSubViewToBackgroundView;
  private View updatePasswordSubviewToBackgroundView;
  private View updatePasswordToFrontView;
  private View liferayForgotLinkView;
  private View liferayUpdatePasswordButtonView;
  private View liferayUpdateSeePasswordView;
  private View liferayUpdateSeeConfirmPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the decor view, so the layout must already be set; any missing required id
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint suppression covers the two touch listeners below, which hand raw events to the
   * activity instead of going through a click.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // This is the platform content frame id, not an id from the app's own layout.
    target.getContent = Utils.findRequiredView(source, android.R.id.content, "field 'getContent'");
    // The same view fills a field and gets a click handler, and the message names both, so a
    // missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.background, "field 'getBackground' and method 'toBackground'");
    target.getBackground = Utils.castView(view, R.id.background, "field 'getBackground'", ImageView.class);
    backgroundView = view;
    // Debouncing listeners share one flag. After a tap on any of these views, further taps are
    // ignored until the main thread resets it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'getLogin' and method 'toLogin'");
    target.getLogin = Utils.castView(view, R.id.login, "field 'getLogin'", ViewGroup.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.getLoginSubview = Utils.findRequiredViewAsType(source, R.id.login_subview, "field 'getLoginSubview'", ViewGroup.class);
    // Four views route to toBackground and two route to goLogin. Changing one of those handlers
    // changes every view bound to it.
    view = Utils.findRequiredView(source, R.id.login_to_background, "field 'getLoginToBackground' and method 'toBackground'");
    target.getLoginToBackground = Utils.castView(view, R.id.login_to_background, "field 'getLoginToBackground'", ImageView.class);
    loginToBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    target.getLoginSubviewPassword = Utils.findRequiredViewAsType(source, R.id.login_subview_password, "field 'getLoginSubviewPassword'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.forgot_password_to_front_view, "field 'getForgotPasswordToFrontView' and method 'goLogin'");
    target.getForgotPasswordToFrontView = Utils.castView(view, R.id.forgot_password_to_front_view, "field 'getForgotPasswordToFrontView'", ImageView.class);
    forgotPasswordToFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_subview_to_background, "field 'getForgotPasswordSubViewToBackground' and method 'toBackground'");
    target.getForgotPasswordSubViewToBackground = Utils.castView(view, R.id.forgot_password_subview_to_background, "field 'getForgotPasswordSubViewToBackground'", ImageView.class);
    forgotPasswordSubViewToBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    target.getForgotPasswordField = Utils.findRequiredViewAsType(source, R.id.liferay_forgot_login, "field 'getForgotPasswordField'", EditText.class);
    target.getLoginScreenlet = Utils.findRequiredViewAsType(source, R.id.login_screenlet, "field 'getLoginScreenlet'", LoginScreenlet.class);
    target.getForgotPasswordScreenlet = Utils.findRequiredViewAsType(source, R.id.forgot_password_screenlet, "field 'getForgotPasswordScreenlet'", ForgotPasswordScreenlet.class);
    target.getLoginSubviewUpdatePassword = Utils.findRequiredViewAsType(source, R.id.login_subview_update_password, "field 'getLoginSubviewUpdatePassword'", ViewGroup.class);
    target.getLiferayUpdatePassword = Utils.findRequiredViewAsType(source, R.id.liferay_update_password, "field 'getLiferayUpdatePassword'", EditText.class);
    target.getLiferayConfirmPassword = Utils.findRequiredViewAsType(source, R.id.liferay_confirm_password, "field 'getLiferayConfirmPassword'", EditText.class);
    target.getVersionName = Utils.findRequiredViewAsType(source, R.id.textViewVersionName, "field 'getVersionName'", TextView.class);
    target.getPassword = Utils.findRequiredViewAsType(source, R.id.liferay_password, "field 'getPassword'", EditText.class);
    target.getLiferayScreen = Utils.findRequiredViewAsType(source, R.id.liferay_login, "field 'getLiferayScreen'", EditText.class);
    target.getServerURL = Utils.findRequiredViewAsType(source, R.id.textViewServerUrl, "field 'getServerURL'", TextView.class);
    target.getDeleteCredentials = Utils.findRequiredViewAsType(source, R.id.liferay_delete_credentials_link, "field 'getDeleteCredentials'", TextView.class);
    target.getAyuda = Utils.findRequiredViewAsType(source, R.id.textViewHelp, "field 'getAyuda'", TextView.class);
    target.getLoginFrameLaoyut = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'getLoginFrameLaoyut'", ImageView.class);
    // This view is bound only for its handler; no activity field holds it, so only the private
    // field below keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.update_password_subview_to_background, "method 'toBackground'");
    updatePasswordSubviewToBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password_to_front_view, "method 'goLogin'");
    updatePasswordToFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.liferay_forgot_link, "method 'goForgotPassword'");
    liferayForgotLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForgotPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.liferay_update_password_button, "method 'updatePassword'");
    liferayUpdatePasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.liferay_update_see_password, "method 'onTouch'");
    liferayUpdateSeePasswordView = view;
    // This is a touch listener, not a click listener. target.onTouch receives the view and the raw
    // event, and its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.liferay_update_see_confirm_password, "method 'onTouch'");
    liferayUpdateSeeConfirmPasswordView = view;
    // This shares the handler above, so target.onTouch must tell the two views apart by p0.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getContent = null;
    target.getBackground = null;
    target.getLogin = null;
    target.getLoginSubview = null;
    target.getLoginToBackground = null;
    target.getLoginSubviewPassword = null;
    target.getForgotPasswordToFrontView = null;
    target.getForgotPasswordSubViewToBackground = null;
    target.getForgotPasswordField = null;
    target.getLoginScreenlet = null;
    target.getForgotPasswordScreenlet = null;
    target.getLoginSubviewUpdatePassword = null;
    target.getLiferayUpdatePassword = null;
    target.getLiferayConfirmPassword = null;
    target.getVersionName = null;
    target.getPassword = null;
    target.getLiferayScreen = null;
    target.getServerURL = null;
    target.getDeleteCredentials = null;
    target.getAyuda = null;
    target.getLoginFrameLaoyut = null;

    // Listeners are detached through the views kept in this class. Five of those views have no
    // activity field, and the activity fields are already null at this point.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginToBackgroundView.setOnClickListener(null);
    loginToBackgroundView = null;
    forgotPasswordToFrontView.setOnClickListener(null);
    forgotPasswordToFrontView = null;
    forgotPasswordSubViewToBackgroundView.setOnClickListener(null);
    forgotPasswordSubViewToBackgroundView = null;
    updatePasswordSubviewToBackgroundView.setOnClickListener(null);
    updatePasswordSubviewToBackgroundView = null;
    updatePasswordToFrontView.setOnClickListener(null);
    updatePasswordToFrontView = null;
    liferayForgotLinkView.setOnClickListener(null);
    liferayForgotLinkView = null;
    liferayUpdatePasswordButtonView.setOnClickListener(null);
    liferayUpdatePasswordButtonView = null;
    // The last two views hold touch listeners, not click listeners, so they are cleared with
    // setOnTouchListener.
    liferayUpdateSeePasswordView.setOnTouchListener(null);
    liferayUpdateSeePasswordView = null;
    liferayUpdateSeeConfirmPasswordView.setOnTouchListener(null);
    liferayUpdateSeeConfirmPasswordView = null;
  }
}
