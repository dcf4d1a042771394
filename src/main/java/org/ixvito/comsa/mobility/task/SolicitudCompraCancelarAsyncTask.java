/*
 * Cancels a purchase request on the server and, when the server answers, removes the local copy of
 * the request. The constructor stores the request and a comment. onPreExecute shows a progress
 * dialog on the UI thread. doInBackground calls the service's cancelarCompra with the request id
 * and the comment, then maps the JSON reply to a SolicitudCompra with Gson. onPostExecute
 * dismisses the dialog; if there was a reply, it deletes the returned request through
 * SolicitudCompraFunc and reports true, and otherwise it reports false.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.solicitudcompra.SolicitudcompraService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;

public class SolicitudCompraCancelarAsyncTask extends AsyncTask<SolicitudCompra, Void, SolicitudCompra> {
    /**
     * Callback called from onPostExecute with whether the server returned the cancelled request.
     */
    private final OnFinished l;
    private Context context;
    /**
     * Holds the exception from the service call so the failure log can include it, since the
     * result alone only shows null.
     */
    private Exception _exception;
    private SolicitudCompra solicitudCompra;
    private ProgressDialog ringProgressDialog;
    private String comentario;

    public interface OnFinished {
        void onFinished(boolean updateRequest);
    }

    public SolicitudCompraCancelarAsyncTask(Context context, SolicitudCompra solicitudCompra, String comentario, OnFinished l) {
        this.context = context;
        this.solicitudCompra = solicitudCompra;
        this.l = l;
        this.comentario = comentario;
    }

    @Override
    protected SolicitudCompra doInBackground(SolicitudCompra... solicitudCompras) {
        SolicitudCompra solicitudResult = null;
        JSONObject jsonObject = null;

        // Relaxes StrictMode on the worker thread so the blocking network call below is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        SolicitudcompraService solicitudService = new SolicitudcompraService(session);

        //Respuesta del servicio
        try {
            // Uses the request given to the constructor, not the execute arguments. Any exception
            // leaves jsonObject null, and that becomes a null result.
            jsonObject = solicitudService.cancelarCompra(solicitudCompra.getSolicitudCompraId(), comentario);
        } catch (Exception e) {
            _exception = e;
        }

        //Procesar respuesta
        if (jsonObject != null) {
            String s = jsonObject.toString();
            solicitudResult = new Gson().fromJson(s, SolicitudCompra.class);
        }

        return solicitudResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Cancelar solicitud compra AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.cancelando_solicitud_compra_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(SolicitudCompra solicitudCompra) {
        super.onPostExecute(solicitudCompra);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // The parameter shadows the field, so the object deleted here is the server's returned
        // copy, not the one passed to the constructor.
        if(solicitudCompra!=null) {
            SolicitudCompraFunc solicitudCompraFunc = new SolicitudCompraFunc();
            solicitudCompraFunc.deleteSolicitud(solicitudCompra);
            l.onFinished(true);
        }else{
            l.onFinished(false);
        }
    }
}
