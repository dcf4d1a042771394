/*
 * Resets the current user's password on the Liferay server while a progress dialog is shown.
 * doInBackground reads the new value from the user's "openId" entry and calls updatePassword. On
 * failure it stores the exception and cancels the task, which makes AsyncTask call onCancelled
 * instead of onPostExecute. onCancelled closes the dialog, shows a toast and reports false;
 * onPostExecute closes the dialog and reports true.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.liferay.mobile.android.exception.ServerException;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.user.UserService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;

public class ResetPasswordAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private Exception _exception;
    private Context _context;
    private User _user;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished{
        public void onFinished(boolean result);
    }

    private final OnFinished listener;

    public ResetPasswordAsyncTask(Context context, User user, OnFinished listener) {
        _context = context;
        _user = user;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Session session = SessionContext.createSessionFromCurrentSession();
        try{
            // The same value is passed as both password and confirmation, and the final true sets
            // the password-reset flag on the user.
            String password = (String)_user.getValues().get("openId");
            UserService userService = new UserService(session);
            userService.updatePassword(_user.getId(), password, password, true);
        }catch(Exception e){
            _exception = e;
            // Cancelling is how failure is signalled: the true returned below is then discarded
            // and onPostExecute does not run.
            this.cancel(true);
        }

        return true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(_context);
        ringProgressDialog.setMessage(_context.getResources().getString(R.string.reset_password_progres));
        ringProgressDialog.show();
    }

    @Override
    protected void onCancelled() {
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        ServerException ex = _exception instanceof ServerException ? (ServerException)_exception : null;
        String error = null;
        // A ServerException whose detail contains this phrase gets a localized message; any other
        // exception shows its own raw message.
        if(ex != null && ex.getDetail() != null && ex.getDetail().contains("must not be equal")){
            error = _context.getResources().getString(R.string.reset_password_no_equal);
            Toast.makeText(_context, error, Toast.LENGTH_LONG).show();
        } else{
            Toast.makeText(_context, _exception.getMessage(), Toast.LENGTH_LONG).show();
        }
        LiferayLogger.e("UpdatePassword AsyncTask: fail", _exception);
        listener.onFinished(false);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        listener.onFinished(true);
    }
}
