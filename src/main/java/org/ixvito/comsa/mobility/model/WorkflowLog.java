package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

/**
 * One step of the workflow history of an item. Filled by Gson, so the field names are the JSON
 * keys. Serializable, so a list of them can go in a Bundle.
 */
public class WorkflowLog implements Serializable {

	private static final long serialVersionUID = 4418240367139207563L;

	private String comment;
	private long createDate;

	public String getComment() {
		return comment;
	}

	public long getCreateDate() {
		return createDate;
	}
}
