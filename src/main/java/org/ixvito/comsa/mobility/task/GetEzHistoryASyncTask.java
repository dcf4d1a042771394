/*
 * Fetches, off the UI thread, the EZ records that the current session user has used for one class
 * name, and returns them to a caller callback. doInBackground calls the EZ service with the
 * session user id and the class name given to the constructor, and maps each JSON element to an EZ
 * with Gson. onPreExecute can show a progress dialog. onPostExecute or onCancelled then dismisses
 * it and calls the listener once: with the list on success, or with null after a failure.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.ez.EzService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.EZ;

/**
 * The type arguments say the task takes no input and reports no progress. Its result is the list
 * passed to onPostExecute.
 */
public class GetEzHistoryASyncTask extends AsyncTask<Void, Void, ArrayList<EZ>> {

    //region _onFinished_
    private final OnFinished listener;
    public GetEzHistoryASyncTask(String className, Context c, boolean show, OnFinished listener) {
        context = c; this.showDialog = show;
        this._className = className;
        this.listener = listener;
    }
    public interface OnFinished {
        void onFinished(ArrayList<EZ> lista);
    }
    //endregion

    private Exception _exception;
    /**
     * Forwarded unchanged as the class-name argument of getEzUsedByUserId, so it decides which EZ
     * history the server returns.
     */
    private String _className;
    private ProgressDialog ringProgressDialog;
    /**
     * When false, onPreExecute creates no dialog and ringProgressDialog stays null. The null
     * checks in both completion callbacks depend on this.
     */
    private boolean showDialog=false;
    private Context context;

    @Override
    protected ArrayList<EZ> doInBackground(Void... p)
    {
        ArrayList<EZ> ezListHistory = new ArrayList<EZ>();
        // Lifts StrictMode restrictions for the thread that runs this method. The Liferay service
        // call below makes a network request on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //Liferay Context
        EzService ezService = new EzService(SessionContext.createSessionFromCurrentSession());
        try {
            long userId = SessionContext.getUserId();
            // Both range arguments are passed as -1. Their meaning is set by the service, not by
            // this class.
            JSONArray jsonArray = ezService.getEzUsedByUserId (userId, _className, -1, -1);
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String json = jsonObject.toString();
                // Each element is serialized back to a string and parsed into an EZ. Any parse
                // error aborts the loop and goes to the catch below.
                EZ ez = new Gson().fromJson(json, EZ.class);
                ezListHistory.add(ez);
            }
        }catch (Exception e){
            this._exception = e;
            // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, which
            // passes null to the listener.
            cancel(true);
        }
        // After a failure this partial list is returned but never delivered, because cancellation
        // routes completion to onCancelled.
        return ezListHistory;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(showDialog)
        {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_historial_ez));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<EZ> ezHistory) {
        try
        {
            // The null check covers runs with showDialog false. Any exception while dismissing is
            // swallowed, so the listener is still called.
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}
        // Runs only when no exception occurred. The list may be empty but is never null here;
        // a failure reaches the listener as null from onCancelled.
        listener.onFinished(ezHistory);
    }

    @Override
    protected void onCancelled()
    {
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}
        // Logs the exception stored in doInBackground before notifying the listener.
        LiferayLogger.e("EZ History AsyncTask: fail", _exception);
        // The listener learns of the failure through a null list.
        listener.onFinished(null);
    }
}
