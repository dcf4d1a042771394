package org.ixvito.comsa.mobility.app;

import android.app.Application;

import org.greenrobot.greendao.database.Database;
import org.ixvito.comsa.mobility.model.DaoMaster;
import org.ixvito.comsa.mobility.model.DaoSession;

/**
 * Opens the local database when the app starts and keeps the one DaoSession every Func class and
 * task uses.
 */
public class MyApp extends Application {

    private static final String DATABASE_NAME = "comsa-db";

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DATABASE_NAME);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
