/*
 * Looks up a single user by screen name in the current company and hands the result to a listener
 * on the UI thread. onPreExecute may show a progress dialog. doInBackground calls
 * getEmpleadosByScreenName and wraps the JSON in a Liferay Screens User. onPostExecute dismisses
 * the dialog and calls the listener. A missing user and a failed request both reach the listener
 * as null.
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

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;

public class GetEmpleadoAsyncTask extends AsyncTask<Void, Void, User> {

	public interface OnFinished {
        void onFinished(User u);
    }
	private Exception _exception;
    private final OnFinished listener;
    private Context context;
    /**
     * Passed unchanged to the service lookup together with the company id.
     */
    private String screenName;
    private boolean showDialog;
	ProgressDialog ringProgressDialog = null;

    public GetEmpleadoAsyncTask(Context _context, String _screenName, boolean _showDialog, OnFinished _listener) {
       context = _context;
        listener = _listener;
        showDialog = _showDialog;
        screenName = _screenName;
    }

	@Override
	protected User doInBackground(Void... arg0) {

        User userTask = null;
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        UsercserService c = new  UsercserService(SessionContext.createSessionFromCurrentSession());
        JSONObject jsonUser;
        try {

            // Company id is read from the server context, so the lookup is limited to the company
            // the app is configured for.
            long companyId = LiferayServerContext.getCompanyId();
            jsonUser = c.getEmpleadosByScreenName(companyId, screenName);
            // A null answer leaves userTask null, which the listener cannot tell apart from a
            // failure.
            if (jsonUser != null) {
                userTask = new User(jsonUser);
            }
		} catch (Exception e) {
            _exception = e;
            // Returning null rather than cancelling means onPostExecute still delivers the result
            // to the listener.
            return null;
		}
		return userTask;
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
	protected void onPostExecute(User user) {
        super.onPostExecute(user);
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        // Either branch gives the listener the same value: the User, or null when nothing was
        // found or the call failed.
        if (user != null) {
            listener.onFinished(user);
        } else {
            listener.onFinished(null);
        }
	}
	
	@Override
	protected void onCancelled() {

		// Runs only on external cancellation; _exception is null unless the work had already
		// failed.
		LiferayLogger.e("GetEmpleadoAsyncTask fail :", _exception);
	}


		
	

}
