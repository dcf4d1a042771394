// Stand-in for Liferay Screens' CommentListScreenlet: a FrameLayout with a scrolling list that, once attached
// to a window, lists the comments of (className, classPK) in LiferayServerContext's group
// (/comment.commentmanagerjsonws/get-comments, all of them), one "user: text" row each.
package com.liferay.mobile.screens.comment.list;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liferay.mobile.android.v7.commentmanagerjsonws.CommentmanagerjsonwsService;
import com.liferay.mobile.screens.comment.CommentEntry;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;
import com.liferay.mobile.screens.util.LiferayLogger;

import org.json.JSONArray;

public class CommentListScreenlet extends FrameLayout {

	private String className;
	private long classPK;
	private final LinearLayout rows;

	public CommentListScreenlet(Context context) {
		this(context, null);
	}

	public CommentListScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	public CommentListScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
		ScrollView scroll = new ScrollView(context);
		rows = new LinearLayout(context);
		rows.setOrientation(LinearLayout.VERTICAL);
		scroll.addView(rows);
		addView(scroll);
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPK(long classPK) {
		this.classPK = classPK;
	}

	public void addNewCommentEntry(CommentEntry commentEntry) {
		TextView row = new TextView(getContext());
		row.setText(commentEntry.getUserName() + ": " + commentEntry.getBody());
		rows.addView(row);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					CommentmanagerjsonwsService service = new CommentmanagerjsonwsService(
						SessionContext.createSessionFromCurrentSession());

					// This stub fetches every comment in one call, from 0 to Integer.MAX_VALUE.
					// The library's list screenlets load pages of firstPageSize rows and then
					// pageSize rows instead.
					return service.getComments(
						LiferayServerContext.getGroupId(), className, classPK, 0, Integer.MAX_VALUE);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					// This stub has no listener, so failures are only logged. The library's
					// CommentListScreenlet reports them through its CommentListListener.
					LiferayLogger.e("Could not load the comments", (Exception)result);
					return;
				}

				JSONArray comments = (JSONArray)result;

				rows.removeAllViews();

				for (int i = 0; i < comments.length(); i++) {
					addNewCommentEntry(new CommentEntry(comments.optJSONObject(i)));
				}
			}

		}.execute();
	}

}
