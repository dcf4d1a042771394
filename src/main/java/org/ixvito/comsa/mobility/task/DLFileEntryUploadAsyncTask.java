/*
 * Uploads a bitmap as a JPEG file entry into a document-library folder on the server.
 * doInBackground encodes the bitmap, builds a service context for the current user and group, and
 * calls DLAppService.addFileEntry with a timestamped title. On an exception it records it and
 * cancels itself, so AsyncTask runs onCancelled instead of onPostExecute. Each of these two
 * callbacks dismisses the progress dialog and then calls the listener.
 */
package org.ixvito.comsa.mobility.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.context.User;
import com.liferay.mobile.screens.dlfile.display.FileEntry;
import com.liferay.mobile.screens.util.LiferayLogger;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.ixvito.comsa.mobility.R;

public class DLFileEntryUploadAsyncTask extends AsyncTask<Void, Void, FileEntry> {

	private Exception _exception;

	/**
	 * The group id becomes the service context's scope group. The repository and folder ids tell
	 * addFileEntry where to store the file.
	 */
	long _groupId;
	long _repositoryId;
	long _folderId;

	private User _user;
	private ProgressDialog ringProgressDialog;
	private Context _context;
	private Bitmap _bitmap;

	private final DLFileEntryUploadAsyncTask.OnFinished listener;
	public interface OnFinished {
		void onFinished(FileEntry fileEntry);
	}

	/**
	 * Runs after doInBackground calls cancel(true). The listener is given null to signal the
	 * failure.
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

	public DLFileEntryUploadAsyncTask(Context context, Bitmap bitmap, long repositoryId, long groupId, long folderId, DLFileEntryUploadAsyncTask.OnFinished listener) {
		_context = context;
		this.listener = listener;
		_bitmap = bitmap;
		_groupId = groupId;
		_repositoryId = repositoryId;
		_folderId = folderId;
	}

	@Override
	protected FileEntry doInBackground(Void... params) {
		Session session = SessionContext.createSessionFromCurrentSession();
		
		FileEntry result = null;
		
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// 100 is the highest JPEG quality. The whole encoded image is held in memory as a byte
			// array before upload.
			_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] bitmapData = bos.toByteArray();
			// The bitmap is recycled once encoded, so the caller must not draw or reuse it after
			// executing this task.
			_bitmap.recycle();

			String sourceFileName = "nombre.jpg";
			String mimeType = "image/jpeg";
			JSONObjectWrapper serviceContext = getJsonObjectWrapper(SessionContext.getUserId(), _groupId);
			// The title is the current time in milliseconds plus .jpg; a clock reading of 1234
			// gives 1234.jpg. Two uploads in the same millisecond get the same title.
			String title = String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg";
			String description = "";
			String changeLog = "";

			DLAppService service = new DLAppService(session);
			service.addFileEntry(_repositoryId, _folderId, sourceFileName,
					mimeType, title, description, changeLog,
					bitmapData, serviceContext);
			
		} catch (Exception e) {
			_exception = e;
			// cancel(true) makes AsyncTask call onCancelled rather than onPostExecute once this
			// method returns.
			cancel(true);
		}
		
		return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ringProgressDialog = new ProgressDialog(_context);
		ringProgressDialog.setMessage(_context.getResources().getString(R.string.upload_image));
		ringProgressDialog.show();
	}

	@Override
	protected void onPostExecute(FileEntry fileEntry) {
		super.onPostExecute(fileEntry);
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
	 * flag asking the server to add guest permissions to the new entry.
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
