/*
 * Exposes the complemento read endpoints. Each method builds a command that maps one endpoint path
 * to its parameters, sends it through the inherited session, and returns the reply's first element
 * as a JSON array, or null when the session returns null. JSON errors raised while building the
 * command are wrapped in a plain Exception.
 */
package com.liferay.mobile.android.v7.complemento;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplementoService extends BaseService {

	public ComplementoService(Session session) {
		super(session);
	}

	public JSONArray getAllComplementoByParent(long parentComplementoId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parentComplementoId", parentComplementoId);


			_command.put("/cser.complemento/get-all-complemento-by-parent", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The reply's first element must be an array, or getJSONArray throws JSONException outside
		// the try block, unwrapped.
		return _result.getJSONArray(0);
	}

	public JSONArray getAllComplementos() throws Exception {
		JSONObject _command = new JSONObject();

		try {
			// This endpoint takes no arguments, so an empty object is sent as its parameter set.
			JSONObject _params = new JSONObject();

			_command.put("/cser.complemento/get-all-complementos", _params);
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

	public JSONArray getAllComplementoTree(long parentComplementoId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parentComplementoId", parentComplementoId);


			_command.put("/cser.complemento/get-all-complemento-tree", _params);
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

	/**
	 * Calls the same tree endpoint as the overload above but sends no parentComplementoId key at
	 * all, so the server receives an empty parameter set.
	 */
	public JSONArray getAllComplementoTree() throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put("/cser.complemento/get-all-complemento-tree", _params);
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
