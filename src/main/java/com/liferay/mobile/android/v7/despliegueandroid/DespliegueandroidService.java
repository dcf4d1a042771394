/*
 * Sends the caller's versionCode to the check-update-version endpoint through the inherited
 * session and returns the first reply element as a JSON object, or null when the session returns
 * null. JSON errors raised while building the command are wrapped in a plain Exception.
 */
package com.liferay.mobile.android.v7.despliegueandroid;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DespliegueandroidService extends BaseService {

	public DespliegueandroidService(Session session) {
		super(session);
	}

	public JSONObject checkUpdateVersion(int versionCode) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("versionCode", versionCode);


			_command.put("/cser.despliegueandroid/check-update-version", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

}
