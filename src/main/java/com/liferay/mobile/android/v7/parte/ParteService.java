/*
 * Wraps the /cser.parte operations for listing, reading, creating, sending, resending and deleting
 * records. Arguments are packed into params and stored under the call's path, and the reply of
 * invoke is cast to a JSONArray. getAllPartes is the one method that returns element 0 as an
 * array, and deleteParte is the one that ignores the reply. No fields are declared, so the calls
 * can be made in any order.
 */
package com.liferay.mobile.android.v7.parte;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.parte remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class ParteService extends BaseService {

	public ParteService(Session session) {
		super(session);
	}

	public JSONArray getAllPartes(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// getAllPartes sends no id; the service context is its sole parameter.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.parte/get-all-partes", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Element 0 must be an array; otherwise getJSONArray(0) throws JSONException.
		return _result.getJSONArray(0);
	}

	public JSONObject getParteById(long parteId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);


			_command.put("/cser.parte/get-parte-by-id", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

	public JSONObject addParte(int year, int week, String comentario, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// year and week are ints sent unchanged, with no check that week lies in a calendar
			// range.
			_params.put("year", year);

			_params.put("week", week);

			// checkNull keeps the comentario key present when the comment is null, since org.json
			// would remove it.
			_params.put("comentario", checkNull(comentario));

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.parte/add-parte", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

	public JSONObject sendParte(long parteId, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);

			// sendParte pairs the id with a service context, whereas reenviarParte below sends a
			// comment and no context.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.parte/send-parte", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

	public JSONObject reenviarParte(long parteId, String comentario) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);

			// A null comentario still reaches the server as a key, through checkNull.
			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.parte/reenviar-parte", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply array throws JSONException here rather than returning null.
		return _result.getJSONObject(0);
	}

	public void deleteParte(long parteId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);


			_command.put("/cser.parte/delete-parte", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// Nothing is read back, so a failed delete shows only as an exception from invoke.
		session.invoke(_command);
	}

}
