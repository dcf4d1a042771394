/*
 * Calls the /cser.controlhorario operations, and every one of them carries the caller's service
 * context as its first parameter. They cover paged and per-date record lists, the latest entry,
 * and registrar, which posts coordinates and an address. The reply is cast to a JSONArray. Lists
 * read element 0 as an array, and the other two calls read it as an object.
 */
package com.liferay.mobile.android.v7.controlhorario;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.controlhorario remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class ControlhorarioService extends BaseService {

	public ControlhorarioService(Session session) {
		super(session);
	}

	public JSONArray getRegistros(JSONObjectWrapper serviceContext, int start, int end) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			// start and end are passed as given; nothing here checks that start is below end or
			// that either is non-negative.
			_params.put("start", start);

			_params.put("end", end);


			_command.put("/cser.controlhorario/get-registros", _params);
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

	public JSONArray getRegistrosByDate(JSONObjectWrapper serviceContext, long date) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			// date is sent as the raw long it was given, with no conversion or rounding on the
			// client.
			_params.put("date", date);


			_command.put("/cser.controlhorario/get-registros-by-date", _params);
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

	public JSONObject getLastControlHorario(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.controlhorario/get-last-control-horario", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// A null reply from invoke yields null, but an empty array throws JSONException from
		// getJSONObject(0).
		return _result.getJSONObject(0);
	}

	public JSONObject registrar(JSONObjectWrapper serviceContext, double latitud, double longitud, String direccion) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			// NaN or infinite coordinates make put throw JSONException, which is rethrown as
			// Exception before the request is made.
			_params.put("latitud", latitud);

			_params.put("longitud", longitud);

			// checkNull keeps the direccion key in the params even when the address is null, since
			// org.json would drop a null put.
			_params.put("direccion", checkNull(direccion));


			_command.put("/cser.controlhorario/registrar", _params);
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

}
