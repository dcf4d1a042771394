/*
 * Holds the key name COMMAND and seven command codes stored as the strings "1" to "7". The fields
 * are static but not final.
 */
package org.ixvito.comsa.mobility.constants;

public class PushConstants {


    public static String COMMAND = "command";

    public static String COMMAND_LOCATION = "1";
    public static String COMMAND_SYNCRONIZE_ALL = "2";
    public static String COMMAND_SYNCRONIZE_PARTES = "3";
    public static String COMMAND_SYNCRONIZE_SOLICITUDES_COMPRAS = "4";
    public static String COMMAND_SYNCRONIZE_SOLICITUDES_AUSENCIA = "5";
    public static String COMMAND_SYNCRONIZE_SOLICITUDES_ALBARANES = "6";
    public static String COMMAND_SYNCRONIZE_PERFIL_USUARIO = "7";

}
