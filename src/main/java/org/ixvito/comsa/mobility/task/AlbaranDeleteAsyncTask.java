/*
 * Deletes an albaran with the same three-phase pattern as the add task. A progress dialog shows
 * while it runs, the server call happens in the background, and the listener is called on the UI
 * thread with true or false. The server is called first, so a failed request leaves the local row
 * untouched.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.albaran.AlbaranService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.util.AlbaranFunc;

/**
 * Deletes an albaran on the server and, only when that succeeded, its local row. The listener gets
 * the outcome on the UI thread.
 */
public class AlbaranDeleteAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private Albaran albaran;
    private final OnFinished listener;
    private Context context;
    private Exception _exception;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished {
        void onFinished(boolean result);
    }

    public AlbaranDeleteAsyncTask(Context context, Albaran albaran, OnFinished listener) {
        this.context = context;
        this.albaran = albaran;
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Delete Albaran AsyncTask: fail", _exception);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean isError = false;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        AlbaranService service = new AlbaranService(session);
        try {
            // albaran must be non-null and carry the portal's albaranId, since only that id is
            // sent.
            service.deleteAlbaran(albaran.getAlbaranId());
        } catch (Exception ex) {
            _exception = ex;
            isError = true;
        }

        if (!isError) {
            // Runs on the background thread after a successful server delete, so the local row is
            // gone before onPostExecute reports true.
            new AlbaranFunc().deleteAlbaran(albaran);
        }
        return !isError;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.eliminando_parte_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // A failed dismiss is ignored, so the listener is always called.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // aBoolean is never null here, because doInBackground returns a boxed primitive boolean.
        listener.onFinished(aBoolean);
    }
}
