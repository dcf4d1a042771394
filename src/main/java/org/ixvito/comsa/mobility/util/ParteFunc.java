/*
 * Queries and clears locally stored weekly reports (partes) through the shared DAO session.
 * Reports are filtered by a numeric status and by a rejected flag stored as the text of a boolean,
 * and are ordered by year and week number. getAllPartesByStatus maps the pseudo-status 4 to
 * pending rejected reports, which getBorradoresCount adds to the drafts and notificar uses to
 * decide whether to alert.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Parte;
import org.ixvito.comsa.mobility.model.ParteDao;

public class ParteFunc {

    private ParteDao _parteDao;

    public ParteFunc(){
        DaoSession daoSession = MyApp.getDaoSession();
        _parteDao = daoSession.getParteDao();
    }

    public Parte getParteById(long parteId){
        // unique() returns null when no report has this id.
        return _parteDao.queryBuilder().where(ParteDao.Properties.ParteId.eq(parteId)).unique();
    }

    public List<Parte> getAllPartes(){
        // Oldest first: ascending by year, then by week within a year.
        return _parteDao.queryBuilder().orderAsc(ParteDao.Properties.NumeroAno, ParteDao.Properties.NumeroSemana).list();
    }
    /**
     * El estado 4 devuelve los partes pendientes (estado 1) que han sido rechazados.
     * */
    public List<Parte> getAllPartesByStatus(int status){
        // Any status other than 0, 1, 2 or 4 skips every case and returns this empty list; every
        // case below sorts newest first.
        List<Parte> partes = new ArrayList<Parte>();
        switch (status){
            case 0:
                partes =  _parteDao.queryBuilder().where(ParteDao.Properties.Status.eq(status))
                        .orderDesc(ParteDao.Properties.NumeroAno, ParteDao.Properties.NumeroSemana).list();
                break;
            case 1:
                // Pending reports that were not rejected; the rejected ones are served by case 4
                // instead, so the two sets never overlap.
                partes =  _parteDao.queryBuilder().where(ParteDao.Properties.Status.eq(status),
                        ParteDao.Properties.Rechazado.eq(Boolean.toString(false)) )
                        .orderDesc(ParteDao.Properties.NumeroAno, ParteDao.Properties.NumeroSemana).list();
                break;
           case 2:
               partes =  _parteDao.queryBuilder().where(ParteDao.Properties.Status.eq(status))
                       .orderDesc(ParteDao.Properties.NumeroAno, ParteDao.Properties.NumeroSemana).list();
                break;
            case 4:
                //todos los partes que estan pendientes y rechazados.
                partes =  _parteDao.queryBuilder()
                        .where(
                                ParteDao.Properties.Status.eq(1),
                                ParteDao.Properties.Rechazado.eq(Boolean.toString(true)))
                        .orderDesc(ParteDao.Properties.NumeroAno, ParteDao.Properties.NumeroSemana).list();
                break;

        }


        return partes;
    }

    public int getBorradoresCount(){
        List<Parte> partes = new ArrayList<Parte>();
        int numBorradores = 0;
        //todos los partes que estan borrador.


        numBorradores =  _parteDao.queryBuilder().where(ParteDao.Properties.Status.eq(2))
                .list().size();
        // Rejected pending reports count as drafts too; for example, 3 reports with status 2 and 1
        // rejected pending report give 4.
        partes =  _parteDao.queryBuilder()
                .where(
                        ParteDao.Properties.Status.eq(1),
                        ParteDao.Properties.Rechazado.eq(Boolean.toString(true)))
                .list();

        return numBorradores + partes.size();
    }

    public void deleteAllPartes(){
        _parteDao.deleteAll();
    }

    public boolean notificar(){
        // True when at least one pending report is rejected.
        int num = getAllPartesByStatus(4).size();
        if(num > 0)
            return true;
        else
            return false;
    }

    public long countAllPartes(){
        return _parteDao.count();
    }
}
