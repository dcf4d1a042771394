/*
 * Fetches every user holding the responsable-aprobador role in the current company and passes them
 * to a listener on the UI thread. doInBackground first resolves the Role through RoleUtil, then
 * requests users by its role id and wraps each JSON element in a Liferay Screens User.
 * onPreExecute and onPostExecute show and dismiss an optional progress dialog around the work. On
 * any exception the listener receives null instead of a list.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.v7.usercser.UsercserService;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.util.RoleUtil;

public class GetEmpleadosResponsablesAsyncTask extends AsyncTask<Void, Void, ArrayList<User>> {

	/**
	 * Called on the UI thread with the users found, an empty list when the role has none, or null
	 * after a failure.
	 */
	public interface OnFinished {
        void onFinished(ArrayList<User> users);
    }
	private Exception _exception;
    private final OnFinished listener;
    private Context context;
    private boolean showDialog;
    private User user;
	ProgressDialog ringProgressDialog = null;

    public GetEmpleadosResponsablesAsyncTask(Context _context, boolean _showDialog, OnFinished _listener) {
       context = _context;
        listener = _listener;
        showDialog = _showDialog;

    }

	@Override
	protected ArrayList<User> doInBackground(Void... arg0) {
        ArrayList<User> empleados = new ArrayList<>();
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        UsercserService u = new  UsercserService(SessionContext.createSessionFromCurrentSession());
        JSONArray array;
        User user;
        try {

            // If the lookup yields null, role.getRoleId() below throws a NullPointerException,
            // which the catch converts into a null result.
            Role role = RoleUtil.getRolebyName(context, Role.RESPONSABLE_APROBADOR);

           array = u.getEmpleadosByRoleId(LiferayServerContext.getCompanyId(),role.getRoleId());

            // A null array throws on length() and goes through the catch; an empty array skips the
            // loop and returns the empty list.
            if (array.length() > 0 ) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject json2 = array.getJSONObject(i);
                    // Each element is wrapped directly as a User from its JSON object, with no
                    // Gson step.
                    user = new User(json2);
                    empleados.add(user);
                }
            }
		} catch (Exception e) {
            _exception = e;
            // Returning null keeps onPostExecute running, so the listener is told about the
            // failure with a null list.
            return null;
		}
		return empleados;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.consultando_status));
            ringProgressDialog.show();
        }
    }
	
	@Override
	protected void onPostExecute(ArrayList<User> users) {
        super.onPostExecute(users);
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Called even when users is null; the listener must handle that case.
        listener.onFinished(users);
	}
	
	@Override
	protected void onCancelled() {

		LiferayLogger.e("WorkFlowUserTask AsyncTask: fail", _exception);

	}


		
	

}
