/*
 * Deletes a single parte detail on the Liferay server and, if that call succeeds, from the local
 * ParteDetalleDao, reporting success or failure through OnFinished. A progress dialog is shown in
 * onPreExecute before work starts and is dismissed in onPostExecute before the listener is called.
 * doInBackground runs the remote delete and a local delete on a worker thread. onPostExecute
 * repeats the local delete by the same key on the UI thread when the result is true. When the
 * remote call throws, nothing is deleted locally and the listener receives false.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.partedetalle.PartedetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.ParteDetalleDao;

/**
 * Borrar un parte detalle en liferay
 */
public class ParteDeleteDetalleAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private ParteDetalle parteDetalle;
    private final OnFinished listener;
    /**
     * Set only when the remote delete throws and read by onCancelled for logging, so it may be
     * null there.
     */
    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private Context context;

    public interface OnFinished {
        void onFinished(boolean result);
    }

    public ParteDeleteDetalleAsyncTask(Context context, ParteDetalle parteDetalle, OnFinished listener) {
        this.context = context;
        this.parteDetalle = parteDetalle;
        this.listener = listener;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Delete Parte detalle AsyncTask: fail", _exception);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Boolean result;
        boolean isError = false;

        // Lifts StrictMode restrictions for this worker thread so network and disk access here are
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        PartedetalleService service = new PartedetalleService(session);
        try {
            // A thrown exception is the only failure signal, since this call's return value is not
            // checked.
            service.deleteParteDetalle(parteDetalle.getParteDetalleId());
        } catch (Exception ex) {
            _exception = ex;
            isError = true;
        }

        if (!isError) {
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
            parteDetalleDao.deleteByKey(parteDetalle.getParteDetalleId());
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.eliminando_parte_detalle_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // Dismissing can throw if the dialog's window is no longer attached, so any exception is
        // ignored and the listener still runs.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The same key was already removed in doInBackground; this delete by key runs on the UI
        // thread before the listener is told about success.
        if (aBoolean) {
            // Eliminar detalles de BBDD local
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
            parteDetalleDao.deleteByKey(parteDetalle.getParteDetalleId());

            listener.onFinished(true);
        } else {
            listener.onFinished(false);
        }

    }
}
