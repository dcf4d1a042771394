/*
 * Fetches control horario records for the current session's service context and passes them to a
 * caller-supplied listener on the UI thread. onPreExecute may show a progress dialog.
 * doInBackground calls getRegistros and converts each JSON element with Gson. onPostExecute
 * dismisses the dialog before calling the listener. A failed request reaches the listener as a
 * null list, while an empty server answer arrives as an empty list.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.controlhorario.ControlhorarioService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GetControlHorarioAsyncTask extends AsyncTask<Void, Void, ArrayList<ControlHorario>> {

	/**
	 * Called once on the UI thread with the result; null means the request or the parsing threw.
	 */
	public interface OnFinished {
        void onFinished(ArrayList<ControlHorario> _controlHorario);
    }
	/**
	 * Written only by doInBackground on failure; read by onCancelled for the log entry.
	 */
	private Exception _exception;
    private final OnFinished listener;
    private Context context;
    private boolean showDialog;
	/**
	 * Created only when showDialog is true and stays null otherwise, which onPostExecute checks
	 * before dismissing.
	 */
	ProgressDialog ringProgressDialog = null;
    private Handler customHandler = new Handler();


    public GetControlHorarioAsyncTask(Context _context, boolean _showDialog, OnFinished _listener) {
       context = _context;
        listener = _listener;
        showDialog = _showDialog;
    }

	@Override
	protected ArrayList<ControlHorario> doInBackground(Void... arg0) {

		final ArrayList<ControlHorario> controlHorarios = new ArrayList<ControlHorario>();
        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(threadPolicy);
        Session session = SessionContext.createSessionFromCurrentSession();
        ControlhorarioService c = new ControlhorarioService(session);
        JSONArray array;
        try {

           array = c.getRegistros(SessionUtil.getServiceContextControlHorario(context),0,10);
            // A null or empty array still yields an empty list, not null, so the listener can tell
            // "no records" apart from a failure.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject json2 = array.getJSONObject(i);
                    final String content = json2.toString();
                    final ControlHorario controlHorario = new Gson().fromJson(content, ControlHorario.class);
                    controlHorarios.add(controlHorario);
                }
            }
		} catch (Exception e) {
            _exception = e;
            // Returning null instead of cancelling means onPostExecute still runs and the listener
            // receives null. onCancelled is reached only when the task is cancelled from outside.
            return null;
		}
		return controlHorarios;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.obteniendo_ultimos_marcajes));
            ringProgressDialog.show();
        }
    }
	
	@Override
	protected void onPostExecute(ArrayList<ControlHorario> _controlHorario) {
        super.onPostExecute(_controlHorario);
        // Any exception from dismissing the dialog is swallowed, so the listener call below is
        // always reached.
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

		// _exception is null here unless doInBackground had already failed before the
		// cancellation.
		LiferayLogger.e("Control horario getAllControlHorario AsyncTask: fail", _exception);
	}


		
	

}
