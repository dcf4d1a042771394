/*
 * Pairs a Liferay Screens DDL Record with a WorkflowUserTask; the record is set at construction,
 * while the task is set only through setUserTask and stays null until then.
 */
package org.ixvito.comsa.mobility.model;

import com.liferay.mobile.screens.ddl.model.Record;

public class SolicitudPersonal {
    public static final String SITE_NAME = "Solicitudes de personal";
    public static final String RECORD_SET_NAME = "Ficha de solicitud de personal";

    public static final String CLASS_NAME = "com.liferay.dynamic.data.lists.model.DDLRecord";

    private Record record;
    private WorkflowUserTask userTask;

    public SolicitudPersonal(Record record) {
        this.record = record;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(Record record) {
        this.record = record;
    }

    public WorkflowUserTask getUserTask() {
        return userTask;
    }

    public void setUserTask(WorkflowUserTask userTask) {
        this.userTask = userTask;
    }
}
