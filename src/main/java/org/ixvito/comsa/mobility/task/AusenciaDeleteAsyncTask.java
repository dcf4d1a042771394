/*
 * Deletes an absence request on the server, then its local rows, off the UI thread. onPreExecute
 * shows a progress dialog. doInBackground calls deleteAusencia. Only if that call throws nothing
 * does it delete the absence's days and then the absence from the local tables. onPostExecute
 * closes the dialog and reports true or false.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.v7.ausencia.AusenciaService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;
import org.ixvito.comsa.mobility.util.AusenciaFunc;

/**
 * Deletes an absence request on the server and, only when that call throws nothing, removes the
 * local copy and its days too. The listener gets the outcome as a boolean.
 */
public class AusenciaDeleteAsyncTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Must not be null: doInBackground reads its id and its list of days.
     */
    private Ausencia ausencia;

    private Exception _exception;

    private final OnFinished listener;

    private ProgressDialog ringProgressDialog;

    private Context context;

    @Override
    protected void onCancelled() {
        // Only on cancellation; the listener is not called then.
        LiferayLogger.e("Delete ausencia AsyncTask: fail", _exception);
    }

    public AusenciaDeleteAsyncTask(Context context, Ausencia ausencia, OnFinished listener) {
        this.ausencia = ausencia;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean result;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        AusenciaService ausenciaService = new AusenciaService(SessionContext.createSessionFromCurrentSession());

        // Set by any exception from deleteAusencia; while it stays false the local rows are
        // removed.
        boolean hasError = false;

        try {
            ausenciaService.deleteAusencia(ausencia.getAusenciaId());
        } catch (Exception e) {
            _exception = e;
            hasError = true;
        }

        if (!hasError) {
            // Both deletions run on the worker thread, with the days removed before the absence
            // they belong to.
            new AusenciaDetalleFunc().deleteAusenciaDetalle(ausencia.getAusenciaDetalles());
            new AusenciaFunc().deleteAusencia(ausencia);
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
        ringProgressDialog.setMessage(context.getResources().getString(
                R.string.eliminando_parte_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // Dismiss errors are ignored so the listener still gets the result.
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // aBoolean is unboxed into the listener's boolean; doInBackground returns only true or
        // false, never null.
        listener.onFinished(aBoolean);
    }

    public interface OnFinished {
        void onFinished(boolean resultOk);
    }
}
