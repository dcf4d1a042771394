/*
 * Checks, under Robolectric, the database that MyApp opens. One test compares the tables listed in
 * sqlite_master with the tables of the session's DAOs and finds them empty. The other writes
 * Organization, AusenciaDetalle and Push rows and reads them back through the session and the Func
 * helpers.
 */
package org.ixvito.comsa.mobility;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Organization;
import org.ixvito.comsa.mobility.model.Push;
import org.ixvito.comsa.mobility.util.OrganizacionFunc;
import org.ixvito.comsa.mobility.util.PushFunc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * MyApp opens a fresh database whose session has a table for every DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void freshDatabaseHasEveryTable() {
        DaoSession session = MyApp.getDaoSession();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists the database's tables by name, for comparison with each DAO's table
        // name.
        Cursor c = session.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        // 11 is the number of DAOs the session registers; adding or removing an entity changes
        // this count.
        assertEquals(11, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
            // A count of 0 for each DAO shows the database starts empty.
            assertEquals(0, dao.count());
        }
    }

    @Test
    public void newEntitiesRoundTrip() {
        DaoSession session = MyApp.getDaoSession();

        ArrayList<Organization> orgs = new ArrayList<>();
        // Ids are inserted out of order; the expected order, Barcelona (11) then Zaragoza (12),
        // holds both by id and by name, so the test passes under either sort.
        orgs.add(new Organization(12, "Zaragoza"));
        orgs.add(new Organization(11, "Barcelona"));
        session.getOrganizationDao().insertInTx(orgs);
        List<Organization> sorted = new OrganizacionFunc().getAllOrganizaciones();
        assertEquals("Barcelona", sorted.get(0).toString());
        assertEquals(12, sorted.get(1).getOrganizationId());

        AusenciaDetalle detalle = new AusenciaDetalle(5, 3, 1, 2, 1520208000000L, 0, 0, 0.75, "tarde");
        session.getAusenciaDetalleDao().insert(detalle);
        // clear empties the session's identity cache, so load reads the row back from SQLite
        // instead of returning the same object.
        session.clear();
        AusenciaDetalle leido = session.getAusenciaDetalleDao().load(5L);
        assertEquals(0.75, leido.getTotalHoras(), 0);
        assertEquals(1520208000000L, leido.getFechaSolicitada());
        assertEquals("tarde", leido.getComentario());

        PushFunc pushFunc = new PushFunc();
        pushFunc.update(new Push(1, "test", "Parte", "Parte rechazado", 100, true));
        // With only a push whose last argument is true, hasNewPush is false for its screen name.
        assertFalse(pushFunc.hasNewPush("test"));
        pushFunc.update(new Push(2, "test", "Parte", "Parte aprobado", 200, false));
        // A push with false as its last argument makes it true for "test" only; "otro" has no
        // pushes.
        assertTrue(pushFunc.hasNewPush("test"));
        assertFalse(pushFunc.hasNewPush("otro"));
        // Push 2 is listed before push 1.
        assertEquals(2, pushFunc.getAllPushByScreenName("test").get(0).getId());
    }
}
