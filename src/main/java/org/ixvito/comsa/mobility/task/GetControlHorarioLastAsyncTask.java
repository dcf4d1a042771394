/*
 * Fetches the single most recent control horario record for the current service context and passes
 * it to a listener on the UI thread. onPreExecute may show a progress dialog. doInBackground
 * converts the returned JSON object into a ControlHorario with Gson. onPostExecute dismisses the
 * dialog and calls the listener. Any failure, including a null answer from the service, reaches
 * the listener as null.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.controlhorario.ControlhorarioService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GetControlHorarioLastAsyncTask extends AsyncTask<Void, Void, ControlHorario> {

	/**
	 * Receives the latest record, or null when the lookup or its conversion threw.
	 */
	public interface OnFinished {
        void onFinished(ControlHorario _controlHorario);
    }
	private Exception _exception;
    private final OnFinished listener;
    private Context context;
    private boolean showDialog;
	/**
	 * Only created when showDialog is true, so it can be null in onPostExecute.
	 */
	ProgressDialog ringProgressDialog = null;

    public GetControlHorarioLastAsyncTask(Context _context, boolean _showDialog, OnFinished _listener) {
       context = _context;
        listener = _listener;
        showDialog = _showDialog;
    }

	@Override
	protected ControlHorario doInBackground(Void... arg0) {

		ControlHorario controlHorario;
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        Session session = SessionContext.createSessionFromCurrentSession();
        ControlhorarioService c = new ControlhorarioService(session);
        JSONObject json;
        try {

           json = c.getLastControlHorario(SessionUtil.getServiceContextControlHorario(context));
            // A null JSON object makes toString() throw a NullPointerException, which the catch
            // turns into a null result.
            final String content = json.toString();
            controlHorario = new Gson().fromJson(content, ControlHorario.class);

		} catch (Exception e) {
            _exception = e;
            // No cancel call here, so onPostExecute runs and the listener receives null.
            return null;
		}
		return controlHorario;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_ultimo_marcaje));
            ringProgressDialog.show();
        }
    }
	
	@Override
	protected void onPostExecute(ControlHorario _controlHorario) {
        super.onPostExecute(_controlHorario);
        // Exceptions while dismissing are swallowed so the listener is still invoked.
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        listener.onFinished(_controlHorario);
	}
	
	@Override
	protected void onCancelled() {

		// Reached only if the task is cancelled externally; _exception may be null at that point.
		LiferayLogger.e("Control horario getAllControlHorario AsyncTask: fail", _exception);
	}


		
	

}
