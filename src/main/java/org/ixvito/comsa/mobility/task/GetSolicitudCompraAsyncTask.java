/*
 * Gets one purchase request by id from the solicitudcompra service and passes it to a listener on
 * the UI thread. doInBackground maps the JSON response with Gson. A thrown exception is kept in
 * _exception and yields a null result instead of cancelling the task. onPreExecute always shows a
 * progress dialog, and onPostExecute dismisses it before calling the listener with the object or
 * null. Nothing is written to the local database.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.solicitudcompra.SolicitudcompraService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.SolicitudCompra;

public class GetSolicitudCompraAsyncTask extends AsyncTask<Void, Void, SolicitudCompra>{
    private final OnFinished listener;
    private ProgressDialog ringProgressDialog;
    private Exception _exception;
    private Context context;
    /**
     * Package-private and set only by the constructor. It is sent as is to getSolicitudCompra.
     */
    long solicitudCompraId;

    public GetSolicitudCompraAsyncTask(Context c, long solicitudCompraId, OnFinished listener) { this.context = c; this.listener = listener; this.solicitudCompraId = solicitudCompraId;}

    public interface OnFinished {
        void onFinished(SolicitudCompra solicitudCompra);
    }

    @Override
    protected SolicitudCompra doInBackground(Void... p) {
        SolicitudCompra solicitudcompra = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SolicitudcompraService solicService = new SolicitudcompraService (SessionContext.createSessionFromCurrentSession());
        JSONObject jsonObject = null;
        try {
            jsonObject = solicService.getSolicitudCompra(solicitudCompraId);
        }catch (Exception e) {
            // Stored without cancelling, so onPostExecute still runs and the listener gets null.
            this._exception = e;
        }
        // A null response without an exception also leads to a null result, so the listener cannot
        // tell the two cases apart.
        if (jsonObject != null) {
            String json = jsonObject.toString();
            solicitudcompra = new Gson().fromJson(json, SolicitudCompra.class);
        }
        return solicitudcompra;
    }

    @Override
    protected void onCancelled() {
        // Logs only, and the listener is not called on cancellation.
        LiferayLogger.e("Get Solicitud de compra AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_solicitud_commpra_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(SolicitudCompra solicitudCompra) {
        super.onPostExecute(solicitudCompra);
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}
        listener.onFinished(solicitudCompra);
    }
}
