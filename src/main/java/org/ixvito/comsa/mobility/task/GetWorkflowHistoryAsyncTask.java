/*
 * Fetches the workflow history of one entity, identified by company, group, primary key and class
 * name, and delivers it as a list of WorkflowLog entries in the order the server returns them.
 * doInBackground calls getHistory and converts each JSON element with Gson. onPreExecute may show
 * a progress dialog, which onPostExecute closes before it calls the listener. The listener gets an
 * empty list when the history is empty, and null when the call or any conversion fails.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.workflowcser.WorkflowcserService;
import com.liferay.mobile.screens.context.SessionContext;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowLog;

/**
 * Get the workflow history for timeline
 */

public class GetWorkflowHistoryAsyncTask extends AsyncTask<Void, Void, ArrayList<WorkflowLog>> {

    // Context
    private Context context;

    /**
     * Created only if showDialog is true, so onPostExecute null-checks it before dismissing.
     */
    private ProgressDialog ringProgressDialog;

    private boolean showDialog;
    /**
     * The four identifiers below are forwarded unchanged to getHistory.
     */
    private long companyId;
    private long groupId;
    private long primaryKey;
    private String className;
    // The listener reference
    private final OnFinished listener;
    // Exception caught in the background work
    private Exception _exception;

    /**
     * Parameter order matches GetWorkflowAsyncTask: context, the four identifiers, showMessage,
     * then the listener.
     */
    public GetWorkflowHistoryAsyncTask(Context context, long companyId, long groupId, long primaryKey, String className, boolean showMessage,
                                       OnFinished listener) {
        this.context = context;
        this.companyId = companyId;
        this.groupId = groupId;
        this.primaryKey = primaryKey;
        this.className = className;
        this.showDialog = showMessage;
        this.listener = listener;
    }



    @Override
    protected ArrayList<WorkflowLog> doInBackground(Void... params) {

        // Empty by default, so a history with no entries returns an empty list rather than null.
        ArrayList<WorkflowLog> tasksArrayList = new ArrayList<>();
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        WorkflowcserService workflowService = new WorkflowcserService(session);

        //Call service
        try {
            // A null array would throw on length() and is handled by the catch like any service
            // error.
            JSONArray jsonArray = workflowService.getHistory(companyId, groupId, primaryKey, className);
            // if exists jsonObject
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String taskJSON = jsonObject.toString();
                    // Each entry goes through its JSON text into Gson; if one entry fails to
                    // parse, the whole list becomes null.
                    WorkflowLog task = new Gson().fromJson(taskJSON, WorkflowLog.class);
                    tasksArrayList.add(task);
                }
            }
        } catch (Exception e) {
            _exception = e;
            // null tells the listener the fetch failed, as opposed to an empty list, which means
            // no history.
            tasksArrayList = null;
        }
        return tasksArrayList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showDialog) {

            // Creation of ringProgressDialog
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_historial));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<WorkflowLog> arrayList) {
        super.onPostExecute(arrayList);
        // Wrapped so that a dialog error cannot keep the listener from being called.
        try {
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // update the main entity
        listener.onFinished(arrayList);
    }

    /**
     * Invoked from onPostExecute on the UI thread, with either a list (possibly empty) or null on
     * failure.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param arrayList
         */
        void onFinished(ArrayList<WorkflowLog> arrayList);
    }
}
