/*
 * Fills the greenDAO tables through MyApp's session and checks the selections made by the Func
 * helpers. The tests cover status filters that leave out rejected rows, newest-first ordering, a
 * purchase block that depends on age, and day bounds for parte details. Each case gives the
 * expected ids, so a change to a query's filter or sort shows up as a different list.
 */
package org.ixvito.comsa.mobility;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.SolicitudCompra;
import org.ixvito.comsa.mobility.util.AlbaranFunc;
import org.ixvito.comsa.mobility.util.AusenciaFunc;
import org.ixvito.comsa.mobility.util.CalendarManager;
import org.ixvito.comsa.mobility.util.ParteDetalleFunc;
import org.ixvito.comsa.mobility.util.ParteFunc;
import org.ixvito.comsa.mobility.util.SolicitudCompraFunc;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Func classes pick rows by status (and day) as the lists and notifications need.
 */
@RunWith(RobolectricTestRunner.class)
public class FuncStatusTest {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HORA = 60 * 60 * 1000L;

    private static Parte parte(long id, int status, boolean rechazado, int semana) {
        Parte p = new Parte();
        p.setParteId(id);
        p.setStatus(status);
        p.setRechazado(rechazado);
        p.setNumeroAno(2018);
        p.setNumeroSemana(semana);
        return p;
    }

    private static List<Long> ids(List<Parte> partes) {
        List<Long> ids = new ArrayList<>();
        for (Parte p : partes) {
            ids.add(p.getParteId());
        }
        return ids;
    }

    @Test
    public void partesByStatus() {
        DaoSession session = MyApp.getDaoSession();
        session.getParteDao().insert(parte(1, 2, false, 10));
        session.getParteDao().insert(parte(2, 1, false, 10));
        session.getParteDao().insert(parte(3, 1, true, 11));
        session.getParteDao().insert(parte(4, 1, true, 12));
        session.getParteDao().insert(parte(5, 0, false, 10));
        ParteFunc func = new ParteFunc();

        // Status 1 lists only parte 2, which is not rejected; the rejected partes 3 and 4 are left
        // out.
        assertEquals("[2]", ids(func.getAllPartesByStatus(1)).toString());
        // 4 = pending and rejected, newest week first
        assertEquals("[4, 3]", ids(func.getAllPartesByStatus(4)).toString());
        assertEquals("[1]", ids(func.getAllPartesByStatus(2)).toString());
        assertEquals("[5]", ids(func.getAllPartesByStatus(0)).toString());
        // The count is 3 for these five rows.
        assertEquals(3, func.getBorradoresCount());
        assertTrue(func.notificar());
    }

    @Test
    public void solicitudesByStatusAndBloqueoAfter24Hours() {
        DaoSession session = MyApp.getDaoSession();
        SolicitudCompraFunc func = new SolicitudCompraFunc();
        long ahora = CalendarManager.getInstance().getTimeInMillis();

        SolicitudCompra pendiente = new SolicitudCompra();
        pendiente.setSolicitudCompraId(1);
        pendiente.setStatus(1);
        SolicitudCompra rechazada = new SolicitudCompra();
        rechazada.setSolicitudCompraId(2);
        rechazada.setStatus(1);
        rechazada.setRechazado(true);
        SolicitudCompra sinAlbaran = new SolicitudCompra();
        sinAlbaran.setSolicitudCompraId(3);
        sinAlbaran.setStatus(6);
        // 23 hours old, below the 24 hours in the test name.
        sinAlbaran.setStatusDate(ahora - 23 * HORA);
        session.getSolicitudCompraDao().insert(pendiente);
        session.getSolicitudCompraDao().insert(rechazada);
        session.getSolicitudCompraDao().insert(sinAlbaran);

        // Rejected solicitud 2 is left out of status 1.
        assertEquals(1, func.getAllSolicitudesByStatus(1).size());
        assertEquals(1, func.getAllSolicitudesByStatus(1).get(0).getSolicitudCompraId());
        assertTrue(func.notificar());
        assertFalse(func.bloqueoAddCompras());

        // 25 hours crosses the limit; update writes the changed date, since changing the entity
        // alone does not persist it.
        sinAlbaran.setStatusDate(ahora - 25 * HORA);
        session.getSolicitudCompraDao().update(sinAlbaran);
        assertTrue(func.bloqueoAddCompras());
    }

    @Test
    public void albaranesAndAusenciasByStatusNewestFirst() {
        DaoSession session = MyApp.getDaoSession();
        for (int i = 1; i <= 3; i++) {
            Albaran albaran = new Albaran();
            albaran.setAlbaranId(i);
            albaran.setStatus(i == 2 ? 1 : 0);
            // Create dates of 1, 2 and 3 hours after epoch make id 3 the newest.
            albaran.setCreateDate(i * HORA);
            session.getAlbaranDao().insert(albaran);

            Ausencia ausencia = new Ausencia();
            ausencia.setAusenciaId(i);
            ausencia.setStatus(i == 2 ? 2 : 1);
            ausencia.setCreateDate(i * HORA);
            session.getAusenciaDao().insert(ausencia);
        }

        List<Albaran> borradores = new AlbaranFunc().getAllAlbaranesByStatus(0);
        assertEquals(2, borradores.size());
        // The status-0 albaranes are 1 and 3; 3 comes first as the newest.
        assertEquals(3, borradores.get(0).getAlbaranId());
        List<Ausencia> pendientes = new AusenciaFunc().getAllAusenciaByStatus(1);
        assertEquals(2, pendientes.size());
        assertEquals(3, pendientes.get(0).getAusenciaId());
        assertEquals(2, new AusenciaFunc().getAllAusenciaByStatus(2).get(0).getAusenciaId());
    }

    @Test
    public void parteDetallesOfOneDayInOrder() {
        DaoSession session = MyApp.getDaoSession();
        Calendar dia = CalendarManager.getInstance();
        dia.set(2018, Calendar.MARCH, 5, 0, 0, 0);
        // set(year, month, day, h, m, s) keeps the current milliseconds, so clearing them makes
        // inicioDia exactly midnight.
        dia.set(Calendar.MILLISECOND, 0);
        long inicioDia = dia.getTimeInMillis();
        // Rows are {id, parteId, start}: 1 at 14:00, 2 at 08:00, 3 at the next midnight, 4 one
        // millisecond before this day, 5 at 09:00 but for parte 8.
        long[][] detalles = {
                {1, 7, inicioDia + 14 * HORA}, {2, 7, inicioDia + 8 * HORA},
                {3, 7, inicioDia + 24 * HORA}, {4, 7, inicioDia - 1}, {5, 8, inicioDia + 9 * HORA}};
        for (long[] d : detalles) {
            ParteDetalle detalle = new ParteDetalle();
            detalle.setParteDetalleId(d[0]);
            detalle.setParteId(d[1]);
            detalle.setFechaInicio(d[2]);
            detalle.setFechaFin(d[2] + HORA);
            session.getParteDetalleDao().insert(detalle);
        }
        ParteDetalleFunc func = new ParteDetalleFunc();

        // Noon of 5 March selects 2 then 1; 3 and 4 fall outside the inclusive day bounds and 5
        // belongs to another parte.
        List<ParteDetalle> delDia = func.getParteDetalleByDay(inicioDia + 12 * HORA, 7);
        assertEquals(2, delDia.size());
        assertEquals(2, delDia.get(0).getParteDetalleId());
        assertEquals(1, delDia.get(1).getParteDetalleId());
        // All four details of parte 7, whatever their day.
        assertEquals(4, func.getAllParteDetallesByParteId(7).size());

        func.deleteParteDetalle(delDia);
        // Details 3 and 4 remain.
        assertEquals(2, func.getAllParteDetallesByParteId(7).size());
        func.deleteAllParteDetalles();
        // deleteAll also removes detail 5 of parte 8.
        assertEquals(0, session.getParteDetalleDao().count());
    }
}
