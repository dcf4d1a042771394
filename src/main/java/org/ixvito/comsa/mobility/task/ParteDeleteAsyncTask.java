/*
 * Deletes one parte first on the Liferay server and then from the local database, then removes its
 * detail entries and reports a boolean to the caller. onPreExecute shows a progress dialog on the
 * UI thread. doInBackground makes the server and local-database calls on a worker thread.
 * onPostExecute closes the dialog, deletes the details and calls the listener. The local row is
 * removed only after the server call returns without throwing, so a failed remote delete leaves
 * local data untouched.
 */
package org.ixvito.comsa.mobility.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.parte.ParteService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.List;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDao;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;

public class ParteDeleteAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private Parte parte;
    private final OnFinished listener;
    private Activity _activity;
    private Context context;
    /**
     * Holds the exception from a failed server delete so onCancelled can log it; it stays null
     * when the call succeeds.
     */
    private Exception _exception;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished {
        public void onFinished(boolean result);
    }

    public ParteDeleteAsyncTask(Context context, Parte parte, OnFinished listener) {
        this.parte = parte;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Delete Parte AsyncTask: fail", _exception);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result;
        boolean isError = false;

        // Relaxes StrictMode for the worker thread running this method so the blocking network and
        // database calls made here are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        ParteService service = new ParteService(session);
        try {
            // Any exception here, including network and server errors, is caught and turns the
            // result into false instead of ending the task.
            service.deleteParte(parte.getParteId());
        } catch (Exception ex) {
            _exception = ex;
            isError = true;
        }

        if(!isError){
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDao parteDao = daoSession.getParteDao();
            // Runs only after the remote delete succeeded, keyed by the same parte id, so local
            // and server data stay in step.
            parteDao.deleteByKey(parte.getParteId());
            result = true;
        }else{
            result = false;
        }
        return result;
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

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Details are removed here on the UI thread through ParteDetalleFunc, using the list held
        // by the parte passed in, and only when both deletes succeeded.
        if(aBoolean){
            // Eliminar detalles
            List<ParteDetalle> detalles = parte.getAllParteDetalle();
            ParteDetalleFunc parteDetalleFunc = new ParteDetalleFunc();
            parteDetalleFunc.deleteParteDetalle(detalles);

            listener.onFinished(true);
        }else{
            listener.onFinished(false);
        }

    }
}
