// Stand-in for Liferay Screens' WebContentDisplayScreenlet: a FrameLayout holding a WebView that,
// once attached to a window, shows the article named by the layout attributes app:groupId and
// app:articleId (/journal.journalarticle/get-article-content in the device's language), after
// passing it through the listener's onWebContentReceived.
package com.liferay.mobile.screens.webcontent.display;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.liferay.mobile.android.v7.journalarticle.JournalArticleService;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.webcontent.WebContent;

import java.util.Locale;

public class WebContentDisplayScreenlet extends FrameLayout {

	private final long groupId;
	private final String articleId;
	private WebContentDisplayListener listener;
	private final WebView webView;

	public WebContentDisplayScreenlet(Context context) {
		this(context, null);
	}

	public WebContentDisplayScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public WebContentDisplayScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);

		String packageName = context.getPackageName();

		TypedArray groupIdValue = context.obtainStyledAttributes(
			attributes, new int[] {getResources().getIdentifier("groupId", "attr", packageName)});
		// A missing app:groupId leaves 0 here, while the Screens class falls back to the server
		// context's group id.
		groupId = groupIdValue.getInt(0, 0);
		groupIdValue.recycle();

		TypedArray articleIdValue = context.obtainStyledAttributes(
			attributes, new int[] {getResources().getIdentifier("articleId", "attr", packageName)});
		articleId = articleIdValue.getString(0);
		articleIdValue.recycle();

		webView = new WebView(context);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setListener(WebContentDisplayListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					JournalArticleService service = new JournalArticleService(
						SessionContext.createSessionFromCurrentSession());

					return service.getArticleContent(groupId, articleId, Locale.getDefault().toString(), null);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					// Without a listener set, this stub throws on both paths, whereas the Screens
					// class checks for a listener first.
					listener.error((Exception)result, "LOAD_WEB_CONTENT");
					return;
				}

				WebContent webContent = listener.onWebContentReceived(new WebContent((String)result));

				webView.loadDataWithBaseURL(
					LiferayServerContext.getServer(), webContent.getHtml(), "text/html", "UTF-8", null);
			}

		}.execute();
	}

}
