/*
 * Exposes the /cser.ausencia operations for reading records by id or by user, creating, sending
 * and deleting them. No fields are declared here, so no state carries over between calls.
 * addAusencia and sendAusencia carry a service context, and the lookups and delete send a bare id.
 * Every reply is cast to a JSONArray before element 0 is taken, except in deleteAusencia, which
 * drops it.
 */
package com.liferay.mobile.android.v7.ausencia;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.ausencia remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class AusenciaService extends BaseService {

	public AusenciaService(Session session) {
		super(session);
	}

	public JSONObject getAusenciaById(long ausenciaId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);


			_command.put("/cser.ausencia/get-ausencia-by-id", _params);
		}
		catch (JSONException _je) {
			// Wrapping the JSONException lets every method declare plain Exception; the catch
			// covers only command building, not the remote call.
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		return _result.getJSONObject(0);
	}

	public JSONArray getAusenciasByUserId(long userId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);


			_command.put("/cser.ausencia/get-ausencias-by-user-id", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Element 0 must itself be an array here; an object or a missing element makes
		// getJSONArray(0) throw JSONException.
		return _result.getJSONArray(0);
	}

	public JSONObject sendAusencia(long ausenciaId, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);

			// The context is added through mangleWrapper together with the server class name
			// com.liferay.portal.kernel.service.ServiceContext, rather than through a plain put.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.ausencia/send-ausencia", _params);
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

	public JSONObject addAusencia(int ejercicio, long tipoAusencia, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// ejercicio goes in as an int and tipoAusencia as a long, both sent as JSON numbers
			// with no range check on this side.
			_params.put("ejercicio", ejercicio);

			_params.put("tipoAusencia", tipoAusencia);

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.ausencia/add-ausencia", _params);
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

	public void deleteAusencia(long ausenciaId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);


			_command.put("/cser.ausencia/delete-ausencia", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// The result of invoke is discarded, so a delete reports nothing back except through a
		// thrown exception.
		session.invoke(_command);
	}

}
