/*
 * Asks the workflow service for the current task of one entity, identified by company, group,
 * primary key and class name, and hands it to the listener as a WorkflowTask. The network call and
 * the Gson conversion run in doInBackground. onPreExecute may show a progress dialog, which
 * onPostExecute closes before it calls the listener. A null response and a failed call both reach
 * the listener as null.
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
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowTask;

/**
 * AsyncTask for return the current workflow state
 */
public class GetWorkflowAsyncTask extends AsyncTask<Void, Void, WorkflowTask>  {

    // Context
    private Context context;
    // Company Id
    private long companyId;
    // Group Id
    private long groupId;
    // PK
    private long primaryKey;
    // Class Name
    private String className;
    // The listener reference
    private final OnFinished listener;
    // Exception logged when the task is cancelled
    private Exception _exception;

    /**
     * Exists only when showDialog was true; otherwise it stays null and the dismiss step skips it.
     */
    private ProgressDialog ringProgressDialog;

    private boolean showDialog;

    /**
     * The four identifiers are stored as given and passed unchanged to getCurrentTask.
     */
    public GetWorkflowAsyncTask (Context context, long companyId, long groupId, long primaryKey, String className, boolean showMessage, OnFinished listener) {
        this.context = context;
        this.companyId = companyId;
        this.groupId = groupId;
        this.primaryKey = primaryKey;
        this.className = className;
        this.listener = listener;
        this.showDialog = showMessage;
    }


    @Override
    protected WorkflowTask doInBackground(Void... params) {
        // Stays null unless the service returns a non-null object, so null covers both "no object"
        // and failure.
        WorkflowTask workflowTask = null;
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        WorkflowcserService workflowService = new WorkflowcserService(session);

        //Call workflow service
        try {
            // Gson parses the object's JSON text into WorkflowTask; a parse error falls into the
            // same catch as a network error.
            JSONObject object = workflowService.getCurrentTask(companyId, groupId,
                    primaryKey, className);
            if (object != null) {
                String taskJSON = object.toString();
                workflowTask = new Gson().fromJson(taskJSON, WorkflowTask.class);
            }
        } catch (Exception e) {
            // _exception keeps the cause for the onCancelled log, while the listener only ever
            // sees null.
            _exception = e;
            workflowTask = null;
        }

        return workflowTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {

            // Creation of ringProgressDialog
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.consultando_status));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(WorkflowTask workflowTask) {
        super.onPostExecute(workflowTask);
        // Wrapped so that an exception from the dialog cannot prevent the listener from being
        // called.
        try {
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // Both branches pass workflowTask as it is: either the parsed task or null.
        if (workflowTask != null) {
            listener.onFinished(workflowTask);
        } else {
            listener.onFinished(null);
        }
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("WorkFlow AsyncTask: fail", _exception);
    }

    /**
     * Called from onPostExecute on the UI thread; implementations must accept null as well as a
     * task.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param workflowTask model
         */
        void onFinished(WorkflowTask workflowTask);

    }
}
