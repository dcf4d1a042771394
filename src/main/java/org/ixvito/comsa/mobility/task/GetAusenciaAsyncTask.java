/*
 * Fetches one Ausencia by id, optionally stores it locally, and returns it to a listener. An
 * always-shown dialog covers the work. doInBackground calls the service by id and parses the reply
 * with Gson. An exception is printed and becomes a null result. On a non-null result with updateDB
 * set, onPostExecute writes it through AusenciaFunc.updateAusencia before calling the listener.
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

public class GetAusenciaAsyncTask extends AsyncTask<Void, Void, Ausencia> {

    private ProgressDialog ringProgressDialog;
    private long ausenciaId;
    private Exception _exception;
    private final OnFinished l;
    private Context context;

    /**
     * When true, a fetched Ausencia is passed to AusenciaFunc for saving once the fetch completes.
     */
    private boolean updateDB;

    public GetAusenciaAsyncTask(Context context, long ausenciaId, boolean updateDB, OnFinished l) {
        this.context = context;
        this.l = l;
        this.ausenciaId = ausenciaId;
        this.updateDB = updateDB;
    }

    @Override
    protected Ausencia doInBackground(Void... v) {
        Ausencia result = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // No credentials are reloaded here, so a session must already be current in
        // SessionContext.
        Session session = SessionContext.createSessionFromCurrentSession();
        AusenciaService serviceAusencia = new AusenciaService(session);
        JSONObject jsonAusencia = null;
        try {
            jsonAusencia = serviceAusencia.getAusenciaById(ausenciaId);
        } catch (Exception e) {
            // Only printed, so a failed call reaches the listener as a null Ausencia.
            e.printStackTrace();
        }
        if (jsonAusencia != null) {
            String json = jsonAusencia.toString();
            Gson gson = new Gson();
            result = gson.fromJson(json, Ausencia.class);
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Get Albarán AsyncTask: fail", _exception);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_albaran_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Ausencia ausencia) {
        super.onPostExecute(ausencia);

        try {
            // The empty catch keeps a failing dismiss from skipping the save and the callback
            // below.
            if (ringProgressDialog != null && ringProgressDialog.isShowing())
                ringProgressDialog.dismiss();

        } catch( Exception e){

        }
        // Both conditions are needed; with updateDB false the Ausencia is only returned, never
        // stored.
        if(ausencia!=null && updateDB){
            AusenciaFunc ausenciaFunc = new AusenciaFunc();
            ausenciaFunc.updateAusencia(ausencia);
        }

        // Called on both outcomes; a null argument means the fetch failed.
        l.onFinished(ausencia);
    }


    public interface OnFinished {
        void onFinished(Ausencia ausencia);
    }
}
