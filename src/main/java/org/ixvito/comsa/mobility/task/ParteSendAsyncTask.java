/*
 * Submits a parte to the Liferay server and replaces the local copy with the parte the server
 * returns. onPreExecute shows a progress dialog, doInBackground calls sendParte and converts the
 * reply with Gson, and onPostExecute dismisses the dialog, updates the local ParteDao row and
 * calls the listener. The listener receives true only when the server answered with a parsable
 * parte; otherwise the local record is left as it was.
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
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * The Parte varargs parameter of doInBackground is not read; the parte to send comes from the
 * constructor.
 */
public class ParteSendAsyncTask extends AsyncTask<Parte, Void, Parte> {
    private Context context;
    private Parte parte;
    private final OnFinished listener;
    private Exception _exception;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished {
        public void onFinished(boolean result);
    }

    public ParteSendAsyncTask(Context context, Parte parte, OnFinished listener) {
        this.context = context;
        this.parte = parte;
        this.listener = listener;
    }

    @Override
    protected Parte doInBackground(Parte... partes) {
        JSONObject jsonResult = null;
        Parte parteResult = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        ParteService service = new ParteService(session);
        try {
            // Only the parte id and the shared service context are sent, so local changes to other
            // fields of the object are not part of this call.
            jsonResult = service.sendParte(parte.getParteId(), SessionUtil.getServiceContext());
        } catch (Exception ex) {
            _exception = ex;
        }

        // A null reply, whether from an exception or from the server, makes the task return null,
        // which onPostExecute turns into a false result.
        if(jsonResult!=null){
            String jsonStr = jsonResult.toString();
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

        // Dismissal errors are swallowed so the local update and the listener call still happen.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (p != null){

            DaoSession daoSession = MyApp.getDaoSession();
            ParteDao parteDao = daoSession.getParteDao();
            parteDao.update(p);

            listener.onFinished(true);
        }else{
            listener.onFinished(false);
        }

    }
}
