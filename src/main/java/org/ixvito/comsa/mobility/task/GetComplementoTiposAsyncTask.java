/*
 * Downloads every ComplementoTipo, and when any arrive, replaces the local table with them.
 * doInBackground parses each array element with Gson. On any exception it stores the error and
 * cancels itself, so onCancelled runs in place of onPostExecute. onCancelled closes the dialog and
 * logs, and the listener is not called. Otherwise onPostExecute closes the dialog, swaps the table
 * contents only for a non-empty list and passes the list to the listener.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.complementotipo.ComplementotipoService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.ComplementoTipoDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class GetComplementoTiposAsyncTask extends AsyncTask<Void, Void, ArrayList<ComplementoTipo>> {

    public interface OnFinished {
        void onFinished(ArrayList<ComplementoTipo> result);
    }

    private ProgressDialog ringProgressDialog;
    /**
     * When true, a progress dialog is shown while downloading and closed on both completion and
     * cancellation.
     */
    private boolean _showDialog;
    private Context _context;
    private Exception _exception;
    private final OnFinished l;

    public GetComplementoTiposAsyncTask(Context _context, boolean _showDialog, OnFinished l) {
        this._showDialog = _showDialog;
        this._context = _context;
        this.l = l;
    }


    @Override
    protected ArrayList<ComplementoTipo> doInBackground(Void... arg) {
        ArrayList<ComplementoTipo> result = new ArrayList<>();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        // 60000 milliseconds, that is 60 seconds, for the connection of this session only.
        session.setConnectionTimeout(60000);
        ComplementotipoService serviceComp = new ComplementotipoService(session);

        try {
            JSONArray comp = serviceComp.getAllComplementoTipo();

            for( int i=0; i<comp.length() ; i++) {

                JSONObject o = comp.getJSONObject(i);

                String json = o.toString();

                Gson gson = new Gson();

                ComplementoTipo complementoTipo = gson.fromJson(json, ComplementoTipo.class);
                result.add(complementoTipo);

            }

        } catch (Exception e) {
            _exception = e;
            // Cancelling from the worker makes AsyncTask deliver to onCancelled instead of
            // onPostExecute, so any partly parsed list is discarded.
            cancel(true);

        }

        // After a cancel this list never reaches onPostExecute.
        return result;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(_showDialog) {
            ringProgressDialog = new ProgressDialog(_context);
            ringProgressDialog.setMessage(_context.getResources().getString(R.string.obteniendo_complementos));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<ComplementoTipo> result) {

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch(Exception e){

        }

        // An empty list keeps the previous tipos; for example, zero tipos from the server leave
        // the stored rows in place.
        if(!result.isEmpty()) {
            DaoSession session = MyApp.getDaoSession();

            ComplementoTipoDao compDao = session.getComplementoTipoDao();

            //borramos la anterior
            compDao.deleteAll();
            // insertInTx inserts the whole list in one transaction; because deleteAll ran first,
            // the table then holds only the new list.
            compDao.insertInTx(result);
        }

        // The list passed here is never null, but it may be empty.
        l.onFinished(result);
    }

    @Override
    protected void onCancelled() {
        try {
            // Needed here as well, because onPostExecute does not run after a cancel, and the
            // dialog would otherwise stay on screen.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch(Exception e){

        }
        LiferayLogger.e("Complemento tipos AsyncTask: fail", _exception);
    }


}
