/*
 * Posts one position reading to /cser.registrogps. addRegistroGps sends the given createDate,
 * coordinates and service context as a single command and returns element 0 of the JSONArray reply
 * as an object.
 */
package com.liferay.mobile.android.v7.registrogps;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.registrogps remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class RegistrogpsService extends BaseService {

	public RegistrogpsService(Session session) {
		super(session);
	}

	public JSONObject addRegistroGps(long createDate, double latitud, double longitud, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("createDate", createDate);

			// A NaN or infinite coordinate makes put throw JSONException, rethrown as Exception
			// before anything is sent.
			_params.put("latitud", latitud);

			_params.put("longitud", longitud);

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.registrogps/add-registro-gps", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply array throws JSONException here instead of returning null.
		return _result.getJSONObject(0);
	}

}
