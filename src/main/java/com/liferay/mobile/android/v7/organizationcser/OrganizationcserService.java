/*
 * Fetches data from a parameterless endpoint. An empty params object is keyed by the endpoint path
 * and sent through the inherited session, and the first reply element is returned as a JSON array,
 * or null when the session returns null.
 */
package com.liferay.mobile.android.v7.organizationcser;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationcserService extends BaseService {

	public OrganizationcserService(Session session) {
		super(session);
	}

	public JSONArray getParentOrgs() throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put(
				"/cser.organizationcser/get-parent-orgs", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONArray(0);
	}

}
