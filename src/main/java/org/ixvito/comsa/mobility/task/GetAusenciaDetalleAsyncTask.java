/*
 * Downloads the blocked detail records for an Ausencia's user and ejercicio, then replaces the
 * local detail table with them. If the service call throws, the result stays null. Otherwise each
 * array element is parsed with Gson, and an element that fails on its own is skipped.
 * onPostExecute dismisses the optional dialog and reports false for a null result. For any other
 * result it clears the table, saves the list if it is non-empty and reports true.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ausenciadetalle.AusenciadetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaDetalleFunc;

public class GetAusenciaDetalleAsyncTask extends AsyncTask<Void, Void, ArrayList<AusenciaDetalle>> {

    private ProgressDialog ringProgressDialog;
    /**
     * Only its userId and ejercicio are read, in doInBackground.
     */
    private Ausencia ausencia;
    private Exception _exception;

    private final OnFinished l;
    private Context context;
    private boolean showDialog;

    public GetAusenciaDetalleAsyncTask(Context context, Ausencia ausencia, boolean showDialog, OnFinished l) {
        this.context = context;
        this.ausencia = ausencia;
        this.showDialog = showDialog;
        this.l = l;
    }

    @Override
    protected ArrayList<AusenciaDetalle> doInBackground(Void... v) {
        ArrayList<AusenciaDetalle> result = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Session session = SessionContext.createSessionFromCurrentSession();
        AusenciadetalleService serviceDetalleAusencia = new AusenciadetalleService(session);
        JSONArray jsonAusencia = null;
        // Separates a call that threw from one that returned; only a thrown call leads to a null
        // result.
        boolean error = false;
        try {
            jsonAusencia = serviceDetalleAusencia.getDetalleAusenciaBloqueados(ausencia.getUserId(), ausencia.getEjercicio());
        } catch (Exception e) {
            _exception = e;
            error=true;
        }

        if(!error) {
            // Once the call has returned, the result is a list, possibly empty, even if elements
            // are skipped below.
            result = new ArrayList<>();
            for (int i = 0; i < jsonAusencia.length(); i++) {
                try {
                    JSONObject obj = jsonAusencia.getJSONObject(i);
                    String json = obj.toString();
                    Gson gson = new Gson();
                    AusenciaDetalle a = gson.fromJson(json, AusenciaDetalle.class);
                    result.add(a);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if(showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_detalles_process));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<AusenciaDetalle> result) {

        super.onPostExecute(result);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing())
                ringProgressDialog.dismiss();

        } catch( Exception e){

        }

        // Exactly one of this branch and the next runs, so the listener is called once.
        if(result==null)
            l.onFinished(false);

        if(result!=null) {
            // The table is cleared even for an empty list, so no details from the server means no
            // details stored locally.
            new AusenciaDetalleFunc().deleteAll();

            if(result.size()>0) {
                new AusenciaDetalleFunc().save(result);
            }

            // Reported after the save, so a listener reading the table sees the new rows.
            l.onFinished(true);
        }

    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("AusenciaDetalle AsyncTask: fail", _exception);
    }

    public interface OnFinished {
        void onFinished(boolean success);
    }
}
