/*
 * Sends a draft albaran to the server off the UI thread and returns the saved copy through a
 * callback. onPreExecute shows a progress dialog on the UI thread. doInBackground calls
 * AlbaranService.sendAlbaran with the stored arguments and the current session, then maps the JSON
 * reply to an Albaran with Gson. onPostExecute closes the dialog and passes that result, or null,
 * to the listener. Each instance runs once, as AsyncTask requires.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.albaran.AlbaranService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * Sends a draft albaran with its tipo, organization, comment and position. The listener gets the
 * albaran the server returns, or null on any failure; the caller stores it.
 */
public class AlbaranSendAsyncTask extends AsyncTask<Void, Void, Albaran> {
    /**
     * Called once, on the UI thread, from onPostExecute, with the parsed albaran or null.
     */
    private final OnFinished l;
    private Context context;
    /**
     * Set only when sendAlbaran throws; onCancelled reads it.
     */
    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private long albaranId;
    private int tipo;
    private long organizationId;
    private String comentario;
    private double latitud;
    private double longitud;

    public interface OnFinished {
        void onFinished(Albaran result);
    }

    public AlbaranSendAsyncTask(Context context, long albaranId, int tipo, long organizationId, String comentario,
                                double latitud, double longitud, OnFinished l) {
        this.context = context;
        this.albaranId = albaranId;
        this.tipo = tipo;
        this.organizationId = organizationId;
        this.comentario = comentario;
        this.latitud = latitud;
        this.longitud = longitud;
        this.l = l;
    }

    @Override
    protected Albaran doInBackground(Void... voids) {
        Albaran albaranResult = null;
        JSONObject jsonObject = null;

        // This policy covers only the worker thread running doInBackground: permitAll lifts every
        // StrictMode check there, so the blocking network call is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The session is taken from the login state at the moment the task runs, not when it was
        // built.
        Session session = SessionContext.createSessionFromCurrentSession();
        AlbaranService albaranService = new AlbaranService(session);

        try {
            jsonObject = albaranService.sendAlbaran(albaranId, tipo, organizationId, comentario,
                    latitud, longitud, SessionUtil.getServiceContext());
        } catch (Exception e) {
            // Any exception from the call leaves jsonObject null, so the result is null.
            _exception = e;
        }

        if (jsonObject != null) {
            String s = jsonObject.toString();
            // Gson fills the Albaran fields whose names match the reply's JSON keys and ignores
            // keys that have no matching field.
            albaranResult = new Gson().fromJson(s, Albaran.class);
        }

        return albaranResult;
    }

    @Override
    protected void onCancelled() {
        // Runs only if the task is cancelled, and then onPostExecute is skipped; _exception may
        // still be null here.
        LiferayLogger.e("Albaran send AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A ProgressDialog needs a context that can show windows, such as an activity; it stays up
        // until onPostExecute.
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.procesando));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Albaran albaran) {
        super.onPostExecute(albaran);

        // Dismissing can throw once the window has gone; the empty catch lets the listener below
        // still be called.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        l.onFinished(albaran);
    }
}
