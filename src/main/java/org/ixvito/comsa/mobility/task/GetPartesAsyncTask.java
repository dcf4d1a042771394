/*
 * Synchronizes the full list of partes from the server into the local Parte table. doInBackground
 * calls getAllPartes with the service context from SessionUtil and maps each element with Gson,
 * returning null on any exception. onPostExecute dismisses the optional dialog. On success it
 * replaces the table when the list is not empty and reports true; on failure it reports false. The
 * database write runs on the UI thread.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.parte.ParteService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDao;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GetPartesAsyncTask extends AsyncTask<Void, Void, ArrayList<Parte>> {
    //region _onFinished_
    private final OnFinished listener;
    public GetPartesAsyncTask (Context c, boolean show, OnFinished listener) {
        context = c;
        this.listener = listener;
        this.showDialog=show;
    }

    public interface OnFinished {
        void onFinished(boolean completed);
    }
    //endregion

    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private Context context;
    private boolean showDialog;

    @Override
    protected ArrayList<Parte> doInBackground(Void... p) {
        ArrayList<Parte> parteArrayList = new ArrayList<>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //Liferay Context

        ParteService partService = new ParteService (SessionContext.createSessionFromCurrentSession());
        try {
            // The service context comes from SessionUtil, so it follows whatever state that helper
            // holds at call time.
            JSONArray jsonArray = partService.getAllPartes(SessionUtil.getServiceContext());

            // The loop alone would handle an empty array. With zero elements the method returns an
            // empty, non-null list.
            if(jsonArray.length()>0)
            {
                for(int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String json = jsonObject.toString();
                    Parte parte = new Gson().fromJson(json, Parte.class);
                    parteArrayList.add(parte);
                }
            }
        } catch (Exception e) {
            this._exception = e;
            // Null, not an empty list, tells onPostExecute that the sync failed, so partial
            // results are never stored.
            parteArrayList = null;
        }
        return parteArrayList;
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
    protected void onPostExecute(ArrayList<Parte> parte) {
        super.onPostExecute(parte);
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}

        if (parte != null) {
            //Update parte to dataBase
            if (!parte.isEmpty()) {
                DaoSession daoSession = MyApp.getDaoSession();
                ParteDao parteDao = daoSession.getParteDao();
                //Vaciar Tabla de parte
                parteDao.deleteAll();
                // Inserted in one transaction right after deleteAll, so the table mirrors the
                // server list.
                parteDao.insertInTx(parte);
            }
            listener.onFinished(true);
        } else {
            listener.onFinished(false);
        }
    }

    /**
     * Logs only, and the listener is not called on external cancellation.
     */
    @Override
    protected void onCancelled() {
        LiferayLogger.e("Parte AsyncTask: fail", _exception);
    }

}
