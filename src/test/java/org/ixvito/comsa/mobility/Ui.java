package org.ixvito.comsa.mobility;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mikepenz.materialdrawer.Drawer;

import org.ixvito.comsa.mobility.activity.InitDataActivity;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Drives the app as a person would for the job tests: lets its AsyncTasks and the main looper run,
 * follows the activities it starts, and logs in through the login screen.
 */
public final class Ui {

	private Ui() {
	}

	/** Runs the main looper (and so the AsyncTasks' results) until the condition holds, 20 s at most. */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out");
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until the activity finishes. */
	public static void waitFinished(final Activity activity) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Waits until the activity starts another one and returns that intent. */
	public static Intent nextStarted(final Activity activity) {
		final Intent[] next = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = shadowOf(activity).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Starts the activity that the given one started, as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		Intent intent = nextStarted(from);
		assertNotNull(intent.getComponent());
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + " instead of " + expected.getName());
		}
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
	}

	/** Logs in from the launcher with the portal stand-in's user and returns the main screen. */
	public static MainActivity login(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.liferay_login, user);
		type(login, R.id.liferay_password, password);
		click(login, R.id.liferay_login_button);
		InitDataActivity init = follow(login, InitDataActivity.class);
		return follow(init, MainActivity.class);
	}

	/** The fragment now shown in the main screen's container. */
	public static Fragment shown(AppCompatActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Taps the home tile with the given name, as its button's listener gets it. */
	public static void tile(MainActivity main, String name) {
		RecyclerView tiles = (RecyclerView) main.findViewById(R.id.rv);
		RecyclerView.Adapter adapter = tiles.getAdapter();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = adapter.createViewHolder(tiles, adapter.getItemViewType(i));
			adapter.bindViewHolder(holder, i);
			if (name.equals(((TextView) holder.itemView.findViewById(R.id.appName)).getText().toString())) {
				holder.itemView.findViewById(R.id.appButton).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no tile " + name);
	}

	/** Picks the drawer item with the given identifier through the listener MainActivity gave the drawer. */
	public static void drawer(MainActivity main, long identifier) {
		Drawer drawer = drawerOf(main);
		drawer.getOnDrawerItemClickListener().onItemClick(drawer.getRecyclerView(), drawer.getPosition(identifier),
			drawer.getDrawerItem(identifier));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity's mikepenz drawer. */
	public static Drawer drawerOf(MainActivity main) {
		try {
			Field field = MainActivity.class.getDeclaredField("result");
			field.setAccessible(true);
			return (Drawer) field.get(main);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The text of the snackbar shown in the activity's window, or null. */
	public static String snackbar(Activity activity) {
		TextView text = find(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
		return text == null ? null : text.getText().toString();
	}

	private static TextView find(View view, int id) {
		if (view.getId() == id && view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
				TextView found = find(((ViewGroup) view).getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
