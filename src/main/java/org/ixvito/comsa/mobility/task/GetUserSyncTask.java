package org.ixvito.comsa.mobility.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.firebase.iid.FirebaseInstanceId;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.usercser.UsercserService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.util.GroupUtil;
import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.ixvito.comsa.mobility.util.RoleUtil;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * Process the execution of getUser service
 */
public class GetUserSyncTask extends AsyncTask<Void, Void, Boolean> {

    private boolean showDialog = false;
    // The listener reference
    private final OnFinished listener;
    // Exception logged when the task is cancelled
    private Exception _exception;
    // Context
    private Context context;

    /**
     * The context is passed to the group, responsable and role savers that store the synced data.
     */
    public GetUserSyncTask(Context context, OnFinished listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Two independent server calls. A failed token registration does not stop the user sync and is
     * only printed; a failed user sync is printed and reported as false.
     */
    @Override
    protected Boolean doInBackground(Void... params) {


        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session                                 = SessionContext.createSessionFromCurrentSession();
        UsercserService userService                     = new UsercserService(session);

        // LLamamos al servicio web
        try {
            // Registers this device's Firebase token. getToken returns null while no token has
            // been issued yet.
            userService.registerTokenGcm(SessionUtil.getServiceContext(), FirebaseInstanceId.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Groups, responsables and roles are saved in that order. A missing key throws and
            // skips the saves after it, but earlier saves stay.
            JSONObject object = userService.syncUserCser(SessionContext.getUserId());
            JSONArray groupsJSONArray = object.getJSONArray("groups");
            GroupUtil.saveGroups(groupsJSONArray, context);

            JSONArray responsablesJSONArray = object.getJSONArray("responsables");
            PreferencesUtil.saveResponsables(responsablesJSONArray, context);


            JSONArray rolesJSONArray = object.getJSONArray("roles");
            RoleUtil.saveRoles(rolesJSONArray, context);


        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        // Signals completion; only a failed user sync above reports false.
        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean response) {
        listener.onFinished(response);
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("getUser AsyncTask: fail", _exception);
    }

    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         * @param response result
         */
        void onFinished(boolean response);
    }
}
