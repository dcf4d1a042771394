/*
 * Creates one or more parte detail records on the Liferay server in a single batch and stores the
 * server's returned records in the local database. doInBackground can queue the entry itself, then
 * queues a copy for each weekday flagged in repeat, with the same start time of day and duration,
 * and sends all queued calls with one invoke. onPostExecute parses each element of the returned
 * JSON array into a ParteDetalle with Gson and inserts it through ParteDetalleDao. It then tells
 * the listener whether every element parsed. A progress dialog is shown before the work and closed
 * before the listener runs.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.v7.partedetalle.PartedetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.ParteDetalleDao;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.SessionUtil;

public class ParteDetalleAddAsyncTask extends AsyncTask<Void, Void, JSONArray> {
    private Context context;
    private Parte parte;
    private ParteDetalle parteDetalle;
    /**
     * Seven flags indexed Monday 0 through Sunday 6; the loop reads every index from 0 to 6, so
     * the array needs at least seven entries.
     */
    private boolean[] repeat;
    /**
     * When false, the entry is not sent at its own date, and only the repeated weekdays are
     * created.
     */
    private boolean createCurrent;
    private final OnFinished listener;
    /**
     * Captured from any failure while queuing or invoking the batch, for onCancelled to log.
     */
    private Exception _exception;
    private ProgressDialog ringProgressDialog;

    public interface OnFinished {
        void onFinished(boolean result);
    }

    public ParteDetalleAddAsyncTask(Context context, Parte parte, ParteDetalle parteDetalle, boolean[] repeat, boolean createCurrent, OnFinished listener) {
        this.context = context;
        this.parte = parte;
        this.parteDetalle = parteDetalle;
        this.repeat = repeat;
        this.createCurrent = createCurrent;
        this.listener = listener;
    }

    @Override
    protected JSONArray doInBackground(Void... voids) {

        JSONArray jsonResult = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Wrapping the session in a batch session makes each service call below queue its request
        // instead of sending it; nothing reaches the server until invoke.
        BatchSessionImpl session = new BatchSessionImpl(SessionContext.createSessionFromCurrentSession());

        PartedetalleService service = new PartedetalleService(session);
        try {
            long parteId = parte.getParteId();
            // Duration in milliseconds, since both dates are epoch millis: 09:00 to 13:00 gives
            // 14,400,000. Every copy reuses this value both as its end offset and as the hours
            // argument.
            long horas = (parteDetalle.getFechaFin() - parteDetalle.getFechaInicio());
            if(createCurrent){
                service.addParteDetalle(
                        parteId,
                        parteDetalle.getFechaInicio(),
                        parteDetalle.getFechaFin(),
                        horas,
                        parteDetalle.getComplementoTipoId(),
                        parteDetalle.getEzId(),
                        parteDetalle.getComentario(),
                        SessionUtil.getServiceContext());
            }

            // Obtener el dia actual
            Calendar nextDay = CalendarManager.getInstance();
            nextDay.setTimeInMillis(parteDetalle.getFechaInicio());
            // DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so Monday maps to 0, Saturday to 5 and
            // Sunday to 6.
            int currentDay = (nextDay.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            for (int i=0; i<7; i++){
                // The entry's own weekday is skipped even if its flag is set, because
                // createCurrent alone decides that day. For example, a Wednesday entry (currentDay
                // 2) with Monday and Wednesday flagged and createCurrent true queues Wednesday
                // once and Monday once, two calls in all.
                if(i!=currentDay){
                    if(repeat[i]){
                        // Moves to that weekday within the same week (Monday first) and keeps the
                        // start time of day; the end is start plus the same duration.
                        nextDay.set(Calendar.DAY_OF_WEEK, i + Calendar.MONDAY);
                        // nextDay keeps its time of day across iterations, because each pass
                        // changes only the weekday field.
                        Calendar nextDayFin = Calendar.getInstance();
                        nextDayFin.setTimeInMillis(nextDay.getTimeInMillis() + horas);
                        service.addParteDetalle(
                                parteId,
                                nextDay.getTimeInMillis(),
                                nextDayFin.getTimeInMillis(),
                                horas,
                                parteDetalle.getComplementoTipoId(),
                                parteDetalle.getEzId(),
                                parteDetalle.getComentario(),
                                SessionUtil.getServiceContext());
                    }
                }
            }

            // Enviar todas las peticiones en lote
            jsonResult = session.invoke();

        } catch (Exception ex) {
            // Failures are also reported to Flurry as an event whose name includes the exception
            // message.
            FlurryAgent.logEvent("Error en imputar horas en parte " + ex.getMessage());
            _exception = ex;
        }
        return jsonResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Parte detalle AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.procesando));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(JSONArray jsonResult) {
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (jsonResult != null){
            boolean correcto = true;
            // Insertar los partes detalles en local
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
            // A parse failure on one element sets correcto to false, but the loop continues. With
            // three results and one bad element, two records are still inserted and the listener
            // receives false.
            for (int i=0; i<jsonResult.length(); i++){
                try{
                    JSONObject jsonObject = jsonResult.getJSONObject(i);
                    String jsonStr = jsonObject.toString();
                    // The records inserted locally are the server's returned versions, not the
                    // input parteDetalle.
                    ParteDetalle result = new Gson().fromJson(jsonStr, ParteDetalle.class);
                    if (result != null) {
                        parteDetalleDao.insert(result);
                    }
                }catch (JSONException e){
                    correcto = false;
                    e.printStackTrace();
                }
            }

            listener.onFinished(correcto);
        }else{
            // A null array means the batch failed before or during invoke, so nothing is written
            // locally.
            listener.onFinished(false);
        }

    }
}
