/*
 * Deletes one absence detail on the server in the background. Only if that call does not throw, it
 * also removes the same detail from local storage through AusenciaDetalleFunc. An optional
 * progress dialog is shown in onPreExecute and dismissed in onPostExecute, which then tells the
 * listener whether the delete succeeded.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.v7.ausenciadetalle.AusenciadetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;

public class AusenciaDetalleDeleteAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private AusenciaDetalle ausenciaDetalle;

    /**
     * Set only by doInBackground when the server call throws. Only onCancelled reads it, for
     * logging.
     */
    private Exception _exception;

    private final OnFinished listener;

    private ProgressDialog ringProgressDialog;

    private boolean showDialog;

    private Context context;

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Delete ausencia AsyncTask: fail", _exception);
    }

    public AusenciaDetalleDeleteAsyncTask(Context context, AusenciaDetalle ausenciaDetalle, boolean showDialog, OnFinished listener) {
        this.ausenciaDetalle = ausenciaDetalle;
        this.listener = listener;
        this.showDialog = showDialog;
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean result;

        // Lets this worker thread do what StrictMode would otherwise flag, such as network or disk
        // access, before the blocking service call below.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        AusenciadetalleService ausenciadetalleService = new AusenciadetalleService(SessionContext.createSessionFromCurrentSession());

        boolean hasError = false;

        try {
            // Any exception here, from the network or the server, marks the task as failed. The
            // local copy is then kept, which matches a server that still has the record.
            ausenciadetalleService.deleteAusenciaDetalle(ausenciaDetalle.getAusenciaDetalleId());
        } catch (Exception e) {
            _exception = e;
            hasError = true;
        }

        // The local delete runs only after the server delete returned, so the two stores stay in
        // step.
        if (!hasError) {
            new AusenciaDetalleFunc().deleteAusenciaDetalle(ausenciaDetalle);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(
                    R.string.eliminando_parte_process));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        try {
            // The dialog exists only when showDialog was true, hence the null check. Errors while
            // dismissing are swallowed so the listener below is still reached.
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        listener.onFinished(aBoolean);
    }

    public interface OnFinished {
        void onFinished(boolean success);
    }
}
