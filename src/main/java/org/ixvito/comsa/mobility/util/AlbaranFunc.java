/*
 * Wraps the Albaran DAO taken from the app-wide DaoSession so callers can load, update, delete,
 * bulk-insert, filter by status and count Albaran rows. Each call goes straight to the DAO, and
 * this class keeps no state of its own beyond that DAO.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Albaran;
import org.ixvito.comsa.mobility.model.AlbaranDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class AlbaranFunc {

    private AlbaranDao _albaranDao;

    public AlbaranFunc() {
        DaoSession daoSession = MyApp.getDaoSession();
        _albaranDao = daoSession.getAlbaranDao();
    }

    public List<Albaran> getAllAlbaranes() {
        return _albaranDao.loadAll();
    }

    /**
     * Loads the stored row by albaranId, overwrites its type, organization, comment and status,
     * then writes the whole entity back, so every other column keeps its stored value.
     */
    public void updateAlbaran(long albaranId, int tipo, long organizacionId, String comentario, int status) {
        Albaran albaran = _albaranDao.load(albaranId);
        albaran.setTipo(tipo);
        albaran.setOrganizationId(organizacionId);
        albaran.setComentario(comentario);
        albaran.setStatus(status);
        _albaranDao.update(albaran);
    }

    public void updateAlbaran(Albaran albaran) {
        _albaranDao.update(albaran);
    }

    public void deleteAlbaran(Albaran albaran) {
        _albaranDao.delete(albaran);
    }

    public void deleteAll() {
        _albaranDao.deleteAll();
    }

    /**
     * Adds the whole list in one transaction without clearing existing rows first.
     */
    public void insert(ArrayList<Albaran> albaranArrayList) {
        _albaranDao.insertInTx(albaranArrayList);
    }

    /**
     * Only rows with the given status, newest CreateDate first.
     */
    public List<Albaran> getAllAlbaranesByStatus(int status) {
        return _albaranDao.queryBuilder().where(AlbaranDao.Properties.Status.eq(status)).orderDesc(AlbaranDao.Properties.CreateDate).list();
    }

    public long countAllAlbaranes() {
        return _albaranDao.count();
    }
}
