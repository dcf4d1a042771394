/*
 * Saves the user's groups as one JSON string under the "groups" key of the private "MyPrefgroups"
 * preferences, and parses them back into Group objects. The other methods use those objects for
 * case-insensitive name matching. Reads return nothing useful until saveGroups has stored a list.
 */
package org.ixvito.comsa.mobility.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.ixvito.comsa.mobility.model.Group;

public class GroupUtil {

    public static void saveGroups(JSONArray groups, Context context) {
        SharedPreferences pref = context.getSharedPreferences("MyPrefgroups", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // clear() drops any other key in this preferences file, so only "groups" remains, and
        // commit() writes synchronously.
        editor.clear();
        editor.putString("groups",groups.toString());
        editor.commit();
    }

    public static List<Group> getGroups(Context context) {

        SharedPreferences pref = context.getSharedPreferences("MyPrefgroups", Context.MODE_PRIVATE);
        String groups = pref.getString("groups", "");
        List<Group> group = new ArrayList<>();
        JSONArray jsonArray;
        // When the stored text fails to parse, the exception is printed and the empty list from
        // above is returned.
        try {
            jsonArray = new JSONArray(groups);
            group = Group.deserialize(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

    public static boolean hasPermission(Context context, String groupName) {

        List<Group> groups = GroupUtil.getGroups(context);
        boolean pertenece = false;
        for (Group group : groups) {

            // Case-insensitive substring test, so "ADMIN" matches a group named "Admins Madrid";
            // the loop keeps going after a match, but the result stays true.
            if (group.getName().toUpperCase().contains(groupName.toUpperCase())) {
                pertenece = true;
            }
        }

        return pertenece;
    }

    /**
     * Returns the first group, in stored order, whose name contains groupName ignoring case, or
     * null when none does.
     */
    public static Group getGroupByName(Context context, String groupName) {

        List<Group> groups = GroupUtil.getGroups(context);
        for (Group group : groups) {

            if (group.getName().toUpperCase().contains(groupName.toUpperCase())) {
                return group;
            }
        }

        return null;
    }

}
