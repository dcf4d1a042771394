/*
 * Sends one GPS fix to the server and tells a callback whether the server returned a record.
 * onPreExecute shows a progress dialog only when asked. doInBackground loads the stored
 * credentials, builds a session and registers the current time in milliseconds with the fix's
 * latitude and longitude. onPostExecute closes the dialog and calls the listener. A failed call is
 * kept in _exception and leaves the result null, so the listener receives false.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.registrogps.RegistrogpsService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.storage.CredentialsStorageBuilder;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.Date;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.RegistroGPS;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GPSSendPositionAsyncTask extends AsyncTask<RegistroGPS, Void, RegistroGPS> {

    public interface OnFinished {
        void onFinished(boolean success);
    }

    private ProgressDialog ringProgressDialog;
    private Location location;
    private Exception _exception;
    /**
     * Called once on the UI thread after the background work returns normally; being final, it
     * must be supplied to the constructor.
     */
    private final OnFinished l;
    private Context context;
    private boolean showDialog;

    public GPSSendPositionAsyncTask(Context context, boolean showDialog, Location location, OnFinished l) {
        this.context = context;
        this.location = location;
        this.l = l;
        this.showDialog = showDialog;
    }

    @Override
    protected RegistroGPS doInBackground(RegistroGPS... arg) {
        RegistroGPS registro = null;
        // Lifts StrictMode checks for this worker thread so the blocking network call below is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Credentials are reloaded from shared preferences first so that
        // createSessionFromCurrentSession has a current session to copy.
        SessionContext.loadStoredCredentials(CredentialsStorageBuilder.StorageType.SHARED_PREFERENCES);
        Session session = SessionContext.createSessionFromCurrentSession();

        RegistrogpsService serviceRegistro = new RegistrogpsService(session);

        JSONObject gps = null;
        try {
            // The timestamp is taken here, at send time, rather than from the Location's own time;
            // the varargs parameter is never read.
            gps = serviceRegistro.addRegistroGps(new Date().getTime(), location.getLatitude(), location.getLongitude(), SessionUtil.getServiceContext());

        } catch (Exception e) {
            _exception = e;
        }

        if(gps!=null) {
            String json = gps.toString();
            Gson gson = new Gson();

            // Gson maps the JSON fields onto RegistroGPS; afterwards the record is only checked
            // for null.
            registro = gson.fromJson(json, RegistroGPS.class);
        }

        return registro;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("send Position AsyncTask: fail", _exception);
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.enviando_posicion_gps));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(RegistroGPS result) {
        super.onPostExecute(result);

        try {
            // The dialog exists only when showDialog was true, hence the null check; the empty
            // catch keeps a failing dismiss from skipping the listener call below.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch(Exception e){

        }

        // Success means the service returned JSON that parsed into a record; a thrown call gives
        // null and so onFinished(false).
        if(result!=null)
            l.onFinished(true);
        else
            l.onFinished(false);

    }
}
