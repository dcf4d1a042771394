/*
 * Submits a new purchase request to the server and, on success, saves the server's copy as a new
 * local row. onPreExecute shows a progress dialog. doInBackground sends the request's fields, the
 * current group and a service context to sendSolicitudCompra and parses the JSON reply with Gson.
 * onPostExecute closes the dialog, inserts the parsed request through SolicitudCompraDao and hands
 * it to the callback, or hands null when there was no reply.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.solicitudcompra.SolicitudcompraService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.SolicitudCompraDao;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class SolicitudCompraSendAsyncTask extends AsyncTask<SolicitudCompra, Void, SolicitudCompra> {
    private final OnFinished l;
    private Context context;
    private Exception _exception;
    private SolicitudCompra solicitudCompra;
    private ProgressDialog ringProgressDialog;

    /**
     * Receives the saved request, or null when the send failed.
     */
    public interface OnFinished {
        void onFinished(SolicitudCompra solicitudCompra);
    }

    public SolicitudCompraSendAsyncTask(Context context, SolicitudCompra solicitudCompra, OnFinished l) {
        this.context = context;
        this.solicitudCompra = solicitudCompra;
        this.l = l;
    }

    @Override
    protected SolicitudCompra doInBackground(SolicitudCompra... solicitudCompras) {
        // Remains null if the call throws or returns null, which the UI step treats as failure.
        SolicitudCompra solicitudResult = null;
        JSONObject jsonObject = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // Allows network access on this worker thread so StrictMode does not flag the request.
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        SolicitudcompraService solicitudService = new SolicitudcompraService(session);

        //Respuesta del servicio
        try {
            // Sends ezId, comment, latitude, longitude and organization from the constructor's
            // object, plus the server group and a service context from SessionUtil. Any exception
            // is stored and jsonObject stays null.
            jsonObject = solicitudService.sendSolicitudCompra(
                    solicitudCompra.getEzId(),
                    solicitudCompra.getComentario(),
                    solicitudCompra.getLatitud(),
                    solicitudCompra.getLongitud(),
                    solicitudCompra.getOrganizationId(),
                    LiferayServerContext.getGroupId(),
                    SessionUtil.getServiceContext()
            );

        } catch (Exception e) {
            _exception = e;
        }

        //Procesar respuesta
        if (jsonObject != null) {
            String s = jsonObject.toString();
            // Gson builds the model from the reply, so the stored object holds the values the
            // server assigned.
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
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                // Errors from dismissing are ignored so the insert and the callback still run.
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if(solicitudCompra!=null) {
            DaoSession daoSession = MyApp.getDaoSession();
            SolicitudCompraDao solicitudCompraDao = daoSession.getSolicitudCompraDao();
            // insert, not update: the server's copy is added as a new row in the local database
            // before the callback receives it.
            solicitudCompraDao.insert(solicitudCompra);
            l.onFinished(solicitudCompra);
        }else{
            l.onFinished(null);
        }
    }
}
