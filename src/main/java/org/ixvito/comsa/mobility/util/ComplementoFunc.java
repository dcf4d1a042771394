/*
 * Wraps the Complemento DAO from the app-wide DaoSession to list every supplement sorted by name
 * ascending, count them and clear the table.
 */
package org.ixvito.comsa.mobility.util;

import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.Complemento;
import org.ixvito.comsa.mobility.model.ComplementoDao;
import org.ixvito.comsa.mobility.model.DaoSession;

public class ComplementoFunc {
    private ComplementoDao _complementoDao;

    public ComplementoFunc(){
        DaoSession daoSession = MyApp.getDaoSession();
        _complementoDao = daoSession.getComplementoDao();
    }

    public List<Complemento> getAllComplemento() {
        return _complementoDao.queryBuilder().orderAsc(ComplementoDao.Properties.NombreComplemento).list();
    }

    public long countAllComplementos() {
        return _complementoDao.count();
    }

    public void deleteAllComplementos() {
        _complementoDao.deleteAll();
    }
}
