// Stand-in for Liferay Screens' DownloadService (its file download service). The app only
// creates one with the no-argument constructor and drops it; nothing is ever started with it.
package com.liferay.mobile.screens.dlfile.display;

public class DownloadService {
}
