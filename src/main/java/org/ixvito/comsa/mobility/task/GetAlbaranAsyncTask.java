/*
 * Fetches one Albaran by id, optionally writes it over the local copy, and hands it to a listener.
 * The progress dialog is always shown in onPreExecute and closed in onPostExecute. doInBackground
 * calls the service by id and parses the JSON with Gson. Any exception is printed and becomes a
 * null result. onPostExecute updates the database only for a non-null result with updateDB set,
 * then calls the listener in every case, possibly with null.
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
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.AlbaranDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class GetAlbaranAsyncTask extends AsyncTask<Void, Void, Albaran> {

    private ProgressDialog ringProgressDialog;
    private long albaranId;
    private Exception _exception;
    private final OnFinished l;
    private Context context;

    /**
     * When true, a fetched Albaran is written over the stored row that has the same key.
     */
    private boolean updateDB;

    public GetAlbaranAsyncTask(Context context, long albaranId, boolean updateDB, OnFinished l) {
        this.context = context;
        this.l = l;
        this.albaranId = albaranId;
        this.updateDB = updateDB;
    }

    @Override
    protected Albaran doInBackground(Void... v) {
        Albaran result = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // No credentials are reloaded here, so a session must already be current in
        // SessionContext.
        Session session = SessionContext.createSessionFromCurrentSession();
        AlbaranService serviceAlbaran = new AlbaranService(session);
        JSONObject jsonAlbaran = null;
        try {
            jsonAlbaran = serviceAlbaran.getAlbaranById(albaranId);
        } catch (Exception e) {
            // The error is only printed, so the listener sees a failure just as a null Albaran.
            e.printStackTrace();
        }
        if (jsonAlbaran != null) {
            String json = jsonAlbaran.toString();

            Gson gson = new Gson();

            result = gson.fromJson(json, Albaran.class);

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
    protected void onPostExecute(Albaran albaran) {
        super.onPostExecute(albaran);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing())
                ringProgressDialog.dismiss();

        } catch( Exception e){

        }

        if(albaran!=null && updateDB){
            DaoSession session = MyApp.getDaoSession();
            AlbaranDao albaranDao = session.getAlbaranDao();
            // update writes over an existing row; the DAO is reached through the app-wide
            // DaoSession on the UI thread.
            albaranDao.update(albaran);
        }

        // Called for success and failure alike, so callers must handle a null Albaran.
        l.onFinished(albaran);
    }


    public interface OnFinished {
        void onFinished(Albaran albaran);
    }
}
