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
import org.ixvito.comsa.mobility.model.WorkflowLog;

/**
 * Get the previous task for the parte
 */

public class GetWorkflowLogAsyncTask extends AsyncTask<Void, Void, WorkflowLog> {

    // Company Id
    private long companyId;
    private long groupId;
    private long primaryKey;
    private String className;

    private boolean showDialog;
    // The listener reference
    private final OnFinished listener;
    // Context
    private Context context;

    private ProgressDialog ringProgressDialog;


    /**
     * In this constructor, context comes after showMessage, unlike the sibling tasks where it is
     * the first parameter.
     */
    public GetWorkflowLogAsyncTask(long companyId, long groupId, long primaryKey, String className, boolean showMessage,
                                   Context context, OnFinished listener) {
        this.companyId = companyId;
        this.groupId = groupId;
        this.primaryKey = primaryKey;
        this.className = className;
        this.showDialog = showMessage;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Fetches the previous workflow step of the entity. null covers both "no previous task" and a
     * failed call; the listener cannot tell the two apart, but a failure is logged.
     */
    @Override
    protected WorkflowLog doInBackground(Void... params) {
        WorkflowLog workflowLog = null;
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        WorkflowcserService workflowService = new WorkflowcserService(session);

        //Call workflow service
        try {
            // A null reply leaves the result null.
            JSONObject object = workflowService.getPreviousTask(companyId, groupId,
                    primaryKey, className);
            if (object != null ) {
                workflowLog = new Gson().fromJson(object.toString(), WorkflowLog.class);
            }
        } catch (Exception e) {
            LiferayLogger.e("Workflow log AsyncTask: fail", e);
        }
        return workflowLog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created only on request, so ringProgressDialog stays null otherwise.
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_workflow_log));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(WorkflowLog workflowlog) {
        super.onPostExecute(workflowlog);
        try {
            // Guarded dismiss, since the hosting window may already be closed when the task ends.
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // Called on every outcome, so the listener must accept null.
        listener.onFinished(workflowlog);
    }

    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param workflowLog
         */
        void onFinished(WorkflowLog workflowLog);
    }
}
