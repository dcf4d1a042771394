/*
 * Maps Push objects to the PUSH table for greenDAO. bindValues turns an entity into statement
 * parameters 1 to 6, readEntity turns cursor columns offset+0 to offset+5 back into one, and the
 * key methods use id as the _id primary key. The column order in createTable, Properties, the
 * binds and the reads is the same, and it has to stay so when a field is added.
 */
package org.ixvito.comsa.mobility.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH".
*/
public class PushDao extends AbstractDao<Push, Long> {

    public static final String TABLENAME = "PUSH";

    /**
     * Properties of entity Push.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. QueryBuilder conditions
         * built from these, for example on UserScreen or Read, use the column names given here.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserScreen = new Property(1, String.class, "userScreen", false, "USER_SCREEN");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property CreateDate = new Property(4, long.class, "createDate", false, "CREATE_DATE");
        public final static Property Read = new Property(5, boolean.class, "read", false, "READ");
    }


    public PushDao(DaoConfig config) {
        super(config);
    }
    
    public PushDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three text columns allow NULL. CREATE_DATE and READ are NOT NULL because they
        // come from primitive fields that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_SCREEN\" TEXT," + // 1: userScreen
                "\"TITLE\" TEXT," + // 2: title
                "\"MESSAGE\" TEXT," + // 3: message
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 4: createDate
                "\"READ\" INTEGER NOT NULL );"); // 5: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Push entity) {
        // The bindings are cleared first because the statement is reused between entities. Without
        // this, a null title would keep the previous push's title instead of being stored as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userScreen = entity.getUserScreen();
        if (userScreen != null) {
            stmt.bindString(2, userScreen);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getCreateDate());
        // SQLite has no boolean type, so read is stored as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Push entity) {
        // This does the same binding as the DatabaseStatement version above, but for the plain
        // Android statement; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userScreen = entity.getUserScreen();
        if (userScreen != null) {
            stmt.bindString(2, userScreen);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }
        stmt.bindLong(5, entity.getCreateDate());
        stmt.bindLong(6, entity.getRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Push readEntity(Cursor cursor, int offset) {
        // Any non-zero READ value counts as read, so a row holding 1 gives true and one holding 0
        // gives false.
        Push entity = new Push( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userScreen
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
            cursor.getLong(offset + 4), // createDate
            cursor.getShort(offset + 5) != 0 // read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Push entity, int offset) {
        // Refills an existing object in place from the same column offsets, for example when an
        // entity already held by the session is refreshed.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserScreen(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
        entity.setRead(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Push entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so rowId equals the id that was bound; a push saved with
        // id 1700 comes back with rowId 1700.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Push entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Push entity) {
        // id is a primitive long and never null, so greenDAO cannot tell a new push from a stored
        // one by its key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
