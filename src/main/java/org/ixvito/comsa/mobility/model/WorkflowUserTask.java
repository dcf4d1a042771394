/*
 * Holds the data of one workflow task as a Serializable bean, filled through setters after the
 * no-argument constructor. getIcon chooses a drawable by comparing entryClassName with the
 * CLASS_NAME constants of four model classes and falls back to the icon field, which starts as the
 * ic_help_24dp drawable.
 */
package org.ixvito.comsa.mobility.model;

import java.io.Serializable;

import org.ixvito.comsa.mobility.R;

public class WorkflowUserTask implements Serializable {

	/**
	 * Fixed so serialized instances stay readable when the class is recompiled; changing it makes
	 * earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4416780620105098059L;
	
	private long workflowTaskId;
	private String assetTitle;
	private String assetType;
	private String taskName;
	private long entryClassPK;
	private String entryClassName;
	private long lastActivityDate;
	/**
	 * The getter and setter pass the array reference itself, so changes a caller makes to its
	 * elements are seen by this object.
	 */
	private String[] transitionNames;
	private int icon = R.drawable.ic_help_24dp;
	
	public WorkflowUserTask(){}

	public long getWorkflowTaskId() {
		return workflowTaskId;
	}

	public void setWorkflowTaskId(long workflowTaskId) {
		this.workflowTaskId = workflowTaskId;
	}

	public String getAssetTitle() {
		return assetTitle;
	}

	public void setAssetTitle(String assetTitle) {
		this.assetTitle = assetTitle;
	}

	public String getAssetType() {
		return assetType;
	}

	public void setAssetType(String assetType) {
		this.assetType = assetType;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public long getEntryClassPK() {
		return entryClassPK;
	}

	public void setEntryClassPK(long entryClassPK) {
		this.entryClassPK = entryClassPK;
	}

	public String getEntryClassName() {
		return entryClassName;
	}

	public void setEntryClassName(String entryClassName) {
		this.entryClassName = entryClassName;
	}
	
	public long getLastActivityDate() {
		return lastActivityDate;
	}

	public void setLastActivityDate(long lastActivityDate) {
		this.lastActivityDate = lastActivityDate;
	}

	public String[] getTransitionNames() {
		return transitionNames;
	}

	public void setTransitionNames(String[] transitionNames) {
		this.transitionNames = transitionNames;
	}

    public int getIcon() {
		// Checks run in order and the first equal CLASS_NAME decides, returning that class's
		// static getIcon; the icon field is returned only when none of the four match, and no
		// setter changes it.
		if(entryClassName.equals(Parte.CLASS_NAME))
        	return Parte.getIcon();
        else if(entryClassName.equals(SolicitudCompra.CLASS_NAME))
        	return SolicitudCompra.getIcon();
        else if(entryClassName.equals(Albaran.CLASS_NAME))
        	return Albaran.getIcon();
        else if(entryClassName.equals(Ausencia.CLASS_NAME))
        	return Ausencia.getIcon();

		return icon;
    }
}
