/*
 * Sends the changed fields of one parte detail to the Liferay server and, on success, writes the
 * record the server returns back into the local database. doInBackground recomputes the duration
 * from the start and end dates, calls updateParteDetalle and turns the JSON response into a
 * ParteDetalle with Gson. onPostExecute closes the progress dialog opened in onPreExecute, updates
 * the local row with that server copy and reports true. A null result, from an exception or an
 * empty response, reports false and leaves local data unchanged.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.partedetalle.PartedetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.ParteDetalleDao;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * Actualiza un parte Detalle en liferay
 */
public class ParteDetalleUpdateAsyncTask extends AsyncTask<Void, Void, ParteDetalle> {
    private ParteDetalle parteDetalle;
    private final OnFinished listener;
    /**
     * Stores the exception thrown by the update call; onCancelled logs it, and it stays null if
     * the call succeeded.
     */
    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private Context context;

    public interface OnFinished {
        void onFinished(boolean result);
    }

    public ParteDetalleUpdateAsyncTask(Context ctx, ParteDetalle pd, OnFinished listener) {
        parteDetalle = pd;
        context = ctx;
        this.listener = listener;
    }

    @Override
    protected ParteDetalle doInBackground(Void... voids) {
        JSONObject jsonResult = null;
        ParteDetalle parteDetalleResult = null;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        PartedetalleService service = new PartedetalleService(session);

        // The duration is derived from the two dates rather than stored, so the server always gets
        // a consistent value. For example, a span of two and a half hours in milliseconds gives
        // 9,000,000.
        long duracion = parteDetalle.getFechaFin() - parteDetalle.getFechaInicio();

        try {
            jsonResult = service.updateParteDetalle(
                    parteDetalle.getParteDetalleId(),
                    parteDetalle.getParteId(),
                    parteDetalle.getFechaInicio(),
                    parteDetalle.getFechaFin(),
                    duracion,
                    parteDetalle.getComplementoTipoId(),
                    parteDetalle.getEzId(),
                    parteDetalle.getComentario(),
                    SessionUtil.getServiceContext());
        } catch (Exception ex) {
            _exception = ex;
        }

        // Gson maps the response fields onto ParteDetalle by name; if the call threw, jsonResult
        // is still null and the method returns null.
        if (jsonResult != null){
            String jsonStr = jsonResult.toString();
            parteDetalleResult = new Gson().fromJson(jsonStr, ParteDetalle.class);
        }
        return parteDetalleResult;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Parte detalle update AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.actualizando_parte_detalle_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(ParteDetalle p) {
        try {
            if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (p != null){
            // Actualizar el parte detalle en local
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDetalleDao parteDetalleDao = daoSession.getParteDetalleDao();
            // update matches on the key held by the returned object, so the local row changed is
            // the one whose id the server sent back.
            parteDetalleDao.update(p);

            listener.onFinished(true);
        }else{
            listener.onFinished(false);
        }

    }
}
