// Stand-in for Liferay Screens' CommentAddListener: the result of CommentAddScreenlet.
package com.liferay.mobile.screens.comment.add;

import com.liferay.mobile.screens.base.interactor.listener.BaseCacheListener;
import com.liferay.mobile.screens.comment.CommentEntry;

public interface CommentAddListener extends BaseCacheListener {

	void onAddCommentSuccess(CommentEntry commentEntry);

}
