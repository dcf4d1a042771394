/*
 * Builds the list of home-screen applications the signed-in user may open, each as an APPItem with
 * an id, a label and an icon. Three entries depend on group membership checked through GroupUtil
 * and two on stored roles checked through RoleUtil, so an Administrator role unlocks both
 * role-based entries. Entries are added in a fixed order, and the caller receives them in that
 * order.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.model.APPItem;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.ControlHorario;
import org.ixvito.comsa.mobility.model.Group;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.model.SolicitudCompra;

public class HomeAppUtil {

    /**
     * Ids carried by each APPItem so the caller can tell which application a tile opens; the
     * values are distinct, and zero is the weekly reports entry.
     */
    public static final int APP_COMPRAS_URGENTES = 1;
    public static final int APP_ALBARANES = 2;
    public static final int APP_SOLICITUD_AUSENCIAS = 3;
    public static final int APP_CONTROL_HORARIO = 4;
    public static final int APP_PARTES_SEMANALES = 0;
    public static final int APP_TMB = 5;


    public static List<APPItem> getApplications(Context context){
        List<APPItem> apps = new ArrayList<>();
        if(GroupUtil.hasPermission(context, Group.GROUP_ALBARANES)){
            apps.add(new APPItem(APP_ALBARANES, "Albaranes", Albaran.getIcon()));
        }

        if(GroupUtil.hasPermission(context, Group.GROUP_AUSENCIAS)){
            apps.add(new APPItem(APP_SOLICITUD_AUSENCIAS, "Ausencias", Ausencia.getIcon()));
        }


        if(RoleUtil.hasRole(context, Role.MOBILITY_SOLICITUD_COMPRA)){
            apps.add(new APPItem(APP_COMPRAS_URGENTES, "Compras urgentes", SolicitudCompra.getIcon()));
        }

        if(GroupUtil.hasPermission(context,Group.GROUP_REGISTRO_DE_JORNADA)){
            apps.add(new APPItem(APP_CONTROL_HORARIO,"Registro de jornada", ControlHorario.getIcon()));
        }
        if(RoleUtil.hasRole(context,Role.MOBILITY_PARTES_SEMANALES)){
            apps.add(new APPItem(APP_PARTES_SEMANALES,"Partes semanales", Parte.getIcon()));
        }


        return apps;
    }
}
