/*
 * Fetches the workflow tasks of the logged-in user and returns them as a list of WorkflowUserTask.
 * The company id comes from LiferayServerContext and the user id from SessionContext. completeTask
 * is passed to getTasksFromUser and also sets the range bounds sent with it. onPreExecute may show
 * a progress dialog, which onPostExecute closes before calling the listener. The listener receives
 * an empty list when there are no tasks and null when the call or any conversion fails.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.workflowcser.WorkflowcserService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.WorkflowUserTask;

/**
 * Get the task for user
 */

public class GetWorkflowTasksUserAsyncTask extends AsyncTask<Void, Void, ArrayList<WorkflowUserTask>> {

    // Context
    private Context context;

    /**
     * Only exists when showDialog is true, so it is null-checked before dismissing.
     */
    private ProgressDialog ringProgressDialog;

    private boolean showDialog;
    private boolean completeTask;

    // Parte
    private Parte parte;
    // The listener reference
    private final OnFinished listener;
    // Exception logged when the task is cancelled
    private Exception _exception;

    /**
     * Company and user ids are not parameters; doInBackground reads them from the current server
     * and session contexts.
     */
    public GetWorkflowTasksUserAsyncTask(Context context, boolean showMessage, boolean completeTask, OnFinished listener) {
        this.context = context;
        this.listener = listener;
        this.showDialog = showMessage;
        this.completeTask = completeTask;
    }


    @Override
    protected ArrayList<WorkflowUserTask> doInBackground(Void... params) {
        // Empty by default, so a user with no tasks gets an empty list rather than null.
        ArrayList<WorkflowUserTask> arrayListUserTasks = new ArrayList<>();
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        WorkflowcserService workflowService = new WorkflowcserService(session);

        //Call service
        try {
            // Example: with completeTask true the call sends start -1 and end 150; with false,
            // both bounds are -1.
            int start = -1;
            int end = -1;
            if (completeTask) {
                end = 150;
            }
            // A null array would throw on length() and is handled by the catch below.
            JSONArray jsonArray = workflowService.getTasksFromUser(LiferayServerContext.getCompanyId(), SessionContext.getUserId(), completeTask, start, end);
            // if exists jsonObject
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String taskJSON = jsonObject.toString();
                    // Each element goes through its JSON text into Gson; one failing element nulls
                    // the whole result.
                    WorkflowUserTask workflowUserTask = new Gson().fromJson(taskJSON, WorkflowUserTask.class);
                    arrayListUserTasks.add(workflowUserTask);

                }

            }
        } catch (Exception e) {
            _exception = e;
            // null signals failure to the listener, as distinct from the empty list that means no
            // tasks.
            arrayListUserTasks = null;
        }
        return arrayListUserTasks;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (showDialog) {

            // Creation of ringProgressDialog
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.sincronizando));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<WorkflowUserTask> arrayTask) {
        super.onPostExecute(arrayTask);
        // Wrapped so that a dialog error cannot block the listener call.
        try {
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // update the main entity
        listener.onFinished(arrayTask);
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("WorkFlowUserTask AsyncTask: fail", _exception);
    }

    /**
     * Called from onPostExecute on the UI thread, with a list (possibly empty) or null on failure.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param arrayTask model
         */
        void onFinished(ArrayList<WorkflowUserTask> arrayTask);
    }
}
