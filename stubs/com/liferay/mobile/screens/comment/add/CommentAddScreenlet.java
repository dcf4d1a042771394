// Stand-in for Liferay Screens' CommentAddScreenlet: a LinearLayout whose layout declares the
// children EditText comment_add and Button comment_add_button. The button posts the text as a
// comment on (className, classPK) in LiferayServerContext's group
// (/comment.commentmanagerjsonws/add-comment).
package com.liferay.mobile.screens.comment.add;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.liferay.mobile.android.v7.commentmanagerjsonws.CommentmanagerjsonwsService;
import com.liferay.mobile.screens.comment.CommentEntry;
import com.liferay.mobile.screens.context.LiferayScreensContext;
import com.liferay.mobile.screens.context.LiferayServerContext;
import com.liferay.mobile.screens.context.SessionContext;

import org.json.JSONObject;

public class CommentAddScreenlet extends LinearLayout {

	private String className;
	private long classPK;
	private long userId;
	private CommentAddListener listener;

	public CommentAddScreenlet(Context context) {
		this(context, null);
	}

	public CommentAddScreenlet(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

	/**
	 * className and classPK come only from the setters here, unlike Liferay Screens'
	 * CommentAddScreenlet, which also reads them as layout attributes.
	 */
	public CommentAddScreenlet(Context context, AttributeSet attributes, int defaultStyle) {
		super(context, attributes, defaultStyle);
		LiferayScreensContext.init(context);
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setClassPK(long classPK) {
		this.classPK = classPK;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setListener(CommentAddListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		String packageName = getContext().getPackageName();
		final EditText body = findViewById(getResources().getIdentifier("comment_add", "id", packageName));

		findViewById(getResources().getIdentifier("comment_add_button", "id", packageName)).setOnClickListener(
			new OnClickListener() {

				@Override
				public void onClick(View view) {
					addComment(body.getText().toString());
				}

			});
	}

	private void addComment(final String body) {
		new AsyncTask<Void, Void, Object>() {

			@Override
			protected Object doInBackground(Void... params) {
				try {
					CommentmanagerjsonwsService service = new CommentmanagerjsonwsService(
						SessionContext.createSessionFromCurrentSession());

					long commentId = service.addComment(LiferayServerContext.getGroupId(), className, classPK, body);

					JSONObject comment = new JSONObject();
					comment.put("commentId", commentId);
					comment.put("body", body);
					comment.put("userId", userId != 0 ? userId : SessionContext.getUserId());
					comment.put("userName", SessionContext.getCurrentUser().getFullName());
					comment.put("createDate", System.currentTimeMillis());

					return new CommentEntry(comment);
				}
				catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof Exception) {
					// Called without a null check, unlike Liferay Screens' screenlets, which skip
					// the call when no listener is set.
					listener.error((Exception)result, "ADD_COMMENT");
				}
				else {
					listener.onAddCommentSuccess((CommentEntry)result);
				}
			}

		}.execute();
	}

}
