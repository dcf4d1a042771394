package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.BatchSessionImpl;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.ausencia.AusenciaService;
import com.liferay.mobile.android.v7.ausenciadetalle.AusenciadetalleService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.List;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * Pushes every detail's comentario and totalHoras in one batch request, then, if that went
 * through, sends the Ausencia itself and stores the returned copy locally. The Ausencia comes
 * from the constructor; the arguments given to execute are not read.
 */
public class AusenciaSendAsyncTask extends AsyncTask<Ausencia, Void, Ausencia> {

    private Ausencia ausencia;

    private Exception _exception;

    private Context context;

    private final OnFinished listener;

    private ProgressDialog ringProgressDialog;

    public AusenciaSendAsyncTask(Context context, Ausencia ausencia, OnFinished listener) {
        this.context = context;
        this.ausencia = ausencia;
        this.listener = listener;
    }

    @Override
    protected Ausencia doInBackground(Ausencia... ausencias) {
        Ausencia result;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

        StrictMode.setThreadPolicy(policy);

        Session session = SessionContext.createSessionFromCurrentSession();

        // An empty list leads to an empty batch. A null list throws inside the try below and
        // fails the send.
        List<AusenciaDetalle> ausenciaDetalles = ausencia.getAusenciaDetalles();

        BatchSessionImpl batchSession = new BatchSessionImpl(session);

        // Calls made through a service built on batchSession are queued until invoke(), not sent
        // one by one.
        AusenciadetalleService ausenciadetalleService = new AusenciadetalleService(batchSession);

        try {
            for (AusenciaDetalle ausenciaDetalle : ausenciaDetalles) {
                ausenciadetalleService.updateAusenciaDetalle(ausenciaDetalle.getAusenciaDetalleId(),
                        ausenciaDetalle.getComentario(), ausenciaDetalle.getTotalHoras());
            }
            // All queued detail updates go in a single request, before sendAusencia, so the send
            // sees the edited hours.
            batchSession.invoke();
        } catch (Exception e) {
            // A batch failure is printed and stops the send below, so the absence never goes out
            // with stale hours; the listener is told it failed.
            e.printStackTrace();
            return null;
        }

        // Built on the plain session, so this call goes out at once and is not added to the batch.
        AusenciaService ausenciaService = new AusenciaService(session);

        JSONObject jsonAusencia = null;

        try {
            jsonAusencia = ausenciaService.sendAusencia(ausencia.getAusenciaId(),
                    SessionUtil.getServiceContextAusencia(context));
        } catch (Exception e) {
            _exception = e;
        }

        if (jsonAusencia != null) {
            String jsonAusenciaString = jsonAusencia.toString();
            Gson gsonAusencia = new Gson();
            result = gsonAusencia.fromJson(jsonAusenciaString, Ausencia.class);
        } else {
            result = null;
        }
        return result;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Ausencia send AsyncTask: fail", _exception);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is always shown here, with no showDialog option as the other tasks have.
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(
                R.string.enviando_ausencia_process));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(Ausencia ausencia) {
        super.onPostExecute(ausencia);
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

        // A null result means the batch or the send threw, or the send returned nothing. Local
        // data is then left as it was.
        if (ausencia != null) {
            new AusenciaFunc().updateAusencia(ausencia);
            listener.onFinished(true);
        } else {
            listener.onFinished(false);
        }

    }

    public interface OnFinished {
        void onFinished(boolean success);
    }

}
