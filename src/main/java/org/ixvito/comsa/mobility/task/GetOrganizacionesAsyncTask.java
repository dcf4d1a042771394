/*
 * Downloads the organizations of the session user and appends them to the local Organization table
 * through the app DAO session. doInBackground maps each JSON element with Gson, using a session
 * with a longer connection timeout. On any exception it cancels itself, so onCancelled logs and
 * reports false. Otherwise onPostExecute stores any rows and reports true. No dialog is shown, so
 * the caller must show progress itself if it needs to.
 */
package org.ixvito.comsa.mobility.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.organization.OrganizationService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.OrganizationDao;

public class GetOrganizacionesAsyncTask extends AsyncTask<Void, Void, ArrayList<Organization>> {

    //region _onFinished_
    private final OnFinished listener;
    public GetOrganizacionesAsyncTask (Context c, OnFinished listener) { context = c; this.listener = listener; }
    public interface OnFinished { void onFinished(boolean completed); }
    //endregion

    private Exception _exception;
    private Context context;

    @Override
    protected ArrayList<Organization> doInBackground(Void... p) {
        ArrayList<Organization> organizacionArrayList = new ArrayList<Organization>();
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        //Liferay Context
        Session s = SessionContext.createSessionFromCurrentSession();
        // This timeout applies only to the session built here. Other tasks use the default session
        // settings.
        s.setConnectionTimeout(60000);
        OrganizationService organizacionService = new OrganizationService (s);
        try {

            // Only the user id is sent, taken from the current SessionContext.
            JSONArray jsonArray = organizacionService.getUserOrganizations(SessionContext.getUserId());
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String json = jsonObject.toString();
                Organization organizacion = new Gson().fromJson(json, Organization.class);
                organizacionArrayList.add(organizacion);
            }
        } catch (Exception e) {
            this._exception = e;
            // After cancel, onPostExecute is skipped: nothing is stored and onCancelled tells the
            // listener of the failure.
            cancel(true);
        }
        return organizacionArrayList;
    }

    @Override
    protected void onPostExecute(ArrayList<Organization> lista) {
        // The empty check skips the DAO when the server returns no organizations. The table is not
        // cleared first, so rows already stored stay next to the new ones.
        if (!lista.isEmpty()) {
            DaoSession daoSession = MyApp.getDaoSession();
            OrganizationDao organizacionDao = daoSession.getOrganizationDao();
            // insertInTx writes the whole list in one transaction, and this runs on the UI thread.
            organizacionDao.insertInTx(lista);
        }
        // Reports true also when the user has no organizations.
        listener.onFinished(true);
    }

    @Override
    protected void onCancelled() { LiferayLogger.e("Organizacion AsyncTask: fail", _exception); listener.onFinished(false); }

}
