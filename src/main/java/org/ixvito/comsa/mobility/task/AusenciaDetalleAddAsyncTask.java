/*
 * Adds one requested day to an existing absence request, off the UI thread. The progress dialog is
 * optional and shown only when showDialog is true. doInBackground calls createAusenciaDetalle for
 * the absence's id and the day, then maps the JSON reply with Gson. onPostExecute closes any
 * dialog, saves a non-null detail locally and then passes it, or null, to the listener.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.ausenciadetalle.AusenciadetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;

/**
 * Adds one requested day to an absence request on the server, as a full day with no comment, and
 * saves the returned AusenciaDetalle locally. The listener gets it, or null on any failure.
 */
public class AusenciaDetalleAddAsyncTask extends AsyncTask<Void, Void, AusenciaDetalle> {

    private Exception _exception;

    private Context context;

    private ProgressDialog ringProgressDialog;

    /**
     * When false no dialog is created and ringProgressDialog stays null, and the null check in
     * onPostExecute allows for that.
     */
    private boolean showDialog;

    /**
     * Must not be null: its id identifies the absence on the server.
     */
    private Ausencia ausencia;

    /**
     * The requested day, as the long value sent to the server.
     */
    private long fechaSolicitada;

    private final OnFinished listener;

    public AusenciaDetalleAddAsyncTask(Context context, Ausencia ausencia, long fechaSolicitada, boolean showDialog, OnFinished listener) {
        this.context = context;
        this.ausencia = ausencia;
        this.fechaSolicitada = fechaSolicitada;
        this.showDialog = showDialog;
        this.listener = listener;
    }

    @Override
    protected AusenciaDetalle doInBackground(Void... voids) {
        AusenciaDetalle result;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        // The session comes from the current login when the task runs.
        AusenciadetalleService ausenciaDetalleService = new AusenciadetalleService(SessionContext.createSessionFromCurrentSession());

        JSONObject jsonaAusenciaDetalle = null;

        try {
            // A new day starts as a full day (Jornada 1); hours and comment are edited later.
            jsonaAusenciaDetalle = ausenciaDetalleService.createAusenciaDetalle(ausencia.getAusenciaId(), fechaSolicitada, 1, "");
        } catch (Exception e) {
            // Any exception leaves the reply null, so the result is null.
            _exception = e;
        }

        if (jsonaAusenciaDetalle != null) {
            String jsonAusenciaDetalle = jsonaAusenciaDetalle.toString();
            Gson gsonAusenciaDetalle = new Gson();
            // Gson maps JSON keys to AusenciaDetalle fields by name.
            result = gsonAusenciaDetalle.fromJson(jsonAusenciaDetalle, AusenciaDetalle.class);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    protected void onCancelled() {
        // Only on cancellation; the listener is not called then.
        LiferayLogger.e("Ausencia detalle add AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(
                    R.string.procesando));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(AusenciaDetalle ausenciaDetalle) {
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        // Saved locally, because deselecting the day looks the detail up in the local table.
        if (ausenciaDetalle != null) {
            // Saving runs on the UI thread, before the listener receives the same object.
            new AusenciaDetalleFunc().save(ausenciaDetalle);
        }
        // The listener also receives null when the server call failed.
        listener.onFinished(ausenciaDetalle);
    }

    public interface OnFinished {
        void onFinished(AusenciaDetalle result);
    }
}
