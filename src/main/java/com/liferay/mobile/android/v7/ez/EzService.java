/*
 * Reads entries from /cser.ez without any service context. Both getAllEz overloads use the same
 * path and differ only in whether start and end are put into the params. getEzUsedByUserId adds a
 * user id and a class name. Every call reads element 0 of the JSONArray reply as an array.
 */
package com.liferay.mobile.android.v7.ez;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.ez remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class EzService extends BaseService {

	public EzService(Session session) {
		super(session);
	}

	public JSONArray getAllEz(long currentTime, int start, int end) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// currentTime is sent exactly as the caller passed it; the client does not read the
			// clock itself.
			_params.put("currentTime", currentTime);

			_params.put("start", start);

			_params.put("end", end);


			_command.put("/cser.ez/get-all-ez", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONArray(0);
	}

	public JSONArray getAllEz(long currentTime) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("currentTime", currentTime);


			// Same path as the paged overload; the params just lack start and end.
			_command.put("/cser.ez/get-all-ez", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONArray(0);
	}

	public JSONArray getEzUsedByUserId(long userId, String className, int start, int end) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);

			// checkNull keeps className in the params when it is null, since org.json drops a key
			// put with null.
			_params.put("className", checkNull(className));

			_params.put("start", start);

			_params.put("end", end);


			_command.put("/cser.ez/get-ez-used-by-user-id", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply, or an element 0 that is not an array, throws JSONException here.
		return _result.getJSONArray(0);
	}

}
