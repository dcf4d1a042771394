/*
 * Reads, updates and deletes locally stored push notifications through the shared DAO session,
 * filtered by user screen name and read flag and listed newest first by creation date.
 */
package org.ixvito.comsa.mobility.util;

import java.util.List;

import org.ixvito.comsa.mobility.app.MyApp;
import org.ixvito.comsa.mobility.model.DaoSession;
import org.ixvito.comsa.mobility.model.Push;
import org.ixvito.comsa.mobility.model.PushDao;

public class PushFunc {

    private PushDao _dao;

    public PushFunc(){
        DaoSession daoSession = MyApp.getDaoSession();
        _dao = daoSession.getPushDao();
    }

    public List<Push> getAllPushByScreenName(String screenName){
        return _dao.queryBuilder().where(PushDao.Properties.UserScreen.eq(screenName))
                .orderDesc(PushDao.Properties.CreateDate).list();
    }

    public Push getPushById(long pushId){
        return _dao.queryBuilder().where(PushDao.Properties.Id.eq(pushId)).unique();
    }

    public void deleteAll() {
        _dao.deleteAll();
    }

    public void update(Push push){
        // insertOrReplace inserts a new row or overwrites the one with the same key, so this also
        // saves new pushes.
        _dao.insertOrReplace(push);
    }

    public List<Push> getAllPush(String screenName, boolean read){
        return _dao.queryBuilder()
                .where(PushDao.Properties.Read.eq(read), PushDao.Properties.UserScreen.eq(screenName))
                .orderDesc(PushDao.Properties.CreateDate)
                .list();
    }

    public boolean hasNewPush(String screenName){
        // True when the user has at least one unread push; it loads the full list only to count
        // it.
        return  ( getAllPush(screenName, false).size() > 0);

    }

    public void delete(Push push){
        _dao.delete(push);
    }

}
