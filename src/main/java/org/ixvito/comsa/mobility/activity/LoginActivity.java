/*
 * Drives the sign-in screen: a sliding card with three side-by-side subviews (login, forgot
 * password, forced password update) over a company-branded background, wired to portal login and
 * password-recovery screenlets. Startup restores the last user, password, server, company and
 * group from preferences. It then waits for the first layout to size the card and fold it down to
 * its title strip. After a successful login, a background task asks the portal whether the
 * password must be changed and, if not, whether a newer app build exists. The result either slides
 * to the update-password subview, offers a download that ends in the package installer, or opens
 * InitDataActivity, while failed logins are counted to steer repeated 403 refusals toward a help
 * form.
 */
package org.ixvito.comsa.mobility.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.liferay.mobile.android.v7.despliegueandroid.DespliegueandroidService;
import com.liferay.mobile.android.v7.usercser.UsercserService;
import com.liferay.mobile.screens.auth.forgotpassword.ForgotPasswordListener;
import com.liferay.mobile.screens.auth.forgotpassword.ForgotPasswordScreenlet;
import com.liferay.mobile.screens.auth.login.LoginListener;
import com.liferay.mobile.screens.auth.login.LoginScreenlet;
import com.liferay.mobile.screens.base.ModalProgressBar;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;
import org.ixvito.comsa.login.animation.EndAnimationListener;
import org.ixvito.comsa.login.gesture.FlingListener;
import org.ixvito.comsa.login.gesture.FlingTouchListener;
import org.ixvito.comsa.login.snackbar.SnackBar;
import org.ixvito.comsa.login.view.LoginViewModel;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.DespliegueAndroid;
import org.ixvito.comsa.mobility.task.UpdatePasswordAsyncTask;
import org.ixvito.comsa.mobility.util.CompanyHolder;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.SessionUtil;
import org.ixvito.comsa.mobility.util.Utils;

/**
 * Implements the screenlet listener callbacks and the LoginViewModel contract; all card geometry
 * lives in pixel fields that stay zero until the first layout pass fills them.
 */
public class LoginActivity extends AppCompatActivity implements LoginListener, ForgotPasswordListener, LoginViewModel {

    /**
     * Rest offset of the open card in dp; animateScreenAfterLoad converts it to pixels, e.g. 100
     * dp at density 2.0 becomes 200 px.
     */
    private static final int LOGIN_REST_POSITION = 100;
    /**
     * Dialog id passed to showDialog and dismissDialog; onCreateDialog builds the download
     * progress dialog only for this value.
     */
    private static final int progress_bar_type = 0;
    /**
     * Pixel height of the card title strip, read from a dimension resource; used both as the
     * card's bottom margin and to compute the folded position.
     */
    private int cardHeight;
    /**
     * Pixel y the open card moves to, plus a further 75 px in toLogin; zero until
     * animateScreenAfterLoad sets it.
     */
    private int loginRestPosition;
    /**
     * maxWidth and maxHeight hold the content size in pixels captured on first layout; while
     * either is zero, initView waits for layout instead of animating.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Y at which only the title strip shows: maxHeight minus cardHeight, e.g. 1920 - 160 = 1760.
     */
    private int loginFoldedPosition;
    /**
     * Created by onCreateDialog and updated from the download task's progress callbacks.
     */
    private ProgressDialog pDialog;
    /**
     * Taps on the logo since the last reset; reset by initView and by the tap handler itself.
     */
    private int toques = 0;

    @BindView(R.id.background)
    ImageView imageLogo;
    @BindView(R.id.backgroundImage)
    ImageView imageBackground;
    @BindView(R.id.login)
    ViewGroup cardLogin;
    @BindView(R.id.login_screenlet)
    LoginScreenlet loginScreenlet;
    @BindView(R.id.liferay_forgot_login)
    EditText editForgotLogin;
    @BindView(R.id.login_to_background)
    ImageView arrowLoginToBackground;
    @BindView(R.id.textViewServerUrl)
    TextView textServerUrl;
    @BindView(R.id.forgot_password_subview_to_background)
    ImageView arrowForgotPasswordSubviewToBackground;
    @BindView(R.id.forgot_password_to_front_view)
    ImageView arrowForgotPasswordToFront;
    @BindView(R.id.textViewVersionName)
    TextView textVersionName;

    @BindView(R.id.textViewHelp)
    TextView textAyuda;
    @BindView(android.R.id.content)
    View layoutContent;

    @BindView(R.id.forgot_password_screenlet)
    ForgotPasswordScreenlet forgotPasswordScreenlet;

    @BindView(R.id.liferay_login)
    EditText editLogin;

    @BindView(R.id.liferay_password)
    EditText editPassword;

    @BindView(R.id.login_subview)
    ViewGroup subviewLogin;
    @BindView(R.id.login_subview_password)
    ViewGroup subviewForgotPassword;
    @BindView(R.id.login_subview_update_password)
    ViewGroup subviewUpdatePassword;
    @BindView(R.id.liferay_update_password)
    EditText editUpdatePassword;
    @BindView(R.id.liferay_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.liferay_delete_credentials_link)
    TextView textDeleteCredentials;

    /**
     * Consecutive login refusals carrying the 403 message; reset on success and when saved
     * credentials are deleted, and from the third one on the feedback switches to the help-form
     * snackbar.
     */
    int intentosFallidos = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.login);
        // Binding must come before any use of the annotated fields below, since they are null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        LiferayLogger.i("ButterKnide: views binded");
        loginScreenlet.setListener(this);
        forgotPasswordScreenlet.setListener(this);
        // initView may defer its animation until the first layout; the listeners and texts set
        // after it still run synchronously here.
        initView();
        editLogin.setText(PreferencesUtil.getLastUser(getApplicationContext()));
        editPassword.setText(PreferencesUtil.getLastPassword(getApplicationContext()));
        // Restores server, company and group into LiferayServerContext from preferences; it has to
        // run before the next line shows the server address.
        initServerTesting();
        textServerUrl.setText(LiferayServerContext.getServer());
        // The return value is unused here; the call only shows the no-connection toast when
        // offline.
        isOnline();
        // The delete-credentials link only appears while a last user is stored.
        if (PreferencesUtil.LastUserIsSaved(getApplicationContext())) {
            textDeleteCredentials.setVisibility(View.VISIBLE);
        } else {
            textDeleteCredentials.setVisibility(View.GONE);
        }

        textDeleteCredentials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCredenciales();
            }
        });

        // The screens context must be initialised before stored credentials can be loaded from
        // shared preferences; a load failure is only printed and startup continues.
        LiferayScreensContext.init(this);
        try {
            SessionContext.loadStoredCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A session restored from storage is renewed right away, with this activity passed in.
        if (SessionContext.isLoggedIn()) {
            SessionContext.relogin(this);
        }
        textAyuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAyuda();
            }
        });
    }

    /**
     * Reapplies the current company's drawer image, logo and server address; onResume calls it so
     * a choice made in CompanySelectActivity shows on return.
     */
    private void changeCompany() {
        imageBackground.setBackgroundResource(CompanyHolder.getCurrentCompany().getImageDrawer());
        textServerUrl.setText(LiferayServerContext.getServer());
        imageLogo.setBackgroundResource(CompanyHolder.getCurrentCompany().getLogo());
    }

    @Override
    protected void onResume() {
        // The connectivity toast repeats on every return to the screen, not only on creation.
        isOnline();
        changeCompany();
        super.onResume();
    }

    /**
     * Deletes the credentials saved in preferences.
     */
    private void deleteCredenciales() {
        // Saving empty strings overwrites the stored user and password; hiding the link and
        // zeroing the refusal counter complete the reset.
        editLogin.setText("");
        editPassword.setText("");
        PreferencesUtil.saveCurrentUser(getApplicationContext(), "", "");
        textDeleteCredentials.setVisibility(View.GONE);
        intentosFallidos = 0;

    }

    /**
     * Returns false when there is no active network or it is neither connected nor connecting, and
     * then also shows a long toast; onLoginFailure relies on this to skip all failure handling
     * while offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);


        boolean netConnected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting();
        if (!netConnected) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show();
        }
        return netConnected;
    }

    private void goAyuda() {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }


    /**
     * Shows the current company's logo and pushes the last saved server, company id and group id
     * into LiferayServerContext before anything talks to the portal.
     */
    private void initServerTesting() {
        imageLogo.setBackgroundResource(CompanyHolder.getCurrentCompany().getLogo());
        LiferayServerContext.setServer(PreferencesUtil.getLastServer(getApplicationContext()));
        LiferayServerContext.setCompanyId(PreferencesUtil.getLastCompanyId(getApplicationContext()));
        LiferayServerContext.setGroupId(PreferencesUtil.getLastGroupId(getApplicationContext()));
        imageLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toques++;
                // With a threshold of zero, the first tap already passes, so each tap on the logo
                // resets the counter and opens CompanySelectActivity.
                int numberOfToques = 0;
                if (toques > numberOfToques) {
                    toques = 0;
                    Intent intent = new Intent(LoginActivity.this, CompanySelectActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {

        // Back folds the card down instead of leaving the activity.
        toBackground();
    }


    @Override
    public void initView() {

        toques = 0;
        // On a later call the sizes are already known and the animation can run at once; on the
        // first call the content has no size yet.
        if ((maxWidth != 0) && (maxHeight != 0)) {
            animateScreenAfterLoad();
        } else {
            layoutContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once; without it, every relayout
                    // would refold the card.
                    layoutContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    maxWidth = layoutContent.getWidth();
                    maxHeight = layoutContent.getHeight();
                    // Geometry must be computed before animateScreenAfterLoad, which positions the
                    // card using loginFoldedPosition.
                    calculateHeightAndWidth();
                    animateScreenAfterLoad();
                }
            });
        }

        textVersionName.setText("Acme Mobility " + Utils.getVersion(this));

        // Swipes and taps on the card are turned into Movement values handled by
        // createMovementListener.
        cardLogin.setOnTouchListener(new FlingTouchListener(this, createMovementListener()));
        LiferayLogger.i("View: attached");
    }

    @Override
    public FlingListener createMovementListener() {
        return new FlingListener() {
            @Override
            public void onFling(Movement movement) {
                // UP and TOUCH have no break, so both fall through into default and end in toLogin
                // after logging; DOWN folds the card, and LEFT and RIGHT slide between the login
                // and forgot-password subviews.
                switch (movement) {
                    case UP:
                        LiferayLogger.i("Movement up");

                    case TOUCH:
                        LiferayLogger.i("Movement touch");

                    default:
                        toLogin();
                        LiferayLogger.i("Movement default: toLogin()");
                        break;
                    case DOWN:
                        toBackground();
                        LiferayLogger.i("Movement down: toBackground()");
                        break;
                    case LEFT:
                        goLogin();
                        LiferayLogger.i("Movement left: goLogin()");
                        break;
                    case RIGHT:
                        goForgotPassword();
                        LiferayLogger.i("Movement right: goForgotPassword()");
                        break;
                }
            }
        };
    }

    @Override
    @OnClick(R.id.login)
    public void toLogin() {
        // Opening the card shows the three arrow icons that toBackground hides.
        showArrowIcon(arrowLoginToBackground);
        showArrowIcon(arrowForgotPasswordSubviewToBackground);
        showArrowIcon(arrowForgotPasswordToFront);
        // Starting a delayed transition on the card lets the margin change on the next line
        // animate.
        animate(cardLogin);
        setFrameLayoutMargins(cardLogin, cardHeight);
        // Example: at density 2.0 loginRestPosition is 200, so the card top goes to 275 px.
        cardLogin.animate().y(loginRestPosition + 75);
        LiferayLogger.i("View: toLogin()");
    }

    @Override
    @OnClick({R.id.background, R.id.login_to_background,
            R.id.forgot_password_to_front_view,
            R.id.forgot_password_subview_to_background})
    public void toBackground() {
        hideArrowIcon(arrowForgotPasswordSubviewToBackground);
        hideArrowIcon(arrowForgotPasswordToFront);
        hideArrowIcon(arrowLoginToBackground);
        // Moves the card to the folded y so only its title strip stays on screen; also bound to
        // clicks on the logo and the three arrow icons.
        cardLogin.animate().y(loginFoldedPosition);
        setFrameLayoutMargins(cardLogin, cardHeight);
        LiferayLogger.i("View: toBackground()");
    }

    @Override
    @OnClick({R.id.liferay_password, R.id.forgot_password_to_back_view})
    public void goLogin() {
        // The three subviews sit in a row one screen width apart; this puts the login subview back
        // at x 0 with the others to its right, and does nothing if any subview is missing.
        if (subviewLogin != null && subviewForgotPassword != null && subviewUpdatePassword != null) {
            subviewLogin.animate().x(0);
            subviewForgotPassword.animate().x(maxWidth);
            subviewUpdatePassword.animate().x(maxWidth * 2);
        }
        LiferayLogger.i("View: goLogin()");
    }

    @Override
    @OnClick(R.id.login_to_password_reset)
    public void goForgotPassword() {
        // Shifts the row one width left so the forgot-password subview shows; the update-password
        // subview is not moved here.
        if (subviewLogin != null && subviewForgotPassword != null) {
            subviewLogin.animate().x(-maxWidth);
            subviewForgotPassword.animate().x(0);
        }
        LiferayLogger.i("View: goForgotPassword()");
    }

    @Override
    public void showArrowIcon(ImageView arrowIcon) {
        showOrHideView(arrowIcon, View.VISIBLE);
        LiferayLogger.i("Arrow icon: visible");
    }

    @Override
    public void hideArrowIcon(ImageView arrowIcon) {
        showOrHideView(arrowIcon, View.INVISIBLE);
        LiferayLogger.i("Arrow icon: invisible");
    }

    @Override
    public void showOrHideView(ImageView view, int visibility) {
        // A null view is ignored, so a missing arrow icon doesn't stop the card animations.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void animate(ViewGroup cardContainer) {
        TransitionManager.beginDelayedTransition(cardContainer);
    }

    @Override
    public void setFrameLayoutMargins(View view, int marginBottom) {
        // The cast assumes the card's parent is a FrameLayout; only the bottom margin is set, and
        // the other three are zeroed.
        FrameLayout.LayoutParams params =
                (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, marginBottom);
        view.setLayoutParams(params);
    }

    @Override
    public void animateScreenAfterLoad() {
        // Places the card folded without animation; toBackground then animates to the same y, so
        // its visible effect is hiding the arrows while the logo fades in.
        cardLogin.setY(loginFoldedPosition);
        // Overrides the zero set in calculateHeightAndWidth with the rest offset in pixels.
        loginRestPosition = convertDpToPx(LOGIN_REST_POSITION);
        imageLogo.animate().alpha(1);
        toBackground();
    }

    @Override
    public int convertDpToPx(int dp) {
        Resources r = getResources();
        // applyDimension multiplies dp by the display density and the cast truncates, e.g. 100 dp
        // at 1.5 gives 150 px, and 75 dp at 1.33 gives 99 px (99.75 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public void calculateHeightAndWidth() {
        cardHeight = getResources().getDimensionPixelSize(R.dimen.comsa_login_card_title_height);
        // Example: with a 1920 px content height and a 160 px title strip, the folded card top
        // sits at 1760.
        loginFoldedPosition = maxHeight - cardHeight;
        loginRestPosition = 0;
        // Starting positions for the horizontal row: forgot password one width right, update
        // password two widths right of the visible login subview.
        if (subviewForgotPassword != null) {
            subviewForgotPassword.setX(maxWidth);
        }

        if (subviewUpdatePassword != null) {
            subviewUpdatePassword.setX(maxWidth * 2);
        }
    }

    @Override
    public void onForgotPasswordRequestSuccess(boolean passwordSent) {
        // Marks the forgot-password login field with a check icon; passwordSent is not consulted,
        // so the same feedback shows either way.
        editForgotLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        SnackBar.showSnackbar(layoutContent, getString(R.string.str_password_request_success), R.color.colorGrantAccess);
        LiferayLogger.i("Forgot password request: success");
    }

    @Override
    public void onForgotPasswordRequestFailure(Exception e) {
        // Failure keeps the current subview and only reports through the snackbar and the log.
        SnackBar.showSnackbar(layoutContent, getString(R.string.str_password_request_failure), R.color.colorAccent);
        LiferayLogger.e("Forgot password request: fail", e);
    }

    @Override
    public void onLoginSuccess(final User user) {
        // Order matters: checkChangeUser receives the new user before saveCurrentUser overwrites
        // the stored user name and password with the screen name and the typed password.
        intentosFallidos = 0;
        PreferencesUtil.checkChangeUser(getApplicationContext(), user);
        PreferencesUtil.saveCurrentUser(getApplicationContext(), user.getScreenName(), editPassword.getText().toString());
        // Stores the session so onCreate can restore it with loadStoredCredentials on the next
        // launch.
        SessionContext.storeCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);

        // The password-reset and version checks reach the portal, so they run off the main thread.
        new AsyncTask<Void, Void, Exception>() {

            // resetPassword and obj are written in doInBackground and read in onPostExecute; obj
            // stays null when no update information comes back.
            boolean resetPassword;
            JSONObject obj = null;

            @Override
            protected Exception doInBackground(Void... voids) {
                UsercserService usercserService;
                try {
                    // Sets a StrictMode policy on this worker thread that permits every operation
                    // before the portal calls.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    usercserService = new UsercserService(SessionContext.createSessionFromCurrentSession());
                    // Any exception from building the session, the reset query or the event
                    // logging is returned and ends the task as a connection error.
                    resetPassword = usercserService.passwordReset(SessionUtil.getServiceContext());
                    FlurryAgent.logEvent("Login usuario " + user.getFullName());
                } catch (Exception e) {
                    return e;
                }

                // The version check only runs when no reset is required, and its failure is
                // swallowed, leaving obj null so login goes on normally.
                if (!resetPassword) {
                    DespliegueandroidService infoDespliegue = new DespliegueandroidService(SessionContext.createSessionFromCurrentSession());
                    try {
                        obj = infoDespliegue.checkUpdateVersion(Utils.getInfoMovil(LoginActivity.this).getVersionCode());
                    } catch (Exception e) {
                        Log.d("Check update", "No hay actualizaciones");
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Exception error) {
                // A returned exception means the reset check failed: the user stays on this screen
                // with a server-connection message.
                if (error != null) {
                    error.printStackTrace();
                    SnackBar.showSnackbar(layoutContent, getString(R.string.no_connection_server), R.color.colorAccent);
                    return;
                }

                if (resetPassword) {
                    LiferayLogger.i("View: toUpdatePassword()");
                    goUpdatePassword();

                } else {

                    try {
                        //El JSON llego bien, pero no sabemos si contiene lo que esperamos...
                        Gson gson = new Gson();
                        // When obj is null, toString throws and the catch below treats it as no
                        // update; otherwise the JSON is mapped to DespliegueAndroid for the
                        // dialog.
                        final DespliegueAndroid deploy = gson.fromJson(obj.toString(), DespliegueAndroid.class);


                        // The dialog cannot be cancelled and has only a download button, so with
                        // an update available the user either downloads or stays here.
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle(getString(R.string.existe_actualizacion) + deploy.getVersionName())
                                .setMessage(deploy.getComentarioVersion())
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.descargar), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The link is parsed and turned back into a string
                                            // before going to the download task; if starting it
                                            // throws, a second dialog shows the link that could
                                            // not be opened.
                                            new DownloadFileFromURL().execute(String.valueOf(Uri.parse(deploy.getLinkFile())));

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            try {
                                                new AlertDialog.Builder(LoginActivity.this)
                                                        .setMessage(getString(R.string.imposible_abrir_url) + deploy.getLinkFile())
                                                        .setPositiveButton(R.string.aceptar, null).show();
                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                            }
                                        }

                                    }
                                })

                                .show();

                    } catch (Exception e) {
                        Log.d("Check update", "No hay actualizaciones");
                        // Resetting obj here sends both a missing payload and a malformed one to
                        // the main-screen branch.
                        obj = null;
                    }

                    //Solo abrimos el activity principal, si no hay actualizaciones

                    if (obj == null) {
                        // Reached only when no update dialog was shown; finishing removes the
                        // login screen from the back stack.
                        LiferayLogger.i("View: toMain()");
                        Intent intent = new Intent(LoginActivity.this, InitDataActivity.class);
                        startActivity(intent);
                        finish();
                    }


                }
            }
        }.execute();

    }

    @Override
    public void onLoginFailure(Exception e) {
        // Offline failures only get isOnline's toast; counting, messages and analytics are all
        // skipped.
        if ( isOnline()) {
            // Only a refusal with exactly this message counts as a wrong-credential attempt; any
            // other failure is treated as the server being unavailable.
            if ("Request failed. Response code: 403".equals(e.getMessage())) {
                intentosFallidos++;
                // Example: the first two 403s show the generic login error, and the third and each
                // later one show the help snackbar until a success or a credential deletion resets
                // the count.
                if (intentosFallidos >= 3) {
                    Snackbar snack = Snackbar.make(layoutContent, "Si tiene problemas de acceso rellene el siguiente formulario.", Snackbar.LENGTH_LONG).setCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar transientBottomBar, int event) {
                            super.onDismissed(transientBottomBar, event);
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.help.example/ayuda"));
                            startActivity(browserIntent);
                        }
                    });
                    snack.show();
                } else {
                    SnackBar.showSnackbar(layoutContent, getString(R.string.str_error_login), R.color.colorAccent);
                }
            } else {
                SnackBar.showSnackbar(layoutContent, "Actualmente no se puede contectar con el servidor, intentelo dentro de unos minutos", R.color.colorAccent);
                // Any non-403 failure leaves the login screen for the maintenance activity and
                // finishes this one.
                startActivity(new Intent(this, MantenimientoActivity.class));
                finish();
            }
            // Logged with the typed user name for every online failure, 403 or otherwise.
            FlurryAgent.logEvent("Intento fallido de Login con las credenciales user:"
                    + editLogin.getText().toString());
            LiferayLogger.e("Login request: fail", e);
        }
    }

    private void toMain() {
        imageLogo.animate().alpha(0);
        final int maxHeightInDp = convertDpToPx(maxHeight);
        final ViewPropertyAnimator animate = cardLogin.animate();
        animate.y(maxHeightInDp)
                .setListener(new EndAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animate.setListener(null);
                        Intent intentMainActivity = new Intent(LoginActivity.this, InitDataActivity.class);
                        startActivity(intentMainActivity);
                        finish();
                    }
                });
    }

    /**
     * Shifts the row two widths left so the update-password subview sits at x 0; reached when the
     * portal reports that the password must be reset.
     */
    public void goUpdatePassword() {
        if (subviewLogin != null && subviewForgotPassword != null && subviewUpdatePassword != null) {
            subviewLogin.animate().x(-(maxWidth * 2));
            subviewForgotPassword.animate().x(-maxWidth);
            subviewUpdatePassword.animate().x(0);
        }
        LiferayLogger.i("View: goUpdatePassword()");

    }

    @OnClick(R.id.liferay_update_password_button)
    public void updatePassword() {
        CheckBox term_conditions = ButterKnife.findById(this, R.id.terms_conditions_checkbox);
        ModalProgressBar progressBar = ButterKnife.findById(this, R.id.liferay_update_progress);
        Button button = ButterKnife.findById(this, R.id.liferay_update_password_button);
        // Checks run in order: either field empty, fields different, terms box unchecked; each
        // shows its own snackbar and stops there.
        if (Objects.equals(editUpdatePassword.getText().toString(), "") || (Objects.equals(editConfirmPassword.getText().toString(), ""))) {
            SnackBar.showSnackbar(layoutContent, getString(R.string.str_error_password_field_empty), R.color.colorAccent);
        } else {
            if (!Objects.equals(editUpdatePassword.getText().toString(), editConfirmPassword.getText().toString())) {
                SnackBar.showSnackbar(layoutContent, getString(R.string.str_error_password_confirm_password_diferent), R.color.colorAccent);
            } else {
                if (!term_conditions.isChecked()) {
                    SnackBar.showSnackbar(layoutContent, getString(R.string.str_error_checkbox_field_empty), R.color.colorAccent);
                } else {
                    // Both fields are equal at this point, so taking the confirmation field is the
                    // same as taking the new password.
                    final String passwordStr = editConfirmPassword.getText().toString();
                    //Call the async task and handle its response when it ends; a refused update cancels the task, and its onCancelled shows the message
                    new UpdatePasswordAsyncTask(this, progressBar, passwordStr, button) {
                        @Override
                        protected void onPostExecute(Boolean result) {
                            // The parent onPostExecute runs first, before the result is handled
                            // here.
                            super.onPostExecute(result);
                            //if true, then change edit text
                            if (result) {
                                //get the edit text, write also the default password and then do login
                                editPassword.setText(passwordStr);
                                // goLogin only slides the row back to the login subview with the
                                // new password filled in; the user still starts the login.
                                goLogin();
                            } else {
                                //otherwise, show an error
                                SnackBar.showSnackbar(layoutContent, getString(R.string.str_error_change_password), R.color.colorAccent);
                            }
                        }
                    }.execute();

                }
            }
        }

    }

    @OnTouch({R.id.liferay_update_see_password, R.id.liferay_update_see_confirm_password})
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true on ACTION_DOWN keeps the touch stream coming, so the matching ACTION_UP
        // arrives and the masking can be restored.
        boolean returnValue = true;
        // A press reveals the new password as plain text and a release masks it again; moves and
        // cancels leave the text as it is and return false.
        if (v == findViewById(R.id.liferay_update_see_password)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editUpdatePassword.setTransformationMethod(null);
                editUpdatePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editUpdatePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editUpdatePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editUpdatePassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
                returnValue = false;
            }
        } else if (v == findViewById(R.id.liferay_update_see_confirm_password)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                editConfirmPassword.setTransformationMethod(null);
                editConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    editConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editConfirmPassword.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
                returnValue = false;
            }

        }
        else returnValue = false;
        return returnValue;
    }

    /**
     * Showing Dialog
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only progress_bar_type gets a dialog: a horizontal, non-cancellable bar from 0 to 100
        // that onProgressUpdate drives.
        switch (id) {
            case progress_bar_type: // we set this to 0
                pDialog = new ProgressDialog(this);
                pDialog.setMessage(getString(R.string.descargar_update));
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Downloads the update package into the app's files directory while the progress dialog shows,
     * then hands the file to the package installer.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first showDialog for this id calls onCreateDialog, which creates pDialog before
            // any progress arrives.
            showDialog(progress_bar_type);
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // Only the first argument is used as the download address.
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(getFilesDir().toString() + "/" + "Acme_Mobility_Update.apk");
                // Reads in 1024-byte chunks from the 8 KB buffered stream, counting the bytes so
                // far for the percentage.
                byte data[] = new byte[1024];
                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 stays exact for large files (30 MB * 100 is
                    // about 3.1 billion, beyond int); 512 KB read of a 2048 KB file publishes 25.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Failures are reported to Flurry with the exception message under the key
                // Excepcion and logged, then the task returns normally.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Excepcion", e.getMessage());
                FlurryAgent.logEvent("Error al descargar la aplicacion", params);
                Log.e("Error: ", e.getMessage());
            }

            // Always returns null, so onPostExecute runs the same way whether or not the download
            // succeeded.
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         */
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dismissDialog(progress_bar_type);

            // Rebuilds the same path the download wrote to; file_url is null and not used.
            String path = getFilesDir().toString() + "/" + "Acme_Mobility_Update.apk";
            File apk = new File(path);
            // The file stays in the app's own folder, where no other app can replace it; the installer may read it.
            apk.setReadable(true, false);
            // ACTION_VIEW with the package-archive MIME type opens the system installer; NEW_TASK
            // is set because it is started from the base context rather than the activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getBaseContext().startActivity(intent);
            // Closes the login screen once the installer has been launched.
            finish();
        }

    }
}
