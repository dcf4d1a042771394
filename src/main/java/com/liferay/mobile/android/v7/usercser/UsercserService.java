/*
 * Groups the /cser.usercser operations on user accounts. These are a password reset and change,
 * registering a token, syncing a user, and employee lookups by screen name, by company and user,
 * by company and role, or by the caller's context alone. Each reply is cast to a JSONArray, and
 * element 0 comes back as a boolean, an object or an array depending on the method. updatePassword
 * and registerTokenGcm discard the reply.
 */
package com.liferay.mobile.android.v7.usercser;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.usercser remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class UsercserService extends BaseService {

	public UsercserService(Session session) {
		super(session);
	}

	public Boolean passwordReset(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// password-reset sends the service context alone; no argument here picks which user it
			// acts on.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.usercser/password-reset", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getBoolean(0) accepts a JSON boolean or the strings true and false in any case, and
		// throws JSONException for anything else. The Boolean result is null only when invoke
		// returned null.
		return _result.getBoolean(0);
	}

	public void updatePassword(JSONObjectWrapper serviceContext, String password1, String password2) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			// Both passwords are sent as given; this client does not compare password1 with
			// password2, and checkNull keeps either key when its value is null.
			_params.put("password1", checkNull(password1));

			_params.put("password2", checkNull(password2));


			_command.put("/cser.usercser/update-password", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// No reply is read, so success is known only by the absence of an exception.
		session.invoke(_command);
	}

	public void registerTokenGcm(JSONObjectWrapper serviceContext, String token) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);

			// checkNull keeps the token key when the value is null, since org.json drops keys put
			// with null.
			_params.put("token", checkNull(token));


			_command.put("/cser.usercser/register-token-gcm", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		session.invoke(_command);
	}

	public JSONObject syncUserCser(long userId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("userId", userId);


			_command.put("/cser.usercser/sync-user-cser", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply array throws JSONException from getJSONObject(0).
		return _result.getJSONObject(0);
	}

	public JSONObject getEmpleadosByScreenName(long companyId, String screenName) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			// screenName passes through checkNull, so a null name is still sent under its key.
			_params.put("screenName", checkNull(screenName));


			_command.put("/cser.usercser/get-empleados-by-screen-name", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// Element 0 is read as a single object; an array or a missing element there throws
		// JSONException.
		return _result.getJSONObject(0);
	}

	public JSONArray getMisEmpleados(long companyId, long userId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("userId", userId);


			_command.put("/cser.usercser/get-mis-empleados", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getJSONArray(0) throws JSONException if the reply is empty or its first element is not
		// an array.
		return _result.getJSONArray(0);
	}

	public JSONArray getEmpleadosByRoleId(long companyId, long roleId) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("roleId", roleId);


			_command.put("/cser.usercser/get-empleados-by-role-id", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// The same array rule applies here as in getMisEmpleados.
		return _result.getJSONArray(0);
	}

	public JSONArray getResponsables(JSONObjectWrapper serviceContext) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// getResponsables sends the service context as its sole parameter.
			mangleWrapper(_params, "serviceContext", "com.liferay.portal.kernel.service.ServiceContext", serviceContext);


			_command.put("/cser.usercser/get-responsables", _params);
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

}
