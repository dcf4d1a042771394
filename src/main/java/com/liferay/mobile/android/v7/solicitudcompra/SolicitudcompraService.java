/*
 * Client calls for the solicitudcompra endpoints. Each method puts its arguments into a params
 * object, keys it by one endpoint path in a command, sends the command through the inherited
 * session, and returns the reply's first element, or null when the session returns null.
 * ServiceContext arguments are not put directly; they are passed to the inherited mangleWrapper
 * together with their server class name. JSON errors raised while building the command are
 * rethrown wrapped in a plain Exception, and deleteSolicitudCompra is the only method that ignores
 * the reply.
 */
package com.liferay.mobile.android.v7.solicitudcompra;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolicitudcompraService extends BaseService {

	public SolicitudcompraService(Session session) {
		super(session);
	}

	/**
	 * start and end are sent unchanged with no check on the client, so an end below start reaches
	 * the server as given.
	 */
	public JSONArray getAllSolicitudes(JSONObjectWrapper serviceContext, int start, int end) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// The wrapper is handed to mangleWrapper along with the key and the fully qualified
			// ServiceContext class name, instead of being put into params directly.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			_params.put("start", start);

			_params.put("end", end);


			_command.put("/cser.solicitudcompra/get-all-solicitudes", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The first reply element must be an array, otherwise getJSONArray throws an unwrapped
		// JSONException.
		return _result.getJSONArray(0);
	}

	public JSONObject cancelarCompra(long solicitudCompraId, String comentario) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);

			// comentario passes through the inherited checkNull before it is stored, rather than
			// going to put directly.
			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.solicitudcompra/cancelar-compra", _params);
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
	 * The ids are sent as longs and the coordinates as doubles, while serviceContext again goes
	 * through mangleWrapper with the ServiceContext class name.
	 */
	public JSONObject sendSolicitudCompra(long ezId, String comentario, double latitud, double longitud, long organizationId, long folderRepositoryId, JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("ezId", ezId);

			_params.put("comentario", checkNull(comentario));

			_params.put("latitud", latitud);

			_params.put("longitud", longitud);

			_params.put("organizationId", organizationId);

			_params.put("folderRepositoryId", folderRepositoryId);

			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put(
				"/cser.solicitudcompra/send-solicitud-compra", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The reply is unwrapped as an object, and an empty reply array makes getJSONObject throw
		// a JSONException that is not wrapped.
		return _result.getJSONObject(0);
	}

	/**
	 * Takes the same id and comment pair as cancelarCompra and reenviar; only the endpoint path
	 * differs.
	 */
	public JSONObject envioDocumentacion(long solicitudCompraId, String comentario) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);

			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.solicitudcompra/envio-documentacion", _params);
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

	public JSONObject getSolicitudCompra(long solicitudCompraId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);


			_command.put("/cser.solicitudcompra/get-solicitud-compra", _params);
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
	 * Each of the three string fields goes through checkNull on its own, while the two ids are put
	 * directly as longs.
	 */
	public JSONObject updateSolicitudCompra(long solicitudCompraId, long ezId, String proveedor, String comentario, String pedido) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);

			_params.put("ezId", ezId);

			_params.put("proveedor", checkNull(proveedor));

			_params.put("comentario", checkNull(comentario));

			_params.put("pedido", checkNull(pedido));


			_command.put(
				"/cser.solicitudcompra/update-solicitud-compra", _params);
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
	 * The reply from invoke is discarded, so a caller learns of failure only through exceptions
	 * thrown while building the command or by invoke.
	 */
	public void deleteSolicitudCompra(long solicitudCompraId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);


			_command.put("/cser.solicitudcompra/delete-solicitud-compra", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		session.invoke(_command);
	}

	/**
	 * Sends the same solicitudCompraId and comentario keys as cancelarCompra, to the reenviar
	 * endpoint instead.
	 */
	public JSONObject reenviar(long solicitudCompraId, String comentario) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("solicitudCompraId", solicitudCompraId);

			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.solicitudcompra/reenviar", _params);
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

}
