/*
 * Wraps the EZ DAO from the app-wide DaoSession with name-sorted listing, text search over name
 * and description, exact lookups by name or id, counting and clearing.
 */
package org.ixvito.comsa.mobility.util;

import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.EZ;
import org.ixvito.comsa.mobility.model.EZDao;

public class EZFunc {
    private EZDao _ezDao;

    public EZFunc(){
        DaoSession daoSession = MyApp.getDaoSession();
        _ezDao = daoSession.getEZDao();
    }

    public List<EZ> getAllEZ() {
        return _ezDao.queryBuilder().orderAsc(EZDao.Properties.NombreEZ).list();
    }

    /**
     * Matches rows whose name or description contains the text anywhere, sorted by name and capped
     * at 100. An empty nameSearch matches every row, and % or _ inside it act as wildcards because
     * they are not escaped.
     */
    public List<EZ> getAllEZNameContains(String nameSearch) {
        return _ezDao.queryBuilder().whereOr(EZDao.Properties.NombreEZ.like("%"+nameSearch+"%"), EZDao.Properties.Descripcion.like("%"+nameSearch+"%")).orderAsc(EZDao.Properties.NombreEZ).limit(100).list();
    }

    /**
     * Exact name match; unique() expects at most one row with that name.
     */
    public EZ getEZByName(String EZname){
        return _ezDao.queryBuilder().where(EZDao.Properties.NombreEZ.eq(EZname)).unique();
    }

    public EZ getEZById(long ezId){
        return _ezDao.queryBuilder().where(EZDao.Properties.EzId.eq(ezId)).unique();
    }

    public long countAllEZ() {
        return _ezDao.count();
    }

    public void deleteAllEZ() {
        _ezDao.deleteAll();
    }
}
