/*
 * Counts the document library file entries in a purchase request's folder, without showing any UI.
 * doInBackground asks DLFileEntryService for the entry count in the request's folder within the
 * current server group. onPostExecute hands that count to the callback, or null when the call
 * threw.
 */
package org.ixvito.comsa.mobility.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlfileentry.DLFileEntryService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.model.SolicitudCompra;

public class SolicitudCompraCheckDocumentsTask extends AsyncTask<SolicitudCompra, Void, Integer> {
    private final OnFinished l;
    private Context context;
    private Exception _exception;
    private SolicitudCompra solicitudCompra;

    public interface OnFinished {
        void onFinished(Integer total);
    }

    public SolicitudCompraCheckDocumentsTask(Context context, SolicitudCompra solicitudCompra, OnFinished l) {
        this.context = context;
        this.solicitudCompra = solicitudCompra;
        this.l = l;
    }

    @Override
    protected Integer doInBackground(SolicitudCompra... solicitudCompras) {
        // Stays null unless the service call returns, so null is the failure signal for the
        // callback.
        Integer countResult = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        DLFileEntryService fileService = new DLFileEntryService(session);

        //Respuesta del servicio
        try {
            // The group comes from the global server context and the folder from the request
            // passed to the constructor. On failure the exception is kept for logging.
            countResult = fileService.getFileEntriesCount(LiferayServerContext.getGroupId(),solicitudCompra.getFolderId());
        } catch (Exception e) {
            _exception = e;
        }

        //Procesar respuesta
        return countResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Solicitud compra count images AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer total) {
        super.onPostExecute(total);

        // Both branches pass the value through, so an empty folder reaches the callback as 0 and
        // only a failed call gives null.
        if (total!=null){
            l.onFinished(total);
        } else {
            l.onFinished(null);
        }
    }
}
