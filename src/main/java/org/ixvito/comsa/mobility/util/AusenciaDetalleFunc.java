/*
 * Wraps the AusenciaDetalle DAO from the app-wide DaoSession. Each detail row links to an absence
 * through AusenciaId and carries a FechaSolicitada timestamp in milliseconds. Most queries filter
 * on that absence id and order by the timestamp. The methods also cover counting, deleting, bulk
 * replacement, single upsert, lookup by exact timestamp and finding the earliest day of an
 * absence.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.AusenciaDetalle;
import org.ixvito.comsa.mobility.model.AusenciaDetalleDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class AusenciaDetalleFunc {

    private AusenciaDetalleDao _dao;

    public AusenciaDetalleFunc() {
        DaoSession daoSession = MyApp.getDaoSession();
        _dao = daoSession.getAusenciaDetalleDao();
    }

    public List<AusenciaDetalle> getAllAusenciaDetalle() {
        return _dao.queryBuilder().list();
    }

    /**
     * Counts the matching rows in the query itself, without loading the entities.
     */
    public long getCountAusenciaDetalleByAusenciaId(long ausenciaId) {
        return _dao.queryBuilder().where(AusenciaDetalleDao.Properties.AusenciaId.eq(ausenciaId)).count();
    }

    public List<AusenciaDetalle> getAllAusenciaDetalleByAusenciaId(long ausenciaId) {
        return _dao.queryBuilder().where(AusenciaDetalleDao.Properties.AusenciaId.eq(ausenciaId)).orderAsc(AusenciaDetalleDao.Properties.FechaSolicitada).list();
    }

    /**
     * Issues one delete per element rather than a single batch.
     */
    public void deleteAusenciaDetalle(List<AusenciaDetalle> list) {
        for (AusenciaDetalle ausenciaDetalle : list) {
            _dao.delete(ausenciaDetalle);
        }
    }

    public List<AusenciaDetalle> getAusenciaDetalleBloqueados(long usuarioId, int ejercicio) {
        return _dao.queryBuilder().where(AusenciaDetalleDao.Properties.AusenciaId.notEq(usuarioId))
                .orderAsc(AusenciaDetalleDao.Properties.CreateDate).list();
    }

    public void deleteAll() {
        _dao.deleteAll();
    }

    /**
     * Replaces the whole table: every existing row is deleted first, then the list is inserted in
     * one transaction, and the delete is not part of that transaction.
     */
    public void save(ArrayList<AusenciaDetalle> ausenciaDetalleArrayList) {
        _dao.deleteAll();
        _dao.insertInTx(ausenciaDetalleArrayList);
    }

    /**
     * Inserts the row, or overwrites the stored row that has the same key.
     */
    public void save(AusenciaDetalle ausenciaDetalle) {
        _dao.insertOrReplaceInTx(ausenciaDetalle);
    }

    public void deleteAusenciaDetalle(AusenciaDetalle ausenciaDetalle) {
        _dao.delete(ausenciaDetalle);
    }

    /**
     * The match is on the exact stored millisecond value, so a timestamp differing only in time of
     * day finds nothing.
     */
    public AusenciaDetalle getAusenciaDetalleByDate(long fechaSolicitada) {
        return _dao.queryBuilder().where(AusenciaDetalleDao.Properties.FechaSolicitada.eq(fechaSolicitada)).unique();
    }

    /**
     * Takes the single earliest FechaSolicitada of the absence; with no detail rows the Calendar
     * is never reset, so the result is the current moment.
     */
    public Date getFirstDayOfAusencia(long ausenciaId) {
        Calendar calendar = Calendar.getInstance();
        AusenciaDetalle detalle = _dao.queryBuilder().where(AusenciaDetalleDao.Properties.AusenciaId.eq(ausenciaId)).orderAsc(AusenciaDetalleDao.Properties.FechaSolicitada).limit(1).unique();
        if (detalle != null){
            calendar.setTimeInMillis(detalle.getFechaSolicitada());
        }
        return calendar.getTime();
    }

}
