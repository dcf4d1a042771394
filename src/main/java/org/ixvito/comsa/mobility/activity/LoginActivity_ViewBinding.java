/*
 * Binds LoginActivity's views to its fields and routes clicks and touches on other views to its
 * methods, undoing both in unbind. Each clickable or touchable view is also kept in a private
 * field of this binding, because unbind must later remove its listener and the activity field may
 * not exist for it. Click listeners extend Butter Knife's DebouncingOnClickListener, which drops
 * rapid repeated clicks. The touch listeners are plain and pass every event through. After unbind,
 * the binding cannot be reused.
 */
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These references exist only so unbind can detach listeners; five of the eleven views have no
   * activity field at all.
   */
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
    // Searching from the decor view means ids anywhere in the window, including the framework
    // content frame, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // android.R.id.content is the framework's content container, not an id from the app's R class.
    target.layoutContent = Utils.findRequiredView(source, android.R.id.content, "field 'layoutContent'");
    // One lookup serves both purposes: castView checks the found view is an ImageView for the
    // field, and the same view gets the click listener.
    view = Utils.findRequiredView(source, R.id.background, "field 'imageLogo' and method 'toBackground'");
    target.imageLogo = Utils.castView(view, R.id.background, "field 'imageLogo'", ImageView.class);
    backgroundView = view;
    // The anonymous listener captures target, which is why target is declared final in this
    // constructor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'cardLogin' and method 'toLogin'");
    target.cardLogin = Utils.castView(view, R.id.login, "field 'cardLogin'", ViewGroup.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.subviewLogin = Utils.findRequiredViewAsType(source, R.id.login_subview, "field 'subviewLogin'", ViewGroup.class);
    // Four views route to toBackground: background, login_to_background,
    // forgot_password_subview_to_background and update_password_subview_to_background; every click
    // on any of them lands in the same method.
    view = Utils.findRequiredView(source, R.id.login_to_background, "field 'arrowLoginToBackground' and method 'toBackground'");
    target.arrowLoginToBackground = Utils.castView(view, R.id.login_to_background, "field 'arrowLoginToBackground'", ImageView.class);
    loginToBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    target.subviewForgotPassword = Utils.findRequiredViewAsType(source, R.id.login_subview_password, "field 'subviewForgotPassword'", ViewGroup.class);
    // goLogin is reached from two arrows, this one and update_password_to_front_view further down.
    view = Utils.findRequiredView(source, R.id.forgot_password_to_front_view, "field 'arrowForgotPasswordToFront' and method 'goLogin'");
    target.arrowForgotPasswordToFront = Utils.castView(view, R.id.forgot_password_to_front_view, "field 'arrowForgotPasswordToFront'", ImageView.class);
    forgotPasswordToFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password_subview_to_background, "field 'arrowForgotPasswordSubviewToBackground' and method 'toBackground'");
    target.arrowForgotPasswordSubviewToBackground = Utils.castView(view, R.id.forgot_password_subview_to_background, "field 'arrowForgotPasswordSubviewToBackground'", ImageView.class);
    forgotPasswordSubViewToBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBackground();
      }
    });
    // From here to imageBackground the views are only stored; none of them gets a listener from
    // this binding.
    target.editForgotLogin = Utils.findRequiredViewAsType(source, R.id.liferay_forgot_login, "field 'editForgotLogin'", EditText.class);
    target.loginScreenlet = Utils.findRequiredViewAsType(source, R.id.login_screenlet, "field 'loginScreenlet'", LoginScreenlet.class);
    target.forgotPasswordScreenlet = Utils.findRequiredViewAsType(source, R.id.forgot_password_screenlet, "field 'forgotPasswordScreenlet'", ForgotPasswordScreenlet.class);
    target.subviewUpdatePassword = Utils.findRequiredViewAsType(source, R.id.login_subview_update_password, "field 'subviewUpdatePassword'", ViewGroup.class);
    target.editUpdatePassword = Utils.findRequiredViewAsType(source, R.id.liferay_update_password, "field 'editUpdatePassword'", EditText.class);
    target.editConfirmPassword = Utils.findRequiredViewAsType(source, R.id.liferay_confirm_password, "field 'editConfirmPassword'", EditText.class);
    target.textVersionName = Utils.findRequiredViewAsType(source, R.id.textViewVersionName, "field 'textVersionName'", TextView.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.liferay_password, "field 'editPassword'", EditText.class);
    target.editLogin = Utils.findRequiredViewAsType(source, R.id.liferay_login, "field 'editLogin'", EditText.class);
    target.textServerUrl = Utils.findRequiredViewAsType(source, R.id.textViewServerUrl, "field 'textServerUrl'", TextView.class);
    target.textDeleteCredentials = Utils.findRequiredViewAsType(source, R.id.liferay_delete_credentials_link, "field 'textDeleteCredentials'", TextView.class);
    target.textAyuda = Utils.findRequiredViewAsType(source, R.id.textViewHelp, "field 'textAyuda'", TextView.class);
    target.imageBackground = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'imageBackground'", ImageView.class);
    // This view and the four after it have no activity field; their only trace is the private
    // reference kept for unbind.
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
    // Touch events are not debounced, and target.onTouch's return value decides whether the event
    // is consumed.
    view = Utils.findRequiredView(source, R.id.liferay_update_see_password, "method 'onTouch'");
    liferayUpdateSeePasswordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    // Both see-password views share target.onTouch, so the activity must tell them apart by the
    // view passed as p0.
    view = Utils.findRequiredView(source, R.id.liferay_update_see_confirm_password, "method 'onTouch'");
    liferayUpdateSeeConfirmPasswordView = view;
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
    // Clearing target first makes any later call fail here rather than null out fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind.
    target.layoutContent = null;
    target.imageLogo = null;
    target.cardLogin = null;
    target.subviewLogin = null;
    target.arrowLoginToBackground = null;
    target.subviewForgotPassword = null;
    target.arrowForgotPasswordToFront = null;
    target.arrowForgotPasswordSubviewToBackground = null;
    target.editForgotLogin = null;
    target.loginScreenlet = null;
    target.forgotPasswordScreenlet = null;
    target.subviewUpdatePassword = null;
    target.editUpdatePassword = null;
    target.editConfirmPassword = null;
    target.textVersionName = null;
    target.editPassword = null;
    target.editLogin = null;
    target.textServerUrl = null;
    target.textDeleteCredentials = null;
    target.textAyuda = null;
    target.imageBackground = null;

    // Detaching the listeners matters because each anonymous listener holds the activity; a view
    // kept alive elsewhere would otherwise keep the activity alive too.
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
    // These two views got touch listeners, not click listeners, so setOnTouchListener is what
    // clears them.
    liferayUpdateSeePasswordView.setOnTouchListener(null);
    liferayUpdateSeePasswordView = null;
    liferayUpdateSeeConfirmPasswordView.setOnTouchListener(null);
    liferayUpdateSeeConfirmPasswordView = null;
  }
}
