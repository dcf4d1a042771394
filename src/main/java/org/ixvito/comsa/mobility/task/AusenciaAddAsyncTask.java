/*
 * Creates an absence request on the server from a year and an absence type, off the UI thread.
 * onPreExecute shows a progress dialog. doInBackground calls addAusencia with a service context
 * built from the context, then maps the JSON reply to an Ausencia with Gson. onPostExecute closes
 * the dialog, writes a non-null result to the local table, then calls the listener.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ausencia.AusenciaService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * Creates a new absence request of the given year and type on the server, in the Ausencias group,
 * stores the reply locally and hands it to the listener, or null on any failure.
 */
public class AusenciaAddAsyncTask extends AsyncTask<Void, Void, Ausencia> {

    /**
     * Year of the request, passed unchanged to addAusencia.
     */
    private int ejercicio;

    /**
     * Id of the absence type, passed unchanged to addAusencia.
     */
    private long tipoAusencia;

    private Exception _exception;

    private Context context;

    private final OnFinished listener;

    private ProgressDialog ringProgressDialog;

    public AusenciaAddAsyncTask(Context context, int ejercicio, long tipoAusencia, OnFinished listener) {
        this.context = context;
        this.ejercicio = ejercicio;
        this.tipoAusencia = tipoAusencia;
        this.listener = listener;
    }

    @Override
    protected Ausencia doInBackground(Void... voids) {
        Ausencia result;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // The session comes from the current login when the task runs.
        Session session = SessionContext.createSessionFromCurrentSession();

        AusenciaService ausenciaService = new AusenciaService(session);

        JSONObject jsonAusencia = null;

        try {
            // The service context is built from the context for this call; any exception leaves
            // jsonAusencia null.
            jsonAusencia = ausenciaService.addAusencia(ejercicio, tipoAusencia,
                    SessionUtil.getServiceContextAusencia(context));
        } catch (Exception e) {
            _exception = e;
        }

        if (jsonAusencia != null) {
            // The reply is turned back into text and read by Gson, which matches JSON keys to
            // Ausencia field names.
            String jsonAusenciaString = jsonAusencia.toString();
            Gson gsonAusencia = new Gson();
            result = gsonAusencia.fromJson(jsonAusenciaString, Ausencia.class);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        // Only on cancellation; onPostExecute is skipped then, so the listener is not called.
        LiferayLogger.e("Ausencia add AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(
                R.string.procesando));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Ausencia ausencia) {
        super.onPostExecute(ausencia);
        // A failure while dismissing is swallowed, so storing and the listener still run.
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        // The edit screen and the list work from the local table, so the new absence is stored
        // before the listener opens it.
        if (ausencia != null) {
            new AusenciaFunc().updateAusencia(ausencia);
        }
        // A null ausencia still reaches the listener, which has to handle it.
        listener.onFinished(ausencia);
    }

    public interface OnFinished {
        void onFinished(Ausencia ausencia);
    }

}
