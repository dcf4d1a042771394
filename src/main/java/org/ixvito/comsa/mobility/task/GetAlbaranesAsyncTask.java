/*
 * Downloads every Albaran of the current user and replaces the local table with them.
 * doInBackground calls the service with the session's user id and turns each JSON object into an
 * Albaran. A null or empty array yields an empty list, and an exception at any step yields null.
 * onPostExecute clears the table on success, dismisses the optional dialog, inserts the list if it
 * has entries and tells the listener whether the fetch succeeded.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.albaran.AlbaranService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.util.AlbaranFunc;

public class GetAlbaranesAsyncTask extends AsyncTask<Void, Void, ArrayList<Albaran>> {

    private ProgressDialog ringProgressDialog;
    private Exception _exception;
    private final OnFinished l;
    private Context context;
    private boolean showDialog;

    public GetAlbaranesAsyncTask(Context context,boolean showDialog, OnFinished l) {
        this.context = context;
        this.l = l;
        this.showDialog = showDialog;
    }

    @Override
    protected ArrayList<Albaran> doInBackground(Void... v) {
        // Starts as an empty list so that "no Albaranes" (empty) can be told apart from a failure
        // (null) in onPostExecute.
        ArrayList<Albaran> result = new ArrayList<>();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();
        AlbaranService serviceAlbaran = new AlbaranService(session);

        try {
            JSONArray jsonAlbaran = serviceAlbaran.getAlbaranesbyUserId(SessionContext.getUserId());

            // A null or zero-length array leaves the list empty, which still counts as success and
            // ends with an emptied table.
            if(jsonAlbaran!=null && jsonAlbaran.length() > 0) {

                for(int i=0;i<jsonAlbaran.length();i++){
                    JSONObject o = jsonAlbaran.getJSONObject(i);
                    String json = o.toString();

                    Gson gson = new Gson();

                    Albaran albaran = gson.fromJson(json, Albaran.class);
                    result.add(albaran);
                }
            }
        } catch (Exception e) {
            _exception = e;
            // An error on any element also drops the ones already parsed, so the whole fetch fails
            // and the stored rows are kept.
            result = null;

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
    protected void onPostExecute(ArrayList<Albaran> albaranesList) {
        // Clearing comes first, only when the fetch succeeded. Afterwards the table holds exactly
        // the fetched list, nothing if it was empty, or what it held before if the fetch failed.
        AlbaranFunc func =new AlbaranFunc();
        if (albaranesList != null) {
            func.deleteAll();
        }

        super.onPostExecute(albaranesList);

        try {
            // The dialog exists only when showDialog was true; the empty catch keeps a failing
            // dismiss from stopping the insert and the callback.
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch(Exception e){

        }

        if (albaranesList != null && !albaranesList.isEmpty()) {
            // Example: three fetched Albaranes give deleteAll followed by an insert of three rows,
            // while an empty list gives only the deleteAll.
            func.insert(albaranesList);

        }
        // Reports false when the result was null.
        l.onFinished(albaranesList != null);

    }

    @Override
    protected void onCancelled() {
        // Runs in place of onPostExecute if the task is cancelled, so the local table is then left
        // untouched and the listener is not called.
        LiferayLogger.e("Albaran AsyncTask: fail", _exception);
    }

    public interface OnFinished {
        void onFinished(boolean success);

    }


}
