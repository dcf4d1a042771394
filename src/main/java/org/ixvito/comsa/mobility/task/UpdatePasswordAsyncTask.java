/*
 * Changes the logged-in user's password on the server from the login screen, locking the button
 * and showing a modal progress bar while the call runs. doInBackground sends the same value as
 * both password arguments to UsercserService. On success, onPostExecute shows a confirmation
 * snackbar. On an exception the task cancels itself, so onCancelled runs instead, logs the error
 * and shows a message asking for a different password. Both paths stop the progress bar and
 * re-enable the button.
 */
package org.ixvito.comsa.mobility.task;

import android.os.AsyncTask;
import android.widget.Button;

import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.usercser.UsercserService;
import com.liferay.mobile.screens.base.ModalProgressBar;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.login.snackbar.SnackBar;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class UpdatePasswordAsyncTask extends AsyncTask<Void,Void,Boolean> {

    private ModalProgressBar _modalProgressBar;
    private Exception _exception;
    private String _password;
    private LoginActivity _activity;
    private Button _button;

    public UpdatePasswordAsyncTask(LoginActivity activity, ModalProgressBar modalProgressBar, String password, Button button) {
        _activity = activity;
        _modalProgressBar = modalProgressBar;
        _password = password;
        _button = button;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        _modalProgressBar.startProgress();
        // Disabled for the length of the request to block a second submission, and re-enabled in
        // both onPostExecute and onCancelled.
        _button.setEnabled(false);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Session session = SessionContext.createSessionFromCurrentSession();
        try {
            // The single value is passed for both password parameters, so the caller supplies it
            // only once.
            new UsercserService(session).updatePassword(
                    SessionUtil.getServiceContext(),
                    _password,
                    _password
            );

        } catch (Exception e) {
            _exception = e;

            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the true
            // returned below only reaches onPostExecute when the update succeeded.
            cancel(true);
        }

        return true;
    }


    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        if (aBoolean) {
            // The snackbar is attached to the activity's focused view.
            SnackBar.showSnackbar(_activity.getCurrentFocus(), _activity.getString(R.string.str_password_updated), R.color.colorGrantAccess);
        }

        _modalProgressBar.finishProgress();
        _button.setEnabled(true);
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("UpdatePassword AsyncTask: fail", _exception);

        // Any failure is reported with this one message, whatever the exception was.
        SnackBar.showSnackbar(_activity.getCurrentFocus(), _activity.getString(R.string.str_error_password_choose_diferent), R.color.colorAccent);

        _modalProgressBar.finishProgress();
        _button.setEnabled(true);
    }
}
