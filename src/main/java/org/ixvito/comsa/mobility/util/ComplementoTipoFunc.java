/*
 * Wraps the ComplementoTipo DAO from the app-wide DaoSession. It lists the types split by their
 * Ausencia flag, looks one up by id, and can also return the fixed set used for absences, count
 * the rows and clear the table.
 */
package org.ixvito.comsa.mobility.util;

import java.util.ArrayList;
import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.ComplementoTipo;
import org.ixvito.comsa.mobility.model.ComplementoTipoDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class ComplementoTipoFunc {
    private ComplementoTipoDao complementoTipoDao;

    public ComplementoTipoFunc(){
        DaoSession daoSession = MyApp.getDaoSession();
        complementoTipoDao = daoSession.getComplementoTipoDao();
    }

    /**
     * Only types whose Ausencia flag equals the argument, sorted by name; the rows are copied into
     * a new ArrayList so the caller owns a separate, modifiable list.
     */
    public List<ComplementoTipo> getAllComplemento(boolean ausencia) {
        List<ComplementoTipo> tempList = complementoTipoDao.queryBuilder().where(ComplementoTipoDao.Properties.Ausencia.eq(ausencia)).orderAsc(ComplementoTipoDao.Properties.NombreComplementoTipo).list();
        List<ComplementoTipo> list = new ArrayList<>();
        list.addAll(tempList);

        return list;
    }

    public void deleteAllComplementos() {
        complementoTipoDao.deleteAll();
    }

    /**
     * Looks up by the ComplementoTipoId property; the result is null when nothing matches.
     */
    public ComplementoTipo getComplementoTipoById(long complementoTipoId) {
        return complementoTipoDao.queryBuilder().where(ComplementoTipoDao.Properties.ComplementoTipoId.eq(complementoTipoId)).unique();
    }

    public long countAllComplementos() {
        return complementoTipoDao.count();
    }

    /**
     * Only the type with ComplementoTipoId 11; in() with a single value behaves as an equality
     * test.
     */
    public List<ComplementoTipo> getAllComplementoAusenciasAPP() {
        return complementoTipoDao.queryBuilder().where(ComplementoTipoDao.Properties.ComplementoTipoId.in(11)).list();
    }

}
