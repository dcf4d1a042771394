/*
 * Manages detail lines of a parte through /cser.partedetalle. addParteDetalle and
 * updateParteDetalle send the same fields plus a service context, and update also sends
 * parteDetalleId first. The list call reads element 0 of the JSONArray reply as an array, and add
 * and update read it as an object. The delete call ignores the reply.
 */
package com.liferay.mobile.android.v7.partedetalle;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.partedetalle remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class PartedetalleService extends BaseService {

	public PartedetalleService(Session session) {
		super(session);
	}

	public JSONArray getPartesDetalleByParteId(long parteId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);


			_command.put("/cser.partedetalle/get-partes-detalle-by-parte-id", _params);
		}
		catch (JSONException _je) {
			// The catch wraps only JSON building errors; the invoke and reply reading below are
			// outside it.
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getJSONArray(0) throws JSONException when the reply is empty or element 0 is not an
		// array.
		return _result.getJSONArray(0);
	}

	public JSONObject addParteDetalle(long parteId, long fechaInicio, long fechaFin, long totalHoras, long complementoTipoId, long ezId, String comentario, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteId", parteId);

			// fechaInicio, fechaFin and totalHoras are longs sent unchanged; nothing here checks
			// that fechaFin follows fechaInicio or that totalHoras agrees with their gap.
			_params.put("fechaInicio", fechaInicio);

			_params.put("fechaFin", fechaFin);

			_params.put("totalHoras", totalHoras);

			_params.put("complementoTipoId", complementoTipoId);

			_params.put("ezId", ezId);

			// checkNull keeps the comentario key when the comment is null, because org.json drops
			// keys put with null.
			_params.put("comentario", checkNull(comentario));

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.partedetalle/add-parte-detalle", _params);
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

	public JSONObject updateParteDetalle(long parteDetalleId, long parteId, long fechaInicio, long fechaFin, long totalHoras, long complementoTipoId, long ezId, String comentario, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// parteDetalleId is the one field update sends that add does not; the remaining keys
			// match addParteDetalle name for name.
			_params.put("parteDetalleId", parteDetalleId);

			_params.put("parteId", parteId);

			_params.put("fechaInicio", fechaInicio);

			_params.put("fechaFin", fechaFin);

			_params.put("totalHoras", totalHoras);

			_params.put("complementoTipoId", complementoTipoId);

			_params.put("ezId", ezId);

			_params.put("comentario", checkNull(comentario));

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.partedetalle/update-parte-detalle", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply throws JSONException from getJSONObject(0); only a null reply gives null.
		return _result.getJSONObject(0);
	}

	public void deleteParteDetalle(long parteDetalleId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("parteDetalleId", parteDetalleId);


			_command.put("/cser.partedetalle/delete-parte-detalle", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// The reply is discarded, so the caller gets no confirmation beyond the absence of an
		// exception.
		session.invoke(_command);
	}

}
