/*
 * Cache-aware web content callbacks: one takes loaded WebContent and returns a WebContent; the
 * other reports a WebView click with its hit-test result.
 */
package com.liferay.mobile.screens.webcontent.display;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.liferay.mobile.screens.base.interactor.listener.BaseCacheListener;
import com.liferay.mobile.screens.webcontent.WebContent;

public interface WebContentDisplayListener extends BaseCacheListener {
	WebContent onWebContentReceived(WebContent webContent);

	void onWebContentClicked(WebView.HitTestResult hitTestResult, MotionEvent event);
}
