/*
 * Completes a workflow task on the server by taking the named transition with a comment, acting as
 * the current user in the current company. doInBackground calls the workflow service and parses
 * its JSON reply into a WorkflowTask with Gson. Any exception, including one while reading the
 * company or user id, gives a null result. onPostExecute dismisses the optional dialog and hands
 * the listener the parsed task, or null on failure, so callers must check for null.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.workflowcser.WorkflowcserService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.WorkflowTask;

public class CompleteWorkflowAsyncTask extends AsyncTask<Void, Void, WorkflowTask> {

    private long workflowTaskId;
    private String transitionName;
    private String comentario;

    /**
     * Set when the workflow call or the parse throws. Only onCancelled reads it.
     */
    private Exception _exception;

    private Context context;

    private final OnFinished listener;

    private ProgressDialog ringProgressDialog;

    /**
     * When false, no dialog is created and ringProgressDialog stays null.
     */
    private boolean showDialog;

    @Override
    protected void onCancelled() {
        LiferayLogger.e("CompleteWorkFlowAsyncTask fail :", _exception);
    }

    public CompleteWorkflowAsyncTask(long workflowTaskId, String transitionName, String comentario, Context context,
                                     boolean showDialog, OnFinished listener) {
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
        this.workflowTaskId = workflowTaskId;
        this.transitionName = transitionName;
        this.comentario = comentario;
    }

    @Override
    protected WorkflowTask doInBackground(Void... voids) {
        // Starts as null, so a null reply from the service skips the parse and returns null.
        WorkflowTask result = null;

        // Relaxes StrictMode on this worker thread so the network call is allowed.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        WorkflowcserService workflowcserService = new WorkflowcserService(
                SessionContext.createSessionFromCurrentSession());

        JSONObject jsonWorkflowTask = null;

        try {
            // The company and user ids are read inside the try. A failure there therefore also
            // ends in a null result instead of an uncaught exception on the worker thread.
            long companyId = LiferayServerContext.getCompanyId();
            long userId = SessionContext.getUserId();
            jsonWorkflowTask = workflowcserService.completeWorkflowTask(companyId, userId,
                    workflowTaskId, transitionName, comentario);
            if (jsonWorkflowTask != null) {
                String jsonWorkflow = jsonWorkflowTask.toString();
                Gson gsonWorkflow = new Gson();
                result = gsonWorkflow.fromJson(jsonWorkflow,
                        WorkflowTask.class);
            }
        } catch (Exception e) {
            _exception = e;
            result = null;
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(
                    R.string.consultando_status));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(WorkflowTask workflowtask) {
        super.onPostExecute(workflowtask);
        // The dialog may be null when showDialog was false. Dismiss errors are swallowed so the
        // listener is always reached.
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        if (workflowtask != null) {
            listener.onFinished(workflowtask);
        } else {
            listener.onFinished(null);
        }
    }

    public interface OnFinished {
        void onFinished(WorkflowTask workflowTask);
    }

}
