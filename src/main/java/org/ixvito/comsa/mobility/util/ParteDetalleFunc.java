/*
 * Reads and deletes rows of the ParteDetalle table through the DAO of MyApp's shared DaoSession;
 * the two queries return rows ordered by FechaInicio, earliest first.
 */
package org.ixvito.comsa.mobility.util;

import java.util.Date;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.ParteDetalle;
import org.ixvito.comsa.mobility.model.ParteDetalleDao;

/**
 * Queries and writes for the ParteDetalle table of the app-wide session.
 */
public class ParteDetalleFunc {

    /**
     * Taken once in the constructor, so MyApp's DaoSession must exist before an instance is
     * created.
     */
    private ParteDetalleDao _dao;

    public ParteDetalleFunc() {
        DaoSession daoSession = MyApp.getDaoSession();
        _dao = daoSession.getParteDetalleDao();
    }

    public List<ParteDetalle> getAllParteDetallesByParteId(long parteId) {
        return _dao.queryBuilder().where(ParteDetalleDao.Properties.ParteId.eq(parteId))
                .orderAsc(ParteDetalleDao.Properties.FechaInicio).list();
    }

    /**
     * Details of the parte that start on the day of dayMillis (Madrid time), earliest first.
     */
    public List<ParteDetalle> getParteDetalleByDay(long dayMillis, long parteId) {
        Date day = new Date(dayMillis);
        // between is inclusive at both ends, from 00:00:00.000 to 23:59:59.999 of the day, so a
        // detail starting exactly at the next midnight counts for the next day.
        return _dao.queryBuilder().where(ParteDetalleDao.Properties.ParteId.eq(parteId),
                ParteDetalleDao.Properties.FechaInicio.between(Utils.getStartOfDay(day).getTime(), Utils.getEndOfDay(day).getTime()))
                .orderAsc(ParteDetalleDao.Properties.FechaInicio).list();
    }

    public void deleteAllParteDetalles() {
        // Clears the whole table, for every parte, not just one.
        _dao.deleteAll();
    }

    public void deleteParteDetalle(List<ParteDetalle> list) {
        // Deletes the given rows in a single transaction.
        _dao.deleteInTx(list);
    }

}
