/*
 * Creates a new Parte on the server for a given year and week, stores the returned record locally
 * and opens ParteNavigationActivity for it. doInBackground calls addParte and parses the response
 * with Gson. onPreExecute always shows a progress dialog built from the fragment's context. On
 * success, onPostExecute inserts the Parte through ParteDao, starts the activity with the Parte in
 * a bundle, pops the fragment from the back stack and reports true; otherwise it reports false.
 * The fragment must still be attached when onPostExecute runs, because it supplies the activity,
 * the resources and the fragment manager.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;

import com.google.gson.Gson;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.parte.ParteService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.activity.ParteNavigationActivity;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.fragment.ParteAddFragment;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDao;
import org.ixvito.comsa.mobility.util.SessionUtil;

/**
 * AsyncTask for create a new Parte in the server request with success
 */

public class ParteAddAsyncTask extends AsyncTask<Void, Void, Parte> {



    // fragment context
    private ParteAddFragment fragment;
    // dialog
    private ProgressDialog     ringProgressDialog;
    // year
    private int year;
    // week number
    private int week;

    // The listener reference
    private final OnFinished listener;

    // Exception logged when the task is cancelled
    private Exception _exception;

    /**
     * weekNumber is stored as week and passed to addParte after year.
     */
    public ParteAddAsyncTask(ParteAddFragment fragment, int year, int weekNumber, OnFinished listener) {
        this.fragment = fragment;
        this.year = year;
        this.week = weekNumber;
        this.listener = listener;
    }

    @Override
    protected Parte doInBackground(Void... parms) {
        // Stays null unless the server returns an object, so a failed call and a missing response
        // both give null.
        Parte parte = null;
        // allow network calls on this thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Set up the session
        Session session = SessionContext.createSessionFromCurrentSession();
        ParteService parteService = new ParteService(session);
        // create json
        JSONObject jsonParte = null;
        try {
            jsonParte = parteService
                    .addParte(year, week,"", SessionUtil.getServiceContext());
        } catch (Exception e) {
            // The failure is only printed: jsonParte stays null and the task returns null, which
            // the listener receives as false.
            e.printStackTrace();
        }

        // Gson maps the returned JSON text onto the Parte model only when there is a response to
        // parse.
        if (jsonParte != null) {
            String partesJSON = jsonParte.toString();
            parte = new Gson().fromJson(partesJSON, Parte.class);
        }
        return parte;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Parte AsyncTask: fail", _exception);
    }


    @Override
    protected void onPreExecute() {
        // Unlike the other tasks here, this one has no flag: the dialog is always shown.
        super.onPreExecute();

        // Creation of ringProgressDialog
        ringProgressDialog = new ProgressDialog(fragment.getContext());
        ringProgressDialog.setMessage(fragment.getResources().getString(R.string.creando_parte_process));
        ringProgressDialog.show();

    }

    @Override
    protected void onPostExecute(Parte parte) {
        super.onPostExecute(parte);

        try {
            // Wrapped so that a dialog exception cannot stop the save, the navigation or the
            // listener call.
            if ((ringProgressDialog != null) && ringProgressDialog.isShowing()) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {
            // nothing
        }

        // update the main entity
        if (parte != null) {
            // Save parte in Database
            DaoSession daoSession = MyApp.getDaoSession();
            ParteDao parteDao = daoSession.getParteDao();
            // The insert runs before the activity starts, so the new row is already in the local
            // database when ParteNavigationActivity opens.
            parteDao.insert(parte);
            // start the activity
            Intent i = new Intent(fragment.getActivity(), ParteNavigationActivity.class);
            Bundle b = new Bundle();
            // The Parte is serialized under "parte" inside a bundle stored under "bundleKey"; the
            // receiving activity must read both keys.
            b.putSerializable("parte", parte);
            i.putExtra("bundleKey", b);
            // After this the fragment is popped from the back stack and the listener gets true, so
            // callers should not pop it again.
            fragment.startActivity(i);
            // pop the fragment
            fragment.getFragmentManager().popBackStack();
            // finish
            listener.onFinished(true);

        } else {
            // no content
            listener.onFinished(false);

        }
    }


    /**
     * Called from onPostExecute on the UI thread: true after the Parte has been saved and the
     * activity started, false when no Parte came back.
     */
    public interface OnFinished {
        /**
         * On Finished the asynchronous task
         *
         * @param status model
         */
        void onFinished(boolean status);
    }
}
