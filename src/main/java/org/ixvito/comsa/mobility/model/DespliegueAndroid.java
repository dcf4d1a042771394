package org.ixvito.comsa.mobility.model;

/**
 * A release of the app: the portal's reply to checkUpdateVersion (filled by Gson, so the field
 * names are the JSON keys), and also the installed version (Utils.getInfoMovil).
 */
public class DespliegueAndroid {

	private int versionCode;
	private String versionName;
	private String comentarioVersion;
	private String linkFile;

	public DespliegueAndroid() {
	}

	public DespliegueAndroid(int versionCode, String versionName) {
		this.versionCode = versionCode;
		this.versionName = versionName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getComentarioVersion() {
		return comentarioVersion;
	}

	public String getLinkFile() {
		return linkFile;
	}
}
