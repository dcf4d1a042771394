/*
 * Synchronises EZ records from the server into the local database, either as a full download or as
 * an incremental update since the last stored sync time. onPreExecute runs first on the UI thread
 * and decides the mode by setting currentTime. It clears the local table for a full download and
 * records the current server, company and group. doInBackground reads currentTime, fetches in
 * pages of 2000 when it is zero, and converts each JSON element with Gson. onPostExecute inserts
 * or replaces the rows and saves the new sync time. On failure onCancelled notifies the listener
 * with null.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ez.EzService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.EZDao;
import org.ixvito.comsa.mobility.util.EZFunc;
import org.ixvito.comsa.mobility.util.PreferencesUtil;

public class GetEzASyncTask extends AsyncTask<Void, Void, ArrayList<EZ>> {

    public interface OnFinished {
        void onFinished(ArrayList<EZ> listEZ);
    }

    private Exception _exception;

    private final OnFinished listener;
    /**
     * Shared between the lifecycle methods: set in onPreExecute on the UI thread, then read in
     * doInBackground. Zero selects the paged full download.
     */
    long currentTime = 0;
    ProgressDialog ringProgressDialog = null;
    private boolean showDialog = false;
    /**
     * When true, onPreExecute forces currentTime to zero, which also triggers deletion of all
     * local EZ rows before the download.
     */
    private boolean forceDownload = false;
    private Context context;


    public GetEzASyncTask(boolean _forceDownload, Context _context, boolean _showDialog, OnFinished _listener)
    {
        super();
        context = _context;
        showDialog = _showDialog;
        listener = _listener;
        forceDownload = _forceDownload;
    }

        @Override
        protected ArrayList<EZ> doInBackground(Void... arg0) {

            final ArrayList<EZ> listEz = new ArrayList<>();
            StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(threadPolicy);
            Session session = SessionContext.createSessionFromCurrentSession();
            session.setConnectionTimeout(60000);
            EzService ezService = new EzService(session);


                try {
                    JSONArray array = new JSONArray();
                    // Example: with 4500 records the pages are 0–2000 (2000 rows), 2000–4000 (2000
                    // rows) and 4000–6000 (500 rows), and the loop stops after the third. With
                    // exactly 4000 records, a fourth request returns 0 rows and ends the loop.
                    if(currentTime==0) {
                        // Full download, fetched in pages until a page comes back short
                        int sizeBuffer = 2000;
                        int start = 0;
                        int end = start + sizeBuffer;
                        int totalObtenidos = 0;
                        do {
                            // currentTime is always 0 in this branch, so it is passed as the
                            // since-time together with the page bounds.
                            JSONArray array2 = ezService.getAllEz(currentTime, start, end);
                            for (int i = 0; i < array2.length(); i++) {
                                JSONObject jsonObject = array2.getJSONObject(i);
                                array.put(jsonObject);
                            }
                            totalObtenidos = array2.length();
                            System.out.println("obtenidos from " + start + " to " + end + " total " + totalObtenidos);
                            start = start + sizeBuffer;
                            end = start + sizeBuffer;
                        }while(totalObtenidos == sizeBuffer);


                    }else{
                        // Incremental mode: one unpaged request for records newer than the stored
                        // update time.
                        array = ezService.getAllEz(currentTime);
                    }

                    for (int i = 0; i < array.length(); i++) {

                        final JSONObject json2 = array.getJSONObject(i);
                        final String content = json2.toString();
                        final EZ ez = new Gson().fromJson(content, EZ.class);
                        listEz.add(ez);
                    }


                } catch (Exception e) {
                    _exception = e;
                    // On failure onCancelled runs instead of onPostExecute, so the listener gets
                    // null, nothing is stored and the update time stays unchanged.
                    cancel(true);
                }
            // After cancel(true) this list goes to onCancelled, not onPostExecute, so partially
            // fetched rows are discarded.
            return listEz;
        }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        boolean changeServer = PreferencesUtil.hasChangeServer(context);
        // Starts from the stored update time; the checks below can still reset it to zero.
        currentTime = PreferencesUtil.getTimeActualizarEZ(context);
        EZFunc ezFunc = new EZFunc();
        long totalActual = ezFunc .countAllEZ();
        if(forceDownload){
            currentTime=0;
        }
        // An empty local table forces a full download even when a stored update time exists.
        if(totalActual==0) {
            currentTime = 0;
        }

        if (changeServer) {
            currentTime = 0;
        }

        // Deletion happens here, before doInBackground runs, so a failed full download leaves the
        // local table empty.
        if (changeServer || currentTime == 0) {
            ezFunc.deleteAllEZ();
        }
        // These values are stored only after hasChangeServer has been read above.
        PreferencesUtil.setLastServer(context, LiferayServerContext.getServer());
        PreferencesUtil.setLastCompanyId(context, LiferayServerContext.getCompanyId());
        PreferencesUtil.setLastGroupId(context, LiferayServerContext.getGroupId());

        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.sincronizando_ez));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<EZ> listEz) {
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
            // The update time advances only when rows were stored, so an empty result keeps the
            // previous time for the next incremental run.
            if (!listEz.isEmpty()) {
                DaoSession daoSession = MyApp.getDaoSession();
                EZDao ezDao = daoSession.getEZDao();
                // Insert-or-replace lets incremental results overwrite rows that already exist
                // locally instead of failing on duplicates.
                ezDao.insertOrReplaceInTx(listEz);
                PreferencesUtil.setTimeActualizarEZ(context);
            }

        // The listener gets the list even when it is empty; null is reserved for the failure path
        // in onCancelled.
        listener.onFinished(listEz);
    }



    @Override
	protected void onCancelled() {
		// Dismisses the dialog here as well, because onPostExecute does not run for a cancelled
		// task.
		try {
			if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
				ringProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}

		LiferayLogger.e("EZ AsyncTask: fail", _exception);
		// Null tells the listener the sync failed, as opposed to an empty list for "nothing new".
		listener.onFinished(null);
	}
	


}
