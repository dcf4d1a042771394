/*
 * Drives the first-run download as a callback chain. onResume calls getInfo once; getInfo wipes
 * the tables and starts the user task, and each task's OnFinished starts the next step, from
 * goStep1 to goStep2 to goCorrect. textInfo shows the current step. handleAnim either starts the
 * rotating indicator, or stops it and swaps the progress layout for the content layout. The
 * started flag is the only state kept across resumes.
 */
package org.ixvito.comsa.mobility.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.liferay.mobile.screens.context.SessionContext;
import com.mikepenz.materialdrawer.Drawer;

import java.util.ArrayList;

import org.ixvito.comsa.login.snackbar.SnackBar;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.interfaces.InitDataActInterface;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.task.GetComplementoTiposAsyncTask;
import org.ixvito.comsa.mobility.task.GetComplementosAsyncTask;
import org.ixvito.comsa.mobility.task.GetEzASyncTask;
import org.ixvito.comsa.mobility.task.GetOrganizacionesAsyncTask;
import org.ixvito.comsa.mobility.task.GetUserSyncTask;
import org.ixvito.comsa.mobility.util.AlbaranFunc;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.ComplementoFunc;
import org.ixvito.comsa.mobility.util.ComplementoTipoFunc;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.RoleUtil;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

/**
 * Wipes local data, downloads the base data in a chain of tasks, then opens the maintenance screen
 * or the main screen; a failed user, organization or EZ download shows the download error instead.
 */
public class InitDataActivity extends AppCompatActivity implements InitDataActInterface {


    @BindView(R.id.rectangle)
    ImageView imageRectangle;
    @BindView(R.id.progress)
    View layoutProgress;
    @BindView(R.id.content)
    View layoutContent;
    @BindView(R.id.textInfo)
    TextView textInfo;

    @BindColor(R.color.colorGrantAccess)
    int colorSuccess;

    @BindColor(R.color.colorAccent)
    int colorError;

    @BindColor(R.color.colorPendingWeek)
    int colorPending;

    private Drawer result;
    private Snackbar snackbar;
    // The download chain starts once; later resumes only restart the indicator.
    private boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_data);
        ButterKnife.bind(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    /**
     * All deletes are called before the first task starts. An exception from any of them reaches
     * onResume, so the chain never starts.
     */
    private void getInfo() throws Exception {
        //Borro datos
        this.textInfo.setText("Check Base de datos....");
        // Emptying both complemento tables here means the zero-count checks in goStep1 pass and
        // their tasks run.
        new ComplementoFunc().deleteAllComplementos();
        new ComplementoTipoFunc().deleteAllComplementos();

        //Borra todos los datos locales
        new ParteFunc().deleteAllPartes();
        new ParteDetalleFunc().deleteAllParteDetalles();
        new SolicitudCompraFunc().deleteAllSolicitudes();
        new OrganizacionFunc().deleteAllOrganizaciones();
        new AlbaranFunc().deleteAll();
        new AusenciaFunc().deleteAll();
        new AusenciaDetalleFunc().deleteAll();

        // Lifts StrictMode's thread policy for the main thread so disk and network calls on it are
        // not penalized; the policy stays on that thread after this activity finishes.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // 60000 ms gives connections a one-minute timeout on the session built from the current
        // one.
        SessionContext.createSessionFromCurrentSession().setConnectionTimeout(60000);

        // Each step starts only from the previous step's callback, so organizations load after the
        // user and EZ after organizations.
        GetUserSyncTask task = new GetUserSyncTask(getApplicationContext(), new GetUserSyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                // A failed user download stops the chain with the download error.
                if (result) {
                    goStep1();
                } else {
                    handleAnim(View.GONE, true);
                }
            }
        });
        task.execute();
    }

    /**
     * Starts the organizations download and then, without waiting for it, the complemento
     * downloads; only the organizations result decides whether the chain continues.
     */
    private void goStep1() {
        this.textInfo.setText("Check organizaciones....");
        GetOrganizacionesAsyncTask task = new GetOrganizacionesAsyncTask(getApplicationContext(), new GetOrganizacionesAsyncTask.OnFinished() {
            @Override
            public void onFinished(boolean result) {
                // The chain moves on to EZ when organizations are stored; a failed download stops it
                // with the download error.
                if (result) {
                    goStep2();
                } else {
                    handleAnim(View.GONE, true);
                }
            }
        });
        task.execute();

        // Overwrites the organizations message at once, so the label reads complementos while
        // organizations may still be loading.
        this.textInfo.setText("Check Complementos....");
        if(new ComplementoTipoFunc().countAllComplementos()==0){
            // The callback ignores its list, so these fetches never hold back goStep2 or report a
            // failure to the user.
            GetComplementoTiposAsyncTask taskCp = new GetComplementoTiposAsyncTask(getApplicationContext(), false, new GetComplementoTiposAsyncTask.OnFinished() {
                @Override
                public void onFinished(ArrayList<ComplementoTipo> complementoArrayList) {
                }
            });
            taskCp.execute();
        }

        if(new ComplementoFunc().countAllComplementos()==0){
            GetComplementosAsyncTask taskCp = new GetComplementosAsyncTask();
            taskCp.execute();
        }

    }

    private void goStep2() {
        this.textInfo.setText("Descargando EZ....");

        // Any non-null list counts as success, including an empty one: zero EZ entries still lead
        // to goCorrect.
        GetEzASyncTask task = new GetEzASyncTask(false, getApplicationContext(), false, new GetEzASyncTask.OnFinished() {
            @Override
            public void onFinished(ArrayList<EZ> ezArrayList) {
                // Runs once the EZ task finishes; a failed download (null) stops with the download
                // error.
                if (ezArrayList == null) {
                    handleAnim(View.GONE, true);
                    return;
                }
                textInfo.setText("Ok correcto!....");
                goCorrect();
            }
        });
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The indicator restarts on every resume, even when the chain is already running or
        // finished.
        handleAnim(View.VISIBLE, false);

        if (started) {
            return;
        }
        started = true;
        try {
            getInfo();
        } catch (Exception e) {
            // A failure here is only printed. The indicator keeps spinning and started stays true,
            // so a later resume does not retry.
            e.printStackTrace();
        }
    }

    /**
     * Users with the maintenance role go to MantenimientoActivity without saving the sync date;
     * everyone else gets the sync date saved before MainActivity opens. finish removes this screen
     * from the back stack.
     */
    public void goCorrect() {

        if (RoleUtil.hasRole(getApplicationContext(), Role.MANTENIMIENTO_APK)) {
            startActivity(new Intent(this, MantenimientoActivity.class));
            finish();
        } else
        {
            PreferencesUtil.saveDateSincronize(getApplicationContext());
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void handleAnim(int visible, boolean error) {
        // Values other than VISIBLE and GONE do nothing.
        if (visible == View.VISIBLE) {
            Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.shape_rotation);
            imageRectangle.startAnimation(animRotate);
        } else if (visible == View.GONE) {
            imageRectangle.clearAnimation();
            // Hides the progress layout and shows the content layout, which hosts the error
            // snackbar.
            layoutProgress.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            if (snackbar != null) {
                snackbar.dismiss();
            }


            // Calls in this class pass GONE only with error true. The non-error branch redirects
            // maintenance users and leaves everyone else on the content layout.
            if (error) {
                // R.color.colorAccent is passed as a resource id, which SnackBar resolves to the
                // background color.
                SnackBar.showSnackbar(layoutContent, "Error de descarga. Por favor inténtelo mas tarde", R.color.colorAccent);

            } else {
                if (RoleUtil.hasRole(getApplicationContext(), Role.MANTENIMIENTO_APK)) {
                    startActivity(new Intent(this, MantenimientoActivity.class));
                    finish();
                }
            }
        }
    }

}
