/*
 * Deletes one image's file entry from the server while a progress dialog is shown, then reports
 * whether the delete succeeded. onPreExecute opens the dialog. doInBackground calls
 * deleteFileEntry with the entry's id and turns any exception into false. onPostExecute closes the
 * dialog before telling the callback.
 */
package org.ixvito.comsa.mobility.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.liferay.mobile.android.v7.dlfileentry.DLFileEntryService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.imagegallery.model.ImageEntry;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.ixvito.comsa.mobility.R;

public class SolicitudCompraDeleteImageAsyncTask extends AsyncTask<Void,Void,Boolean> {
    private Exception _exception;
    private final OnFinished l;
    private Activity _activity;
    private ImageEntry imageEntry;
    private ProgressDialog ringProgressDialog;
    private Context context;

    public interface OnFinished {
        void onFinished(boolean delete);
    }

    public SolicitudCompraDeleteImageAsyncTask(Context context, ImageEntry imageEntry, OnFinished l){
            this.imageEntry = imageEntry;
            this.l = l;
            this.context = context;
    }

    @Override
    protected void onCancelled() {
        LiferayLogger.e("Delete Image AsyncTask: fail", _exception);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Starts false and is set only in the catch, so any call that returns normally counts as a
        // successful delete.
        boolean errorAsyncTask = false;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // A fresh session is built from the current login on each run.
        DLFileEntryService fileService = new DLFileEntryService(SessionContext.createSessionFromCurrentSession());
        try{
            fileService.deleteFileEntry(imageEntry.getFileEntryId());
        }catch (Exception ex){
            _exception = ex;
            errorAsyncTask = true;
        }

        return !errorAsyncTask;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // context must be able to host a dialog, since the dialog is shown here on the UI thread.
        ringProgressDialog = new ProgressDialog(context);
        ringProgressDialog.setMessage(context.getResources().getString(R.string.eliminando_imagen_process));
        ringProgressDialog.show();

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // Errors while dismissing are swallowed so the callback below is still reached.
        try{
            if(ringProgressDialog != null && ringProgressDialog.isShowing()){
                ringProgressDialog.dismiss();
            }
        }catch (Exception e){
        }

        // aBoolean comes from the primitive returned by doInBackground, so it is never null here.
        if(aBoolean){
            l.onFinished(true);
        }else{
            l.onFinished(false);
        }
    }
}
