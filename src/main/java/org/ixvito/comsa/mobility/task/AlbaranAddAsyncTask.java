/*
 * Creates an albaran in the three phases of an AsyncTask. onPreExecute shows a progress dialog on
 * the UI thread. doInBackground calls the portal's addAlbaran for the given user, company, group
 * and tipo, and turns the JSON reply into an Albaran with Gson. onPostExecute closes the dialog,
 * stores the result and calls the listener. The task must be executed from the UI thread with a
 * context that can show a dialog.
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

/**
 * Creates a new draft albaran of the given tipo on the server, inserts the reply locally and hands
 * it to the listener, or null on any failure.
 */
public class AlbaranAddAsyncTask extends AsyncTask<Void, Void, Albaran> {
    private final OnFinished l;
    private Context context;
    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private long userId;
    private long companyId;
    private long groupId;
    private int tipo;

    public interface OnFinished {
        void onFinished(Albaran albaran);
    }

    public AlbaranAddAsyncTask(Context context, long userId, long companyId, long groupId, int tipo, OnFinished l) {
        this.context = context;
        this.userId = userId;
        this.companyId = companyId;
        this.groupId = groupId;
        this.tipo = tipo;
        this.l = l;
    }

    @Override
    protected Albaran doInBackground(Void... voids) {
        // Stays null unless the call returned a reply; that null is what signals failure to
        // onPostExecute.
        Albaran albaranResult = null;
        JSONObject jsonObject = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The request is made with a session built from the logged-in user's session.
        Session session = SessionContext.createSessionFromCurrentSession();
        AlbaranService albaranService = new AlbaranService(session);

        try {
            jsonObject = albaranService.addAlbaran(userId, companyId, groupId, tipo);
        } catch (Exception e) {
            // Any failure, from the network or the server, is kept in _exception and leaves
            // jsonObject null, so the listener receives null.
            _exception = e;
        }

        if (jsonObject != null) {
            String s = jsonObject.toString();
            // Gson fills the Albaran fields from the reply's keys of the same name.
            albaranResult = new Gson().fromJson(s, Albaran.class);
        }

        return albaranResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Albaran add AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.procesando));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Albaran albaran) {
        super.onPostExecute(albaran);

        // Dismissing can throw when the dialog's window has already gone, for example after the
        // activity has closed. That must not stop the listener from being called.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (albaran != null) {
            DaoSession daoSession = MyApp.getDaoSession();
            AlbaranDao albaranDao = daoSession.getAlbaranDao();
            // The editor and the list work from the local row, so the new albaran is stored first.
            albaranDao.insert(albaran);
            l.onFinished(albaran);
        } else {
            l.onFinished(null);
        }
    }
}
