/*
 * Registers a time-control entry for the current user at a given latitude, longitude and address.
 * doInBackground builds a service context from the Android context, calls the server, and parses
 * the returned JSON into a ControlHorario with Gson. A progress dialog is always shown while the
 * task runs. onPostExecute dismisses it and passes the listener the parsed entry, or null if the
 * call threw or returned nothing.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.v7.controlhorario.ControlhorarioService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class ControlHorarioRegistrarAsyncTask extends AsyncTask<Void, Void, ControlHorario> {

    private Exception _exception;

    private Context context;

    private ProgressDialog ringProgressDialog;

    /**
     * The coordinates and address are sent to the server as given; no range check is made here.
     */
    private double latitud;

    private double longitud;

    private String direccion;

    private final OnFinished listener;

    public ControlHorarioRegistrarAsyncTask(Context context, double latitud, double longitud, String direccion, OnFinished listener) {
        this.context = context;
        this.latitud = latitud;
        this.longitud = longitud;
        this.direccion = direccion;
        this.listener = listener;
    }

    @Override
    protected ControlHorario doInBackground(Void... voids) {
        ControlHorario result;

        // Relaxes StrictMode on this worker thread so the network call below is allowed.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        ControlhorarioService controlhorarioService = new ControlhorarioService(SessionContext.createSessionFromCurrentSession());

        JSONObject jsonControlHorario = null;

        try{
            // Failures are only printed, and jsonControlHorario stays null. The task then reports
            // null to the listener instead of throwing.
            jsonControlHorario = controlhorarioService.registrar(SessionUtil.getServiceContextControlHorario(context), latitud, longitud, direccion);
        }catch (Exception e){
            e.printStackTrace();
        }

        if (jsonControlHorario != null) {
            String json = jsonControlHorario.toString();
            Gson gsonControlHorario = new Gson();
            result = gsonControlHorario.fromJson(json,
                    ControlHorario.class);
        } else {
            result = null;
        }

        return result;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Albaran add AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is created every time, since this task takes no showDialog flag.
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(
                R.string.registrando));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(ControlHorario controlHorario) {
        super.onPostExecute(controlHorario);
        // Errors while dismissing are swallowed so the listener below still runs.
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        // Callers receive null both when the call failed and when the server returned nothing, and
        // cannot tell these cases apart.
        if (controlHorario != null) {
            listener.onFinished(controlHorario);
        } else {
            listener.onFinished(null);
        }
    }

    public interface OnFinished {
        void onFinished(ControlHorario controlHorario);
    }
}
