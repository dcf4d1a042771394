package org.ixvito.comsa.mobility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.ixvito.comsa.mobility.activity.InitDataActivity;
import org.ixvito.comsa.mobility.activity.LoginActivity;
import org.ixvito.comsa.mobility.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app from its launcher against the portal stand-in already running at the app's first
 * server setting (http://localhost:8080), logs in as empleado and saves what the screen shows:
 * login.png (the login screen as it opens), login-form.png (its card raised, the credentials typed)
 * and main.png (the main screen it reaches), into -Dscreenshot.dir (default target/screenshots).
 * Not a test (its name doesn't match the test pattern): run it with -Dtest=AppScreenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenshot {

	@Test
	public void loginAndMainScreen() throws Exception {
		File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
		dir.mkdirs();
		DeviceKeyStore.install();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		save(login, new File(dir, "login.png"));
		Ui.click(login, R.id.login);
		Ui.type(login, R.id.liferay_login, "empleado");
		Ui.type(login, R.id.liferay_password, "empleado1");
		settle();
		save(login, new File(dir, "login-form.png"));

		Ui.click(login, R.id.liferay_login_button);
		InitDataActivity init = Ui.follow(login, InitDataActivity.class);
		MainActivity main = Ui.follow(init, MainActivity.class);
		settle();
		save(main, new File(dir, "main.png"));
	}

	/** Lets the animations and the screen's first work end. */
	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void save(Activity activity, File file) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		OutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("Saved " + file.getAbsolutePath());
	}
}
