// Stand-in for Liferay Screens' UserPortraitScreenlet: a FrameLayout holding an ImageView that,
// once attached to a window, shows the portrait fetched by HTTP GET from
// <server>/image/user_portrait?img_id=<portraitId>: the portrait id set in code when a user id is
// set, else the current user's.
package com.liferay.mobile.screens.userportrait;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;

import java.io.InputStream;
import java.net.URL;

public class UserPortraitScreenlet extends FrameLayout {

	private long userId;
	private long portraitId;
	private UserPortraitListener listener;
	private final ImageView image;

	public UserPortraitScreenlet(Context context) {
		this(context, null);
	}

	public UserPortraitScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public UserPortraitScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);

		image = new ImageView(context);
		addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(UserPortraitListener listener) {
		this.listener = listener;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setPortraitId(long portraitId) {
		this.portraitId = portraitId;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// With a nonzero user id this stub shows the portrait id set in code, even when that is 0,
		// and reads no layout attributes; Liferay Screens instead fetches that user to find the
		// portrait.
		final long id = userId != 0 ? portraitId : SessionContext.getCurrentUser().getPortraitId();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					InputStream in = new URL(
						LiferayServerContext.getServer() + "/image/user_portrait?img_id=" + id).openStream();

					try {
						return BitmapFactory.decodeStream(in);
					}
					finally {
						in.close();
					}
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					if (listener != null) {
						listener.error((Exception)result, "LOAD_PORTRAIT");
					}

					return;
				}

				Bitmap bitmap = (Bitmap)result;
				Bitmap shown = listener != null ? listener.onUserPortraitLoadReceived(bitmap) : null;

				image.setImageBitmap(shown != null ? shown : bitmap);
			}

		}.execute();
	}

}
