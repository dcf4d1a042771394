/*
 * Refreshes the local detail lines of one given parte from the server. doInBackground fetches and
 * parses them, and returns null only when the service call itself throws. onPostExecute dismisses
 * the progress dialog, replaces the ParteDetalle table on the UI thread when the list is not
 * empty, and reports to the listener whether the fetch worked. Exactly one of the two listener
 * calls runs on each normal completion.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.partedetalle.PartedetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.ParteDetalleDao;

public class GetParteDetalleAsyncTask extends AsyncTask<Void, Void, ArrayList<ParteDetalle>> {
    private final OnFinished listener;
    private ProgressDialog ringProgressDialog;
    private Exception _exception;
    private Context context;
    /**
     * Must be non-null: doInBackground calls getParteId on it with no check.
     */
    private Parte parte;

    public GetParteDetalleAsyncTask(Context context, Parte parte,  OnFinished listener) {
        this.context = context;
        this.parte = parte;
        this.listener = listener;
    }

    public interface OnFinished {
        void onFinished(boolean completed);
    }

    @Override
    protected ArrayList<ParteDetalle> doInBackground(Void... p) {
        JSONArray parteDetalleJsonArray = null;
        ArrayList<ParteDetalle> parteDetalleArrayList = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        PartedetalleService partedetalleService = new PartedetalleService (SessionContext.createSessionFromCurrentSession());
        // Set only by the service call. Parse errors of single elements are handled separately in
        // the loop.
        boolean hasError = false;
        //Get detail from liferay
        try {
            parteDetalleJsonArray = partedetalleService.getPartesDetalleByParteId(parte.getParteId());
        } catch (Exception e) {
            this._exception = e;
            hasError = true;
        }

        if (!hasError) {
            parteDetalleArrayList = new ArrayList<ParteDetalle>();
            // Each element has its own try, so a malformed entry is dropped and the rest kept.
            // Five elements with one bad entry store four rows and still report true.
            for (int i=0; i<parteDetalleJsonArray.length(); i++){
                try {
                    JSONObject parteDetalleJsonObject = parteDetalleJsonArray.getJSONObject(i);
                    String parteDetJson = parteDetalleJsonObject.toString();
                    ParteDetalle parteDetalle = new Gson().fromJson(parteDetJson, ParteDetalle.class);
                    parteDetalleArrayList.add(parteDetalle);
                } catch (Exception e) {}
            }
        }
        return parteDetalleArrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_detalles_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(ArrayList<ParteDetalle> parteDetalle) {
        super.onPostExecute(parteDetalle);
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}

        // Null means the service call failed, and the stored table is left untouched.
        if (parteDetalle == null) {
            listener.onFinished(false);
        }
        if (parteDetalle != null) {
            //Update parte detalle
            if (parteDetalle.size()>0) {
                DaoSession daoSession = MyApp.getDaoSession();
                ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
                // The whole table is cleared, not only rows of this parte, so it ends up holding
                // just the fetched lines.
                parteDetalleDao.deleteAll();
                parteDetalleDao.insertInTx(parteDetalle);
            }
            listener.onFinished(true);
        }
    }

    /**
     * Only logs. The listener is not called when the task is cancelled.
     */
    @Override
    protected void onCancelled() {
        LiferayLogger.e("ParteDetalle AsyncTask: fail", _exception);
    }
}
