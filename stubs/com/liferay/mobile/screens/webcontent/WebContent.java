// Stand-in for Liferay Screens' WebContent: the HTML of a web content article, as
// WebContentDisplayScreenlet loads it and hands it to its listener.
package com.liferay.mobile.screens.webcontent;

public class WebContent {

	private final String html;

	public WebContent(String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

}
