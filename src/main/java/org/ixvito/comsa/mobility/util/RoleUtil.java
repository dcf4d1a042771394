/*
 * Stores the user's roles as JSON text in the private "MyPref" preferences file and answers role
 * checks from it. Each check parses the saved JSON again, and names are compared ignoring case. An
 * Administrator role passes every hasRole check and weighs 2 in countPermissions.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ixvito.comsa.mobility.model.Role;

public class RoleUtil {

    public static void saveRoles(JSONArray roles, Context context){
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // clear() empties the whole MyPref file before writing, so any other key kept there is
        // removed on each save.
        editor.clear();
        editor.putString("roles", roles.toString() );
        editor.commit();
    }

    public static List<Role> getRoles(Context context){
        SharedPreferences pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String roles = pref.getString("roles", "" );
        List<Role> rol = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(roles);
            // Missing or malformed JSON is logged and yields an empty list, so hasRole returns
            // false, countPermissions 0 and getRolebyName null.
            rol = Role.deserialize(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rol;

    }

    public static boolean hasRole(Context context, String roleName){
        List<Role> roles = getRoles(context);
        boolean hasRole = false;
        for(Role role : roles)
            if(role.getName().toUpperCase().equals(roleName.toUpperCase()) ||
                    role.getName().toUpperCase().equals("Administrator".toUpperCase()))
                hasRole= true;

        return hasRole;
    }


    public static int countPermissions(Context context){
        List<Role> roles = getRoles(context);
        int total = 0;
        // Each role adds its weight, duplicates included; for example, Administrator plus the
        // weekly-reports role gives 2 + 1 = 3.
        for(Role role : roles) {

            /** Tiene permisios de Administrador */
            if(role.getName().toUpperCase().equals(("Administrator").toUpperCase()))
                total = total + 2;

            /** Tiene permisio de Parte de trabajo */
            if(role.getName().toUpperCase().equals(Role.MOBILITY_PARTES_SEMANALES.toUpperCase()))
                total += 1;

            /** Tiene solicitud de compras */
            if(role.getName().toUpperCase().equals(Role.MOBILITY_SOLICITUD_COMPRA.toUpperCase()))
                total += 1;

        }

        return total;
    }

    public static Role getRolebyName(Context context, String roleName){
        List<Role> roles = getRoles(context);
        // Unlike hasRole, Administrator doesn't match other names here; returns the first match or
        // null.
        for(Role role : roles)
            if(role.getName().toUpperCase().equals(roleName.toUpperCase()))
                return role;

        return null;
    }
}
