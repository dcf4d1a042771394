/*
 * Resends a purchase request to the server with a comment and writes the server's returned version
 * into the local database. A progress dialog covers the call from onPreExecute to onPostExecute.
 * doInBackground calls reenviar with the request id and the comment and parses the JSON reply with
 * Gson. On a reply, onPostExecute updates the row through SolicitudCompraDao and reports true.
 * Without a reply it reports false and leaves local data as it was.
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
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.SolicitudCompraDao;

public class SolicitudCompraReenvioAsyncTask extends AsyncTask<SolicitudCompra, Void, SolicitudCompra> {
    private final OnFinished l;
    private Context context;
    private Exception _exception;
    private SolicitudCompra solicitudCompra;
    private ProgressDialog ringProgressDialog;
    private String comentario;

    public interface OnFinished {
        void onFinished(boolean updateRequest);
    }

    public SolicitudCompraReenvioAsyncTask(Context context, SolicitudCompra solicitudCompra, String comentario, OnFinished l) {
        this.context = context;
        this.solicitudCompra = solicitudCompra;
        this.l = l;
        this.comentario = comentario;
    }

    @Override
    protected SolicitudCompra doInBackground(SolicitudCompra... solicitudCompras) {
        SolicitudCompra solicitudResult = null;
        JSONObject jsonObject = null;

        // Lifts StrictMode restrictions on the worker thread so the service call can do network
        // I/O.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        SolicitudcompraService solicitudService = new SolicitudcompraService(session);

        //Respuesta del servicio
        try {
            // Only the constructor's request is used. If the call throws, jsonObject stays null
            // and the exception is kept for the log in onCancelled.
            jsonObject = solicitudService.reenviar(solicitudCompra.getSolicitudCompraId(), comentario);
        } catch (Exception e) {
            _exception = e;
        }

        //Procesar respuesta
        if (jsonObject != null) {
            String s = jsonObject.toString();
            // The reply is turned into a string and parsed back by Gson into the model type,
            // matching JSON keys to field names.
            solicitudResult = new Gson().fromJson(s, SolicitudCompra.class);
        }

        return solicitudResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Reenvio solicitud compra AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.reenviando_solicitud_compra_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(SolicitudCompra solicitudCompra) {
        super.onPostExecute(solicitudCompra);

        try {
            // Closing the dialog can throw if its window is gone, and the empty catch keeps that
            // from stopping the callback.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Here solicitudCompra is the server's reply, not the field. null means the call failed or
        // returned nothing.
        if(solicitudCompra!=null) {
            DaoSession daoSession = MyApp.getDaoSession();
            SolicitudCompraDao solicitudCompraDao = daoSession.getSolicitudCompraDao();
            // The stored request is replaced with the server's version before listeners are told.
            solicitudCompraDao.update(solicitudCompra);
            l.onFinished(true);
        }else{
            l.onFinished(false);
        }
    }
}
