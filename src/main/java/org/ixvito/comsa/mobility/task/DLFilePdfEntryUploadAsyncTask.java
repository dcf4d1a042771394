/*
 * Uploads a byte array as a PDF file entry into a document-library folder on the server.
 * doInBackground builds a service context for the current user and group, and calls
 * DLAppService.addFileEntry with a timestamped title and the bytes as given. On an exception it
 * records it and cancels itself, so AsyncTask runs onCancelled, which dismisses the dialog and
 * passes null to the listener. Otherwise onPostExecute dismisses the dialog and passes
 * doInBackground's return value.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.dlfile.display.FileEntry;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;

public class DLFilePdfEntryUploadAsyncTask extends AsyncTask<Void, Void, FileEntry> {

    private Exception _exception;

    /**
     * The group id is the service context's scope group. The repository and folder ids choose
     * where the file is stored.
     */
    long _groupId;
    long _repositoryId;
    long _folderId;

    private User _user;
    private ProgressDialog ringProgressDialog;
    private Context _context;
    /**
     * Uploaded unchanged, with the PDF mime type. Nothing here checks that the bytes really form a
     * PDF.
     */
    private byte[] _bytes;

    private final DLFilePdfEntryUploadAsyncTask.OnFinished listener;

    public interface OnFinished {
        void onFinished(FileEntry fileEntry);
    }

    /**
     * Reached after cancel(true) in doInBackground. Dismiss errors are swallowed so the listener
     * still receives null as the failure signal.
     */
    @Override
    protected void onCancelled() {
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        LiferayLogger.e("FileEntryUpload AsyncTask: fail", _exception);
        listener.onFinished(null);
    }

    public DLFilePdfEntryUploadAsyncTask(Context context, byte[] bytes, long repositoryId, long groupId, long folderId, DLFilePdfEntryUploadAsyncTask.OnFinished listener) {
        _context = context;
        this.listener = listener;
        _bytes = bytes;
        _groupId = groupId;
        _repositoryId = repositoryId;
        _folderId = folderId;
    }

    @Override
    protected FileEntry doInBackground(Void... params) {
        Session session = SessionContext.createSessionFromCurrentSession();

        FileEntry result = null;

        try {
            // The source file name is fixed. The server-side title below is what varies between
            // uploads.
            String sourceFileName = "document.pdf";
            String mimeType = "application/pdf";
            JSONObjectWrapper serviceContext = getJsonObjectWrapper(SessionContext.getUserId(), _groupId);
            // The title is the current time in milliseconds plus .pdf; a reading of 1234 gives
            // 1234.pdf. Uploads in the same millisecond share a title.
            String title = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".pdf";
            String description = "";
            String changeLog = "";

            DLAppService service = new DLAppService(session);
            service.addFileEntry(_repositoryId, _folderId, sourceFileName,
                    mimeType, title, description, changeLog,
                    _bytes, serviceContext);

        } catch (Exception e) {
            _exception = e;
            // cancel(true) routes completion to onCancelled instead of onPostExecute once this
            // method returns.
            cancel(true);
        }

        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is always shown, since this task takes no showDialog flag.
        ringProgressDialog = new ProgressDialog(_context);
        ringProgressDialog.setMessage(_context.getResources().getString(R.string.upload_pdf));
        ringProgressDialog.show();
    }

    @Override
    protected void onPostExecute(FileEntry fileEntry) {
        super.onPostExecute(fileEntry);
        // Errors while dismissing are swallowed so the listener call below is always reached.
        try {
            if ((ringProgressDialog != null) && (ringProgressDialog.isShowing())) {
                ringProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
        listener.onFinished(fileEntry);
    }

    /**
     * Builds the service context sent with the upload: the acting user, the scope group, and a
     * flag asking the server to grant guest permissions on the new entry.
     */
    private JSONObjectWrapper getJsonObjectWrapper(
            Long userId, Long groupId) throws JSONException {
        JSONObject serviceContextAttributes = new JSONObject();

        serviceContextAttributes.put("userId", userId);
        serviceContextAttributes.put("scopeGroupId", groupId);
        serviceContextAttributes.put("addGuestPermissions", true);

        return new JSONObjectWrapper(serviceContextAttributes);
    }
}
