/*
 * Fetches control horario records for the date given to the constructor and delivers them to a
 * listener on the UI thread. onPreExecute may show a progress dialog. doInBackground calls
 * getRegistrosByDate with the date in epoch milliseconds and maps each JSON element to a
 * ControlHorario with Gson. onPostExecute closes the dialog and calls the listener. Failures are
 * returned as null rather than by cancelling, so the listener sees null; a null or empty server
 * array gives an empty list.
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class GetControlHorarioHistoryAsyncTask extends AsyncTask<Void, Void, ArrayList<ControlHorario>> {

	/**
	 * Invoked once on the UI thread; a null argument signals that the request or the conversion
	 * failed.
	 */
	public interface OnFinished {
        void onFinished(ArrayList<ControlHorario> _controlHorario);
    }
	private Exception _exception;
    private final OnFinished listener;
    private Context context;
    /**
     * Must be set before execute. A null date makes getTime() throw inside the try, which is
     * caught, so the listener gets null.
     */
    private Date date = null;
    private boolean showDialog;
	/**
	 * Remains null when showDialog is false; onPostExecute only dismisses a dialog that exists and
	 * is showing.
	 */
	ProgressDialog ringProgressDialog = null;
    private Handler customHandler = new Handler();


    public GetControlHorarioHistoryAsyncTask(Context _context, boolean _showDialog, Date _date, OnFinished _listener) {
       context = _context;
        listener = _listener;
        showDialog = _showDialog;
        date = _date;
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

           // getTime() sends the date as milliseconds since the epoch, so the time-of-day part of
           // the Date is passed along as well.
           array = c.getRegistrosByDate(SessionUtil.getServiceContextControlHorario(context),date.getTime());
            // Both null and zero-length answers fall through to return the empty list.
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
            // Returning null keeps the normal lifecycle: onPostExecute still runs and forwards
            // null to the listener.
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
        // Dismissal errors are ignored so that the listener is always notified.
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

		// Runs only on external cancellation; _exception is null unless the background work had
		// already failed.
		LiferayLogger.e("Control horario getAllControlHorario AsyncTask: fail", _exception);
	}


		
	

}
