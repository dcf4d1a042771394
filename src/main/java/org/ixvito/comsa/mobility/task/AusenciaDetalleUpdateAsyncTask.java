/*
 * Updates the comment and total hours of one absence detail on the server, found by its id.
 * doInBackground parses the returned JSON into an AusenciaDetalle with Gson. It yields null if the
 * call threw or returned nothing. On the UI thread, onPostExecute dismisses the optional dialog,
 * saves a non-null result locally through AusenciaDetalleFunc, and reports success or failure to
 * the listener.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.ausenciadetalle.AusenciadetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;

public class AusenciaDetalleUpdateAsyncTask extends AsyncTask<Void, Void, AusenciaDetalle> {

    /**
     * Set when the server call throws. Only onCancelled reads it, for logging.
     */
    private Exception _exception;

    private Context context;

    private ProgressDialog ringProgressDialog;

    private boolean showDialog;

    private long ausenciaDetalleId;

    private String comentario;

    private double totalHoras;

    private final OnFinished listener;

    public AusenciaDetalleUpdateAsyncTask(Context context, long ausenciaDetalleId, String comentario, double totalHoras, boolean showDialog, OnFinished listener) {
        this.context = context;
        this.ausenciaDetalleId = ausenciaDetalleId;
        this.comentario = comentario;
        this.totalHoras = totalHoras;
        this.showDialog = showDialog;
        this.listener = listener;
    }

    @Override
    protected AusenciaDetalle doInBackground(Void... voids) {
        AusenciaDetalle result;

        // Relaxes StrictMode on this worker thread so the blocking network call below is allowed.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        AusenciadetalleService ausenciaDetalleService = new AusenciadetalleService(SessionContext.createSessionFromCurrentSession());

        JSONObject jsonResult = null;

        try{
            // An exception is caught and recorded, which leaves jsonResult null. The check below
            // then turns that into a null result.
            jsonResult = ausenciaDetalleService.updateAusenciaDetalle(ausenciaDetalleId, comentario, totalHoras);
        }catch (Exception e){
            _exception = e;
        }

        if (jsonResult != null) {
            // Gson maps the JSON object's keys onto AusenciaDetalle fields by name.
            String jsonAusenciaDetalle = jsonResult.toString();
            Gson gsonAusenciaDetalle = new Gson();
            result = gsonAusenciaDetalle.fromJson(jsonAusenciaDetalle,
                    AusenciaDetalle.class);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Ausencia detalle update AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(
                    R.string.actualizando_ausencia_detalle_process));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(AusenciaDetalle ausenciaDetalle) {
        try {
            // The dialog is created only when showDialog was true, so it may be null here. Dismiss
            // errors are swallowed so the listener is still called.
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        if(ausenciaDetalle != null){
            // The local store receives the server's returned copy, not the values given to the
            // constructor, so it mirrors what the server saved. The save runs here on the UI
            // thread.
            new AusenciaDetalleFunc().save(ausenciaDetalle);
            listener.onFinished(true);
        }else{
            listener.onFinished(false);
        }
    }

    public interface OnFinished {
        void onFinished(boolean success);
    }
}
