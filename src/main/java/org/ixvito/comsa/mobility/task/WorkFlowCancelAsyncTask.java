/*
 * Cancels the current workflow task for an entity identified by company, group, primary key and
 * class name, with an optional progress dialog. doInBackground creates a WorkflowcserService on a
 * session built from the current login and calls cancelCurrentTask. The result is true only if
 * that call returns without throwing. onPostExecute closes the dialog if one was shown and passes
 * the result to the callback.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.workflowcser.WorkflowcserService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;

public class WorkFlowCancelAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private final OnFinished l;
    private Exception _exception;
    private long primaryKey;
    private long groupId;
    private long companyId;
    private String className;
    private Context context;
    /**
     * When false, no dialog is created, so ringProgressDialog stays null and the dismiss step is
     * skipped by its null check.
     */
    private boolean showDialog;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished {
        void onFinished(boolean updateRequest);
    }

    public WorkFlowCancelAsyncTask(long companyId, long groupId, long primaryKey, String className, Context context, boolean showDialog, OnFinished l) {
        this.primaryKey = primaryKey;
        this.groupId = groupId;
        this.companyId = companyId;
        this.className = className;
        this.l = l;
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean updateRequest = false;

        // Permits network operations on this worker thread under StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        try {
            WorkflowcserService service = new WorkflowcserService(session);
            service.cancelCurrentTask(companyId, groupId, primaryKey, className);
            // Reached only after cancelCurrentTask returns normally, so an exception leaves
            // updateRequest false.
            updateRequest = true;
        } catch (Exception e) {
            _exception = e;
        }

        return updateRequest;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Cancelación de solicitud AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Only this branch creates the dialog, so callers running the task in the background can
        // pass false and get no UI.
        if(this.showDialog){
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.cancelando_solicitud_process));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        // Called on both outcomes, after the dialog is gone. success comes from a primitive
        // boolean, so it is never null.
        l.onFinished(success);

    }
}
