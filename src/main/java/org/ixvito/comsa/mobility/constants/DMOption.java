/*
 * Defines distinct int codes grouped by range: 0 to 5 and 8 to 11 for single entries, 3001 to 3005
 * for the COMPRAS_URGENTES group and 4000 to 4005 for the ALBARANES group. A new code needs a
 * value not already used here, or two options could not be told apart.
 */
package org.ixvito.comsa.mobility.constants;

public class DMOption {

    public static final int HOME = 0;
    public static final int SINCRONIZAR = 1;
    public static final int MIS_TAREAS_WORKFLOW = 2;
    public static final int MIS_EMPLEADOS = 3;
    public static final int BUSQUEDA_EMPLEADOS = 4;
    public static final int SOLICITUD_PERSONAL = 5;

    /**
     * No constant here takes the values 6 or 7; the numbering resumes at 8.
     */
    public static final int UBICACION = 8;
    public static final int NOVEDADES = 9;
    public static final int CONFIGURACION = 10;
    public static final int LOGOUT = 11;

    public static final int COMPRAS_URGENTES_INCOMPLETE = 3001;
    public static final int COMPRAS_URGENTES_DENEGADOS = 3002;
    public static final int COMPRAS_URGENTES_PENDIENTES = 3003;
    public static final int COMPRAS_URGENTES_APROBADOS = 3004;
    public static final int COMPRAS_URGENTES_NUEVA = 3005;

    /**
     * The group starts at 4000, and its states and new entry follow at 4001 to 4005.
     */
    public static final int ALBARANES = 4000;
    public static final int ALBARANES_BORRADOR = 4001;
    public static final int ALBARANES_PENDIENTES = 4002;
    public static final int ALBARANES_APROBADOS = 4003;
    public static final int ALBARANES_DENEGADOS = 4004;
    public static final int ALBARANES_NUEVO = 4005;
}
