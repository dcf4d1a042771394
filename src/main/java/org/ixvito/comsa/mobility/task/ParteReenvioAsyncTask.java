/*
 * Resubmits a parte to the Liferay server with a comment and stores the returned parte locally.
 * doInBackground calls reenviarParte with the parte id and comment on a worker thread and converts
 * the JSON reply into a Parte with Gson. onPostExecute dismisses the progress dialog shown in
 * onPreExecute, updates the local ParteDao row with the server's version and reports true. If the
 * call threw or returned nothing, it reports false without touching local data.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.parte.ParteService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDao;

public class ParteReenvioAsyncTask extends AsyncTask<Void, Void, Parte> {
    private Context context;
    private Parte parte;
    private final OnFinished listener;
    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    /**
     * Free-text comment sent along with the resend, passed unchanged to the server.
     */
    private String comentario;

    public interface OnFinished {
        public void onFinished(boolean result);
    }

    public ParteReenvioAsyncTask(Context context, Parte parte, String comentario, OnFinished listener) {
        this.listener = listener;
        this.context = context;
        this.parte = parte;
        this.comentario = comentario;
    }

    @Override
    protected Parte doInBackground(Void... voids) {
        JSONObject jsonResult = null;
        Parte parteResult = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        ParteService parteService = new ParteService(session);
        try {
            // Any exception is caught, leaving jsonResult null, so the method returns null and the
            // listener later receives false.
            jsonResult = parteService.reenviarParte(parte.getParteId(), comentario);
        } catch (Exception ex) {
            _exception = ex;
        }

        if (jsonResult != null){
            String jsonStr = jsonResult.toString();
            // The parte stored locally is the server's copy, so any fields the server changed
            // during the resend reach the local database.
            parteResult = new Gson().fromJson(jsonStr, Parte.class);
        }
        return parteResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Parte AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.enviando_parte_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Parte p) {
        super.onPostExecute(p);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (p != null){

            DaoSession daoSession = MyApp.getDaoSession();
            ParteDao parteDao = daoSession.getParteDao();
            // update matches on the key held by the returned parte, not on the parte passed to the
            // constructor.
            parteDao.update(p);

            listener.onFinished(true);
        }else{
            listener.onFinished(false);
        }
    }
}
