package org.ixvito.comsa.mobility.model;

/**
 * The current workflow task of an item: its name and the user it is assigned to. Filled by Gson,
 * so the field names are the JSON keys.
 */
public class WorkflowTask {

	private String name;
	private long assigneeUserId;

	public String getName() {
		return name;
	}

	public long getAssigneeUserId() {
		return assigneeUserId;
	}
}
