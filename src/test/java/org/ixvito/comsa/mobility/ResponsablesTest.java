/*
 * Checks how PreferencesUtil stores a two-entry responsables array, where the first entry is the
 * operaciones contact and the second is the tecnico contact. An entry with userId 0 is expected to
 * count as absent. Each save replaces the previous pair.
 */
package org.ixvito.comsa.mobility;

import android.content.Context;

import org.ixvito.comsa.mobility.util.PreferencesUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The responsables as GetUserSyncTask stores them: operaciones first, then tecnico.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponsablesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void responsablesAreOperacionesThenTecnico() throws JSONException {
        // Nothing has been saved yet, so the check must report false.
        assertFalse(PreferencesUtil.hasResponsables(context));
        // The second entry has userId 0 and an empty name, and the test expects it to count as no
        // tecnico.
        PreferencesUtil.saveResponsables(new JSONArray("[{\"userId\":31,\"fullName\":\"Ana Ruiz\",\"telefono\":\"600000001\"},"
                + "{\"userId\":0,\"fullName\":\"\"}]"), context);
        assertTrue(PreferencesUtil.hasResponsables(context));
        assertTrue(PreferencesUtil.hasResponsableOperaciones(context));
        assertFalse(PreferencesUtil.hasResponsablesTecnico(context));
        assertEquals("Ana Ruiz", PreferencesUtil.getResponsableById(context, 31).getFullName());
        // Id 32 is not in this save, so the lookup returns null.
        assertNull(PreferencesUtil.getResponsableById(context, 32));

        // This save replaces the first one, so user 31 is gone and the operaciones slot is now
        // empty.
        PreferencesUtil.saveResponsables(new JSONArray("[{\"userId\":0},{\"userId\":32,\"fullName\":\"Luis Gil\"}]"), context);
        assertFalse(PreferencesUtil.hasResponsableOperaciones(context));
        assertTrue(PreferencesUtil.hasResponsablesTecnico(context));
        // This entry has no telefono field, and the test expects null rather than an empty string.
        assertNull(PreferencesUtil.getResponsableById(context, 32).getTelefono());
    }
}
