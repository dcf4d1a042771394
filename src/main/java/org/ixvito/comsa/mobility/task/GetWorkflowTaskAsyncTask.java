/*
 * Fetches one workflow task for a given company, user, class name and class PK through
 * getWorkflowTask, passing completeTask to the service unchanged, and returns it as a
 * WorkflowUserTask. doInBackground does the call and the Gson conversion. onPreExecute may show a
 * progress dialog, which onPostExecute dismisses before calling the listener. Any failure,
 * including a null response, reaches the listener as null.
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
import org.ixvito.comsa.mobility.model.WorkflowUserTask;

/**
 * Get the task for user
 */

public class GetWorkflowTaskAsyncTask extends AsyncTask<Void, Void, WorkflowUserTask> {

    // Context
    private Context context;

    /**
     * Built only when showDialog is true; onPostExecute checks for null first.
     */
    private ProgressDialog ringProgressDialog;

    private boolean showDialog;
    private boolean completeTask;
    private long companyId;
    private long userId;
    private String className;
    private long classPK;
    // The listener reference
    private final OnFinished listener;
    // Exception logged when the task is cancelled
    private Exception _exception;


    /**
     * Note the argument order: showMessage comes second and completeTask seventh, unlike the other
     * workflow tasks, where the flag sits just before the listener.
     */
    public GetWorkflowTaskAsyncTask(Context context, boolean showMessage, long companyId, long userId, String className,
                                    long classPK, boolean completeTask, OnFinished listener) {
        this.context = context;
        this.listener = listener;
        this.showDialog = showMessage;
        this.completeTask = completeTask;
        this.companyId = companyId;
        this.userId = userId;
        this.className = className;
        this.classPK = classPK;
    }


    @Override
    protected WorkflowUserTask doInBackground(Void... params) {
        // Remains null if anything in the try block throws, so no reset is needed in the catch.
        WorkflowUserTask workflowUserTask = null;
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        WorkflowcserService workflowService = new WorkflowcserService(session);

        //Call workflow tasks service
        try {
            // No null check here: a null object makes toString throw, and the catch turns that
            // into a null result.
            JSONObject object = workflowService.getWorkflowTask(companyId, userId, completeTask, className, classPK);
            String taskJSON = object.toString();
            workflowUserTask = new Gson().fromJson(taskJSON, WorkflowUserTask.class);
        } catch (Exception e) {
            // Only the cause is kept, for the onCancelled log; the returned value is still null.
            _exception = e;
        }
        return workflowUserTask;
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
    protected void onPostExecute(WorkflowUserTask workflowUserTask) {
        super.onPostExecute(workflowUserTask);
        // Wrapped so that an exception from the dialog cannot skip the listener call.
        try {
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // update the main entity
        listener.onFinished(workflowUserTask);
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("WorkFlowUserTask AsyncTask: fail", _exception);
    }

    /**
     * Called from onPostExecute on the UI thread; null means the task could not be fetched or
     * parsed.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param workflowUserTask model
         */
        void onFinished(WorkflowUserTask workflowUserTask);
    }
}
