package org.ixvito.comsa.mobility.util;

public class ResultUtil {

    /** Constantes de control de las respuesta */
    public static final int RESULT_SEARCH_EMPLEADO_OK = 41;
    public static final int RESULT_WORKFLOW_TASK_OK = 40;

}
