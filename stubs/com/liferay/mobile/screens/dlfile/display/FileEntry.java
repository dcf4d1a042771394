// Stand-in for Liferay Screens' FileEntry (a Documents and Media file). The app only names the
// type in its upload tasks' callbacks, and always passes null.
package com.liferay.mobile.screens.dlfile.display;

public class FileEntry {
}
