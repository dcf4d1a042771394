/*
 * Turns each /cser.albaran operation into a typed Java method; the class declares no fields, so
 * every call depends only on its arguments and the inherited session. Arguments go into a params
 * object first, and that object becomes the sole value of the command. The reply is cast to a
 * JSONArray. Reads and creates return element 0 of that array as an object or array, while
 * deleteAlbaran returns nothing.
 */
package com.liferay.mobile.android.v7.albaran;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.albaran remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class AlbaranService extends BaseService {

	public AlbaranService(Session session) {
		super(session);
	}

	public JSONObject getAlbaranById(long albaranId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("albaranId", albaranId);


			_command.put("/cser.albaran/get-albaran-by-id", _params);
		}
		catch (JSONException _je) {
			// Only errors raised while the command is being built are wrapped here; failures from
			// invoke or from reading the reply reach the caller unwrapped.
			throw new Exception(_je);
		}

		// The cast throws ClassCastException if the session hands back anything other than a
		// JSONArray.
		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply array, or a first element that is not an object, makes getJSONObject(0)
		// throw JSONException instead of returning null.
		return _result.getJSONObject(0);
	}

	public JSONArray getAlbaranesbyUserId(long userId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);


			_command.put("/cser.albaran/get-albaranesby-user-id", _params);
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

	public JSONObject addAlbaran(long userId, long companyId, long groupId, int tipo) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);

			_params.put("companyId", companyId);

			_params.put("groupId", groupId);

			_params.put("tipo", tipo);


			_command.put("/cser.albaran/add-albaran", _params);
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

	public JSONObject sendAlbaran(long albaranId, int tipo, long organizationId, String comentario, double latitud, double longitud, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("albaranId", albaranId);

			_params.put("tipo", tipo);

			_params.put("organizationId", organizationId);

			// checkNull keeps the comentario key in the params when it is null, because org.json
			// removes a key that is put with a null value.
			_params.put("comentario", checkNull(comentario));

			// put with a double throws JSONException for NaN or infinite values, so such a latitud
			// or longitud fails here, rethrown as Exception, before any request is sent.
			_params.put("latitud", latitud);

			_params.put("longitud", longitud);

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.albaran/send-albaran", _params);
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

	public void deleteAlbaran(long albaranId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("albaranId", albaranId);


			_command.put("/cser.albaran/delete-albaran", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// The reply is never read, so a failed delete shows up only as an exception from invoke.
		session.invoke(_command);
	}

}
