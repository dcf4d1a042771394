package org.ixvito.comsa.mobility.compras;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.SessionImpl;

import org.ixvito.comsa.mobility.PortalRule;
import org.ixvito.comsa.mobility.R;
import org.ixvito.comsa.mobility.Ui;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.ContentHandlerFactory;
import java.net.URLConnection;
import java.util.concurrent.Callable;

/**
 * What the purchase and delivery-note job tests do over and over: set the scene on the portal as a
 * user would have left it, tap a home tile, answer dialogs, read the gallery and hand a picked file
 * back to the screen that asked for it.
 */
public final class Steps {

	/** A 1x1 PNG. */
	public static final byte[] PNG = Base64.decode(
		"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

	public static final byte[] PDF = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes();

	private final PortalRule portal;

	public Steps(PortalRule portal) {
		this.portal = portal;
	}

	/** Logs in from the launcher as that user (password: screen name + "1"). */
	public static MainActivity login(String user) {
		androidUrlContent();
		return Ui.login(user, user + "1");
	}

	/**
	 * On Android URL.getContent() hands back the response stream whatever its type (the screens
	 * that show a downloaded image or PDF cast it so); the JDK's own handlers would turn an image
	 * into an ImageProducer. The factory is the JVM's, set once.
	 */
	private static void androidUrlContent() {
		try {
			URLConnection.setContentHandlerFactory(new ContentHandlerFactory() {
				@Override
				public ContentHandler createContentHandler(String mimeType) {
					return new ContentHandler() {
						@Override
						public Object getContent(URLConnection connection) throws IOException {
							return connection.getInputStream();
						}
					};
				}
			});
		} catch (Error alreadySet) {
			// set by an earlier test in this JVM
		}
	}

	/** One command to the portal as that user (screen name; the password is screen name + "1"). */
	public Object call(String user, String path, String params) throws Exception {
		SessionImpl session = new SessionImpl(portal.getUrl(), new BasicAuthentication(user, user + "1"));
		return session.invoke(new JSONObject().put(path, new JSONObject(params))).get(0);
	}

	/** A file the user attached earlier to a folder. */
	public long attach(String user, long repositoryId, long folderId, String title, String mimeType, byte[] bytes) throws Exception {
		JSONArray array = new JSONArray();
		for (byte b : bytes) {
			array.put(b);
		}
		JSONObject params = new JSONObject().put("repositoryId", repositoryId).put("folderId", folderId)
			.put("sourceFileName", title).put("mimeType", mimeType).put("title", title).put("description", "")
			.put("changeLog", "").put("bytes", array);
		return ((JSONObject) call(user, "/dlapp/add-file-entry", params.toString())).getLong("fileEntryId");
	}

	/** The responsable's open task on the item takes that transition with the comment. */
	public void decide(String className, long classPK, String transition, String comment) throws Exception {
		JSONObject task = (JSONObject) call("responsable", "/cser.workflowcser/get-workflow-task",
			"{companyId:20116, userId:20160, completeTask:false, className:'" + className + "', classPK:" + classPK + "}");
		call("responsable", "/cser.workflowcser/complete-workflow-task", new JSONObject().put("workflowTaskId", task.getLong("workflowTaskId"))
			.put("transitionName", transition).put("comentario", comment).put("userId", 20160).toString());
	}

	/** The device's position, as the GPS gives it. */
	public static void position(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Taps the home tile with that name and returns the screen it opens. */
	public static Fragment openTile(MainActivity main, String name) {
		Ui.tile(main, name);
		return Ui.shown(main);
	}

	/** Waits until the main screen shows a fragment of that class. */
	@SuppressWarnings("unchecked")
	public static <T extends Fragment> T waitFor(final AppCompatActivity main, final Class<T> type) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(Ui.shown(main));
			}
		});
		return (T) Ui.shown(main);
	}

	/** Waits until the list has that many rows. */
	public static ListView rows(final Activity activity, int id, final int count) {
		final ListView list = (ListView) activity.findViewById(id);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() == count;
			}
		});
		return list;
	}

	/** Taps a row of a list. */
	public static void tapRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	/** Waits until a screenlet (gallery, DDL list) shows that many rows, and returns them. */
	public static ViewGroup screenletRows(View screenlet, final int count) {
		final ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) screenlet).getChildAt(0)).getChildAt(0);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return rows.getChildCount() == count;
			}
		});
		return rows;
	}

	/** Waits for a new dialog (not a progress dialog) other than the one given, and returns it. */
	public static AlertDialog dialogAfter(final Dialog previous) {
		final AlertDialog[] dialog = new AlertDialog[1];
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
				return dialog[0] != null && dialog[0] != previous && !(dialog[0] instanceof ProgressDialog) && dialog[0].isShowing();
			}
		});
		return dialog[0];
	}

	/** Says yes to a new dialog and returns it. */
	public static AlertDialog accept(Dialog previous) {
		AlertDialog dialog = dialogAfter(previous);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	/** Answers yes to the question, then writes the comment in the prompt that follows and says OK. */
	public static void acceptWithComment(String comment) {
		AlertDialog question = accept(null);
		AlertDialog prompt = dialogAfter(question);
		((TextView) prompt.findViewById(R.id.editTextDialogUserInput)).setText(comment);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	/** Waits until some text view in the activity's window shows that text. */
	public static void waitForText(final Activity activity, final String text) {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return contains(activity.getWindow().getDecorView(), text);
			}
		});
	}

	private static boolean contains(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (contains(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Waits until the screen asks for a result, then gives it the picked file as the picker or
	 * chooser would (its data: a file URI).
	 */
	public static Intent pick(Activity activity, String name, byte[] bytes) throws Exception {
		ShadowActivity.IntentForResult request = requested(activity);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		return request.intent;
	}

	/**
	 * Waits until the activity starts another one for a result (the recorded plain starts, request
	 * code -1, are passed over).
	 */
	public static ShadowActivity.IntentForResult requested(final Activity activity) {
		final ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				request[0] = shadowOf(activity).getNextStartedActivityForResult();
				return request[0] != null && request[0].requestCode >= 0;
			}
		});
		assertNotNull(request[0].intent);
		return request[0];
	}
}
