/*
 * Wraps the Ausencia DAO from the app-wide DaoSession and provides load-all, upsert, delete,
 * lookup and existence check by AusenciaId, bulk insert, status filtering and counting of
 * absences.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Ausencia;
import org.ixvito.comsa.mobility.model.AusenciaDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class AusenciaFunc {

    private AusenciaDao _dao;

    public AusenciaFunc (){
        DaoSession daoSession = MyApp.getDaoSession();
        _dao = daoSession.getAusenciaDao();
    }

    public List<Ausencia> getAllAusencia() {
        return _dao.loadAll();
    }

    /**
     * insertOrReplace lets the same call create a new absence or overwrite the stored one with the
     * same key.
     */
    public void updateAusencia(Ausencia ausencia) {
        _dao.insertOrReplaceInTx(ausencia);
    }

    public void deleteAusencia(Ausencia ausencia) {
        _dao.delete(ausencia);
    }

    public void deleteAll() {
        _dao.deleteAll();
    }

    /**
     * Matches on the AusenciaId property; existeAusencia treats a null result as "not stored".
     */
    public Ausencia getAusenciaById(long ausenciaId) {
        return _dao.queryBuilder().where(AusenciaDao.Properties.AusenciaId.eq(ausenciaId)).unique();
    }

    public boolean existeAusencia(long ausenciaId){
        return getAusenciaById(ausenciaId) != null;
    }

    public void insert(ArrayList<Ausencia> ausenciaArrayList) {
        _dao.insertInTx(ausenciaArrayList);
    }

    /**
     * Newest CreateDate first.
     */
    public List<Ausencia> getAllAusenciaByStatus(int status) {
        return _dao.queryBuilder().where(AusenciaDao.Properties.Status.eq(status)).orderDesc(AusenciaDao.Properties.CreateDate).list();
    }

    public long countAllAusencias() {
        return _dao.count();
    }

}
