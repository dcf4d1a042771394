/*
 * Downloads every Ausencia of the current user and replaces the local table with them.
 * doInBackground calls the service with the session's user id and parses each JSON object with
 * Gson. A null or empty array yields an empty list, and any exception yields null. onPostExecute
 * clears the table unless the fetch failed, dismisses the optional dialog, inserts any entries and
 * tells the listener whether the fetch succeeded.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ausencia.AusenciaService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.util.AusenciaFunc;

public class GetAusenciasAsyncTask  extends AsyncTask<Void, Void, ArrayList<Ausencia>> {

    private ProgressDialog ringProgressDialog;
    private Exception _exception;
    private final OnFinished l;
    private Context context;
    private boolean showDialog;

    public GetAusenciasAsyncTask(Context context, boolean showDialog, OnFinished l) {
        this.context = context;
        this.l = l;
        this.showDialog = showDialog;
    }

    @Override
    protected ArrayList<Ausencia> doInBackground(Void... v) {
        // Starts non-null so that an empty server answer stays distinct from a failure, which is
        // marked by null.
        ArrayList<Ausencia> result = new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        Session session = SessionContext.createSessionFromCurrentSession();
        AusenciaService serviceAusencia = new AusenciaService(session);
        try {
            JSONArray jsonAusencia = serviceAusencia.getAusenciasByUserId(SessionContext.getUserId());
            // A null or zero-length array leaves the list empty; that counts as success and
            // empties the local table.
            if(jsonAusencia!=null && jsonAusencia.length() > 0) {
                for(int i=0;i<jsonAusencia.length();i++){
                    JSONObject o = jsonAusencia.getJSONObject(i);
                    Ausencia ausencia = new Gson().fromJson(o.toString(), Ausencia.class);
                    result.add(ausencia);
                }
            }
        } catch (Exception e) {
            _exception = e;
            // A failure on any element discards the ones already parsed, so the stored rows are
            // kept untouched.
            result=null;

        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.sincronizando));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<Ausencia> ausenciasList) {
        // Clearing comes first, unless the fetch failed. Afterwards the table holds exactly the
        // fetched list (nothing if it was empty), or what it held before if the fetch failed.
        AusenciaFunc func =new AusenciaFunc();
        if (ausenciasList != null) {
            func.deleteAll();
        }
        super.onPostExecute(ausenciasList);
        try {
            // The dialog exists only when showDialog was true; the empty catch keeps a failing
            // dismiss from skipping the insert and the callback.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch(Exception e){

        }
        if (ausenciasList != null && !ausenciasList.isEmpty()) {
            // Example: four fetched Ausencias give deleteAll and then an insert of four rows,
            // while an empty list gives only the deleteAll.
            func.insert(ausenciasList);
        }
        // Reports false when the fetch failed (null result).
        l.onFinished(ausenciasList != null);

    }

    @Override
    protected void onCancelled() {
        // Runs in place of onPostExecute if the task is cancelled, leaving the table unchanged and
        // the listener uncalled.
        LiferayLogger.e("Ausencia getAllAusencias AsyncTask: fail", _exception);
    }

    public interface OnFinished {
        void onFinished(boolean success);

    }


}
