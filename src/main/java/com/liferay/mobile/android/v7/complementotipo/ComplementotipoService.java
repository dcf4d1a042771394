/*
 * Wraps two complementotipo endpoints: one returns a Boolean for a given complementoTipoId, and
 * one lists all types. Both send a single command through the inherited session and unwrap the
 * first reply element, returning null when the session returns null.
 */
package com.liferay.mobile.android.v7.complementotipo;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplementotipoService extends BaseService {

	public ComplementotipoService(Session session) {
		super(session);
	}

	public Boolean getComplementoTipoImputaHoras(long complementoTipoId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("complementoTipoId", complementoTipoId);


			_command.put(
				"/cser.complementotipo/get-complemento-tipo-imputa-horas",
				_params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getBoolean accepts a JSON boolean or the strings true and false in any case, and throws
		// JSONException for anything else. The Boolean result is therefore null only when the
		// whole reply is null.
		return _result.getBoolean(0);
	}

	public JSONArray getAllComplementoTipo() throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put("/cser.complementotipo/get-all-complemento-tipo", _params);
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
