/*
 * Checks that role and group lists saved from JSON arrays drive the app's permission checks and
 * its home tiles. Each test saves through RoleUtil or GroupUtil with the Robolectric application
 * context, then reads the result back through the same utility or through HomeAppUtil. Roles must
 * match a whole name in any case, a role named Administrator passes every role check, and groups
 * match part of a name.
 */
package org.ixvito.comsa.mobility;

import android.content.Context;

import org.ixvito.comsa.mobility.model.APPItem;
import org.ixvito.comsa.mobility.model.Group;
import org.ixvito.comsa.mobility.model.Role;
import org.ixvito.comsa.mobility.util.GroupUtil;
import org.ixvito.comsa.mobility.util.HomeAppUtil;
import org.ixvito.comsa.mobility.util.RoleUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Roles and groups as GetUserSyncTask stores them, and what the app decides from them.
 */
@RunWith(RobolectricTestRunner.class)
public class PermisosTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Malformed text throws JSONException, which fails the test rather than saving anything.
     */
    private static JSONArray json(String s) throws JSONException {
        return new JSONArray(s);
    }

    @Test
    public void rolesMatchWholeNameIgnoringCaseAndAdministratorMatchesAll() throws JSONException {
        RoleUtil.saveRoles(json("[{\"roleId\":1,\"name\":\"mobility partes semanales\"},{\"roleId\":2,\"name\":\"RRHH\"}]"), context);
        assertTrue(RoleUtil.hasRole(context, Role.MOBILITY_PARTES_SEMANALES));
        assertTrue(RoleUtil.hasRole(context, Role.RRHH));
        assertFalse(RoleUtil.hasRole(context, Role.MOBILITY_WORKFLOW));
        // "Mobility" is only the start of a saved role name, so a false result shows that roles
        // match on the whole name.
        assertFalse(RoleUtil.hasRole(context, "Mobility"));
        // The expected count goes from 1 with these two roles to 2 with only Administrator saved,
        // so it is not the number of stored roles.
        assertEquals(1, RoleUtil.countPermissions(context));
        // The role was saved as "RRHH", so finding it by "rrhh" shows that the lookup ignores
        // case.
        assertEquals(2, RoleUtil.getRolebyName(context, "rrhh").getRoleId());

        RoleUtil.saveRoles(json("[{\"roleId\":9,\"name\":\"Administrator\"}]"), context);
        assertTrue(RoleUtil.hasRole(context, Role.MANTENIMIENTO_APK));
        assertEquals(2, RoleUtil.countPermissions(context));
        // The second save replaced the first list, and the Administrator override that hasRole
        // applies does not reach getRolebyName.
        assertNull(RoleUtil.getRolebyName(context, Role.RRHH));
    }

    @Test
    public void groupsMatchPartOfTheNameIgnoringCase() throws JSONException {
        // This runs before anything is saved, so no group permission is granted yet.
        assertFalse(GroupUtil.hasPermission(context, Group.GROUP_ALBARANES));
        GroupUtil.saveGroups(json("[{\"groupId\":20201,\"name\":\"Intranet ALBARANES\"},"
                + "{\"groupId\":20202,\"name\":\"Registro de Jornada\"}]"), context);
        assertTrue(GroupUtil.hasPermission(context, Group.GROUP_ALBARANES));
        assertTrue(GroupUtil.hasPermission(context, Group.GROUP_REGISTRO_DE_JORNADA));
        assertFalse(GroupUtil.hasPermission(context, Group.GROUP_AUSENCIAS));
        // The id comes from the saved entry whose name matched, 20201 here.
        assertEquals(20201, GroupUtil.getGroupByName(context, Group.GROUP_ALBARANES).getGroupId());
        assertNull(GroupUtil.getGroupByName(context, Group.GROUP_AUSENCIAS));
    }

    @Test
    public void homeTilesFollowRolesAndGroups() throws JSONException {
        // Both names are built from the constants, so they match exactly.
        RoleUtil.saveRoles(json("[{\"roleId\":1,\"name\":\"" + Role.MOBILITY_SOLICITUD_COMPRA + "\"}]"), context);
        GroupUtil.saveGroups(json("[{\"groupId\":20203,\"name\":\"" + Group.GROUP_AUSENCIAS + "\"}]"), context);
        List<Integer> ids = new ArrayList<>();
        for (APPItem item : HomeAppUtil.getApplications(context)) {
            ids.add(item.getId());
        }
        // List equality checks both the order and that no other tile is offered for these
        // permissions.
        List<Integer> expected = new ArrayList<>();
        expected.add(HomeAppUtil.APP_SOLICITUD_AUSENCIAS);
        expected.add(HomeAppUtil.APP_COMPRAS_URGENTES);
        assertEquals(expected, ids);
    }
}
