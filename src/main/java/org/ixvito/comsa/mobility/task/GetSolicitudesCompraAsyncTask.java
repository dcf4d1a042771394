/*
 * Downloads the list of SolicitudCompra records from the server off the UI thread, turning each
 * JSON element into a model with Gson, and on the UI thread replaces the local SolicitudCompra
 * table with the result. onPreExecute may show a progress dialog, and onPostExecute dismisses it
 * before it touches the database. A failed call yields null, which leaves the table untouched and
 * reaches the listener as false. An empty list also leaves the table untouched but reports true.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.model.SolicitudCompraDao;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GetSolicitudesCompraAsyncTask extends AsyncTask<Void, Void, ArrayList<SolicitudCompra>> {
    // Context
    private Context context;

    /**
     * Created only when showDialog is true and stays null otherwise, which is why onPostExecute
     * checks for null before dismissing it.
     */
    private ProgressDialog ringProgressDialog;

    private boolean showDialog;
    // The listener reference
    private final OnFinished listener;
    // Exception logged when the task is cancelled
    private Exception _exception;

    /**
     * showMessage decides whether onPreExecute builds a progress dialog on this context.
     */
    public GetSolicitudesCompraAsyncTask(Context context, boolean showMessage, OnFinished listener) {
        this.context = context;
        this.listener = listener;
        showDialog = showMessage;

    }
    @Override
    protected ArrayList<SolicitudCompra> doInBackground(Void... params) {
        // Starts as an empty list so that a successful call with no records returns empty rather
        // than null, and onPostExecute treats the two cases differently.
        ArrayList<SolicitudCompra> solicitudArrayList = new ArrayList<>();
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        SolicitudcompraService solicitudcompra = new SolicitudcompraService(session);

        try {
            // A null array from the service makes length() throw, and that lands in the catch
            // below like any network error.
            JSONArray jsonArray =
                    solicitudcompra.getAllSolicitudes(SessionUtil.getServiceContext(), -1,-1);
                    // if exists jsonObject
                    if (jsonArray.length() > 0) {
                        // Each element goes through its JSON text into Gson, so the field mapping
                        // is whatever Gson derives from the SolicitudCompra class.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String solicitudJSON = jsonObject.toString();
                            SolicitudCompra solicitud = new Gson().fromJson(solicitudJSON, SolicitudCompra.class);
                            solicitudArrayList.add(solicitud);
                        }
                    }
        } catch (Exception e) {
            _exception = e;
            // null marks failure, so one bad element discards the whole batch, including records
            // already parsed.
            solicitudArrayList = null;
        }

        return solicitudArrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showDialog) {

            // Creation of ringProgressDialog
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.sincronizando));
            ringProgressDialog.show();
        }
    }

    /**
     * Runs on the UI thread. Closes the dialog, stores a non-empty result, then reports whether
     * the fetch succeeded.
     */
    @Override
    protected void onPostExecute(ArrayList<SolicitudCompra> solicitudArrayList) {
        super.onPostExecute(solicitudArrayList);
        // The dismiss is wrapped so that an exception from the dialog cannot stop the database
        // update and the listener call below.
        try {
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // Example: null (failure) or an empty list skips this block and keeps the stored rows,
        // while a list of 3 leaves the table holding exactly those 3.
        if (solicitudArrayList != null && !solicitudArrayList.isEmpty()) {
            // Get Dao
            DaoSession daoSession = MyApp.getDaoSession();
            SolicitudCompraDao solicitudParteDao = daoSession.getSolicitudCompraDao();
            // Limpia la tabla
            solicitudParteDao.deleteAll();
            // insertar
            solicitudParteDao.insertInTx(solicitudArrayList);
        }
        // update the main entity
        listener.onFinished(solicitudArrayList != null);
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Solicitud AsyncTask: fail", _exception);
    }

    /**
     * Called from onPostExecute on the UI thread, after any table update has been made.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param finish result
         */
        void onFinished(boolean finish);
    }

}
