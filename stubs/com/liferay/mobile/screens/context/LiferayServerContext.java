// Stand-in for Liferay Screens' LiferayServerContext: the portal address, company id and group id.
// The first values come from the app's resources liferay_server, liferay_company_id and
// liferay_group_id, read the first time a getter or setter runs once LiferayScreensContext has a
// context; until then the getters return "" and 0.
package com.liferay.mobile.screens.context;

import android.content.Context;
import android.content.res.Resources;

public class LiferayServerContext {

	private static String server = "";
	private static long companyId;
	private static long groupId;
	private static boolean loaded;

	public static String getServer() {
		load();
		return server;
	}

	public static void setServer(String server) {
		load();
		LiferayServerContext.server = server;
	}

	public static long getCompanyId() {
		load();
		return companyId;
	}

	public static void setCompanyId(long companyId) {
		load();
		LiferayServerContext.companyId = companyId;
	}

	public static long getGroupId() {
		load();
		return groupId;
	}

	public static void setGroupId(long groupId) {
		load();
		LiferayServerContext.groupId = groupId;
	}

	private static synchronized void load() {
		Context context = LiferayScreensContext.getContext();

		if (loaded || context == null) {
			return;
		}

		loaded = true;

		Resources resources = context.getResources();
		String packageName = context.getPackageName();

		server = resources.getString(resources.getIdentifier("liferay_server", "string", packageName));
		companyId = resources.getInteger(resources.getIdentifier("liferay_company_id", "integer", packageName));
		groupId = resources.getInteger(resources.getIdentifier("liferay_group_id", "integer", packageName));
	}

}
