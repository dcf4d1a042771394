/*
 * Sends a purchase request's documentation to the server with a comment and stores the server's
 * updated copy locally. The progress dialog is opened in onPreExecute and closed in onPostExecute.
 * Between them, doInBackground calls envioDocumentacion with the request id and the comment and
 * converts the JSON reply to a SolicitudCompra through Gson. When a reply arrives, onPostExecute
 * updates the stored row through the app's SolicitudCompraDao and reports true. Otherwise it
 * reports false without touching local data.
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

public class SolicitudCompraEnvioDocAsyncTask extends AsyncTask<SolicitudCompra, Void, SolicitudCompra> {
    private final OnFinished l;
    private Context context;
    private Exception _exception;
    private SolicitudCompra solicitudCompra;
    private ProgressDialog ringProgressDialog;
    private String comentario;

    public interface OnFinished {
        void onFinished(boolean updateRequest);
    }

    public SolicitudCompraEnvioDocAsyncTask(Context context, SolicitudCompra solicitudCompra, String comentario, OnFinished l) {
        this.context = context;
        this.solicitudCompra = solicitudCompra;
        this.l = l;
        this.comentario = comentario;
    }

    @Override
    protected SolicitudCompra doInBackground(SolicitudCompra... solicitudCompras) {
        SolicitudCompra solicitudResult = null;
        JSONObject jsonObject = null;

        // Permits network access on this worker thread under StrictMode before the service call.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        SolicitudcompraService solicitudService = new SolicitudcompraService(session);

        //Respuesta del servicio
        try {
            // The request comes from the constructor field. An exception leaves jsonObject null,
            // so the task returns null rather than failing.
            jsonObject = solicitudService.envioDocumentacion(solicitudCompra.getSolicitudCompraId(), comentario);
        } catch (Exception e) {
            _exception = e;
        }

        //Procesar respuesta
        if (jsonObject != null) {
            String s = jsonObject.toString();
            // Gson fills a SolicitudCompra from the reply's fields, so the object written later
            // carries the server's state.
            solicitudResult = new Gson().fromJson(s, SolicitudCompra.class);
        }

        return solicitudResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Solicitud compra AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.enviando_solicitud_compra_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(SolicitudCompra solicitudCompra) {
        super.onPostExecute(solicitudCompra);

        try {
            // Dismissed before the callback runs, and any error from dismissing is ignored so the
            // result is still delivered.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if(solicitudCompra!=null) {
            DaoSession daoSession = MyApp.getDaoSession();
            SolicitudCompraDao solicitudCompraDao = daoSession.getSolicitudCompraDao();
            // The local row is overwritten with the server's copy before the callback runs, so a
            // listener that reads the database sees the new state.
            solicitudCompraDao.update(solicitudCompra);
            l.onFinished(true);
        }else{
            l.onFinished(false);
        }
    }
}
