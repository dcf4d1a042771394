/*
 * Loads the current user's employees from the usercser service as Liferay Screens User objects and
 * hands the list to a listener on the UI thread. doInBackground sends the server company id and
 * the session user id. When the call or the parsing fails, it returns null instead of a list.
 * onPostExecute dismisses the optional progress dialog and always calls the listener, so callers
 * must handle a null list (failure), an empty list (no employees) or a filled one.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;

public class GetMisEmpleadosAsyncTask extends AsyncTask<Void, Void, ArrayList<User>> {

    //region _onFinished_
    private final GetMisEmpleadosAsyncTask.OnFinished listener;
    public GetMisEmpleadosAsyncTask( Context c, boolean show, GetMisEmpleadosAsyncTask.OnFinished listener)
    { context = c; this.listener = listener;this.showDialog=show; }
    public interface OnFinished { void onFinished(ArrayList<User> lista); }
    //endregion

    private Exception _exception;
    private ProgressDialog ringProgressDialog;
    private Context context;
    /**
     * Declared but never assigned or read in the shown code.
     */
    private User user;
    private boolean showDialog;

    @Override
    protected ArrayList<User> doInBackground(Void... p) {
        ArrayList<User> empleados = new ArrayList<User>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //Liferay Context
        UsercserService empleadoService = new UsercserService (SessionContext.createSessionFromCurrentSession());
        try {

           // Uses both the company id from the server context and the session user id, so a valid
           // logged-in session is needed before execute.
           JSONArray jsonArray = empleadoService.getMisEmpleados(
                    LiferayServerContext.getCompanyId(),SessionContext.getUserId());
            if(jsonArray.length()>0)
            {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each User is built directly from the JSONObject, unlike the Gson mapping
                    // used by the other tasks.
                    User empleado = new User(jsonObject);
                    empleados.add(empleado);
                }
            }
        } catch (Exception e) {
            this._exception = e;
            // Null marks a failure for onPostExecute. A successful call that finds nobody still
            // returns an empty list.
            empleados = null;
        }
        return empleados;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(showDialog) {
            ringProgressDialog = new ProgressDialog(context);
            ringProgressDialog.setMessage(context.getResources().getString(R.string.consultando_status));
            ringProgressDialog.show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<User> listaEmpleados) {
        // The listener runs after the dialog is dismissed, so a callback that starts another
        // dialog will not overlap this one.
        super.onPostExecute(listaEmpleados);
        try
        {
            if(ringProgressDialog != null && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        }catch(Exception e) {}

        listener.onFinished(listaEmpleados);
    }

    /**
     * This callback only logs and does not call the listener. A task cancelled from outside
     * therefore gets no onFinished.
     */
    @Override
    protected void onCancelled() {
        LiferayLogger.e("WorkFlowUserTask AsyncTask: fail", _exception);
    }

}
