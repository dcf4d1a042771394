/*
 * Wraps the remote ausenciadetalle endpoints as Java calls. Each method puts its arguments into a
 * params object, keys that object by one endpoint path inside a command object, and passes the
 * command to the session inherited from BaseService. It then returns the first element of the
 * reply array as an object or an array. A null reply from the session gives null rather than an
 * exception, and a JSONException raised while building the command is rethrown wrapped in a plain
 * Exception.
 */
package com.liferay.mobile.android.v7.ausenciadetalle;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AusenciadetalleService extends BaseService {

	public AusenciadetalleService(Session session) {
		super(session);
	}

	/**
	 * The key strings are sent exactly as written, so renaming one changes what the server
	 * receives; totalHoras is sent as a double here.
	 */
	public JSONObject updateAusenciaDetalle(long ausenciaDetalleId, String comentario, double totalHoras)
		throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaDetalleId", ausenciaDetalleId);

			// comentario goes through the inherited checkNull before it is stored, so a null
			// comment is handled by that helper rather than passed to put directly.
			_params.put("comentario", checkNull(comentario));

			_params.put("totalHoras", totalHoras);


			_command.put("/cser.ausenciadetalle/update-ausencia-detalle", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// Only the JSON building is inside the try block, so errors thrown by invoke keep their
		// own type and are not wrapped.
		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getJSONObject throws JSONException when the reply array is empty or its first entry is
		// not an object, and because this call is outside the try block that exception is not
		// wrapped.
		return _result.getJSONObject(0);
	}

	/**
	 * fechaSolicitada is sent as a plain long, unchanged, with no date conversion on the client.
	 */
	public JSONObject createAusenciaDetalle(long ausenciaId, long fechaSolicitada, long totalHoras, String comentario)
		throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);

			_params.put("fechaSolicitada", fechaSolicitada);

			_params.put("totalHoras", totalHoras);

			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.ausenciadetalle/create-ausencia-detalle", _params);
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

	/**
	 * Identifies the detail by its parent ausenciaId plus the requested date, unlike
	 * deleteAusenciaDetalle, which takes the detail's own id.
	 */
	public JSONObject deleteAusenciaDetalleByDate(long ausenciaId, long fechaSolicitada) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);

			_params.put("fechaSolicitada", fechaSolicitada);


			_command.put("/cser.ausenciadetalle/delete-ausencia-detalle-by-date", _params);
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

	public JSONObject deleteAusenciaDetalle(long ausenciaDetalleId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaDetalleId", ausenciaDetalleId);


			_command.put("/cser.ausenciadetalle/delete-ausencia-detalle", _params);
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

	/**
	 * The first reply element must itself be an array, or getJSONArray throws an unwrapped
	 * JSONException.
	 */
	public JSONArray getAusenciaDetallesByAusenciaId(long ausenciaId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ausenciaId", ausenciaId);


			_command.put("/cser.ausenciadetalle/get-ausencia-detalles-by-ausencia-id", _params);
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
	 * ejercicio is sent as an int next to the long userId, with no range check on the client.
	 */
	public JSONArray getDetalleAusenciaBloqueados(long userId, int ejercicio) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);

			_params.put("ejercicio", ejercicio);


			_command.put(
				"/cser.ausenciadetalle/get-detalle-ausencia-bloqueados",
				_params);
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
