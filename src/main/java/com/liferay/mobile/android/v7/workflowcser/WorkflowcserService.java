/*
 * Drives workflow tasks through /cser.workflowcser. Four calls address an item by companyId,
 * groupId, primaryKey and className: the current task, the previous task, the history and
 * cancelling the current task. Three more work by user: getWorkflowTask picks a task by classPK
 * and a completeTask flag, getTasksFromUser pages with start and end, and completeWorkflowTask
 * sends a task id, a transition name and a comment. The reply is cast to a JSONArray, and element
 * 0 is returned as an object or an array. cancelCurrentTask discards the reply.
 */
package com.liferay.mobile.android.v7.workflowcser;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the /cser.workflowcser remote service. Each call sends one command keyed by its
 * path and unwraps element 0 of the reply.
 */
public class WorkflowcserService extends BaseService {

	public WorkflowcserService(Session session) {
		super(session);
	}

	public JSONObject getCurrentTask(long companyId, long groupId, long primaryKey, String className) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			// getCurrentTask, getPreviousTask, getHistory and cancelCurrentTask build identical
			// params; only the path they are stored under differs.
			_params.put("companyId", companyId);

			_params.put("groupId", groupId);

			_params.put("primaryKey", primaryKey);

			_params.put("className", checkNull(className));


			_command.put("/cser.workflowcser/get-current-task", _params);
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

	public JSONObject getPreviousTask(long companyId, long groupId, long primaryKey, String className) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("groupId", groupId);

			_params.put("primaryKey", primaryKey);

			// checkNull keeps the className key present even when the class name is null.
			_params.put("className", checkNull(className));


			_command.put("/cser.workflowcser/get-previous-task", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply array throws JSONException here, while a null reply gives null.
		return _result.getJSONObject(0);
	}

	public JSONArray getHistory(long companyId, long groupId, long primaryKey, String className) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("groupId", groupId);

			_params.put("primaryKey", primaryKey);

			_params.put("className", checkNull(className));


			_command.put("/cser.workflowcser/get-history", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// History comes back as element 0 read as an array; if the reply is empty, getJSONArray(0)
		// throws JSONException.
		return _result.getJSONArray(0);
	}

	public void cancelCurrentTask(long companyId, long groupId, long primaryKey, String className) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("groupId", groupId);

			_params.put("primaryKey", primaryKey);

			_params.put("className", checkNull(className));


			_command.put("/cser.workflowcser/cancel-current-task", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		// The result is discarded, so a failed cancel surfaces only as an exception from invoke.
		session.invoke(_command);
	}

	public JSONObject getWorkflowTask(long companyId, long userId, boolean completeTask, String className, long classPK) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("userId", userId);

			// completeTask is sent as a JSON boolean, not as a number.
			_params.put("completeTask", completeTask);

			_params.put("className", checkNull(className));

			// The item key is sent as classPK here, not as primaryKey like in the four calls
			// above.
			_params.put("classPK", classPK);


			_command.put("/cser.workflowcser/get-workflow-task", _params);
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

	public JSONArray getTasksFromUser(long companyId, long userId, boolean completeTask, int start, int end) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("userId", userId);

			_params.put("completeTask", completeTask);

			// start and end go through unchecked; nothing here ensures start is below end.
			_params.put("start", start);

			_params.put("end", end);


			_command.put("/cser.workflowcser/get-tasks-from-user", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// getJSONArray(0) throws JSONException when the reply is empty or its first element is not
		// an array.
		return _result.getJSONArray(0);
	}

	public JSONObject completeWorkflowTask(long companyId, long userId, long workflowTaskId, String transitionName, String comentario) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();
			_params.put("companyId", companyId);

			_params.put("userId", userId);

			_params.put("workflowTaskId", workflowTaskId);

			// transitionName and comentario both pass through checkNull, so each key is still sent
			// when its value is null.
			_params.put("transitionName", checkNull(transitionName));

			_params.put("comentario", checkNull(comentario));


			_command.put("/cser.workflowcser/complete-workflow-task", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		JSONArray _result = (JSONArray)session.invoke(_command);

		if (_result == null) {
			return null;
		}

		// An empty reply throws JSONException from getJSONObject(0), and a null reply gives null.
		return _result.getJSONObject(0);
	}

}
