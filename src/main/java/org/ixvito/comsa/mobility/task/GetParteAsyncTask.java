/*
 * Gets one parte by id and its detail lines from two server services, all inside doInBackground.
 * After the parte is parsed, its details are fetched by the parsed parte's own id. When any
 * details exist they replace the whole local ParteDetalle table. A failure in either call, in
 * parsing or in the database write yields null, so onFinished gets either a complete Parte or
 * null. A progress dialog is always shown, so the Context must be able to show one.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.parte.ParteService;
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

public class GetParteAsyncTask extends AsyncTask<Void, Void, Parte> {
    private final OnFinished listener;
    private ProgressDialog ringProgressDialog;
    private Exception _exception;
    private Context context;
    /**
     * Package-private and set only by the constructor. It selects the parte requested from the
     * service.
     */
    long parteId;

    public GetParteAsyncTask(Context c, long parteId, OnFinished listener) { this.context = c; this.listener = listener; this.parteId = parteId;}


    public interface OnFinished {
        void onFinished(Parte parte);
    }

    @Override
    protected Parte doInBackground(Void... p) {
        Parte parte = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ParteService partService = new ParteService (SessionContext.createSessionFromCurrentSession());
        JSONObject jsonObject = null;
        JSONArray jsonDetalle = null;

        try {
            // A failure here is printed only, and jsonObject stays null, so the method skips the
            // detail step and returns null.
            jsonObject = partService.getParteById(parteId);
        }catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonObject != null) {
            String json = jsonObject.toString();
            parte = new Gson().fromJson(json, Parte.class);
            PartedetalleService parteDetailService = new PartedetalleService (SessionContext.createSessionFromCurrentSession());
            try {
                // The id comes from the parsed Parte, not from parteId. The Gson mapping must fill
                // it, or the wrong details are requested.
                jsonDetalle = parteDetailService.getPartesDetalleByParteId(parte.getParteId());
                //Add detail parte to dataBase
                ArrayList<ParteDetalle> parteDetalleArrayList = new ArrayList<ParteDetalle>();
                for(int i = 0; i < jsonDetalle.length(); i++) {
                    JSONObject jsonObjDetalle = jsonDetalle.getJSONObject(i);
                    String jsonDet = jsonObjDetalle.toString();
                    ParteDetalle parteDetalle = new Gson().fromJson(jsonDet, ParteDetalle.class);
                    parteDetalleArrayList.add(parteDetalle);
                }
                //Update Database
                if (parteDetalleArrayList.size()>0) {
                    DaoSession daoSession = MyApp.getDaoSession();
                    ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
                    // Clearing first means the table then holds only this parte's details. For
                    // example, after loading parte 7 the rows of any earlier parte are gone.
                    parteDetalleDao.deleteAll();
                    parteDetalleDao.insertInTx(parteDetalleArrayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any detail, parse or database error discards the parte, so the caller never gets
                // a parte without its details.
                parte = null;
            } if(jsonDetalle == null) {
                parte = null;
            }
        }
        return parte;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Get Parte AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_parte_usuario_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Parte part) {
        super.onPostExecute(part);
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}
        // Called once per run on the UI thread with the Parte or null. The dialog is dismissed
        // first.
        listener.onFinished(part);
    }
}
