/*
 * Defines the greenDAO mapping for the EZ table, whose primary key is the "_id" column holding
 * ezId as a Long. createTable and dropTable build the schema, the bindValues overloads write the
 * five fields in column order, and readEntity and readKey rebuild entities and keys from a cursor
 * row. After an insert, updateKeyAfterInsert writes the new row id back into the entity. Column
 * ordinals in Properties, the CREATE TABLE text, the bind indexes 1 to 5 and the cursor offsets 0
 * to 4 must stay in step.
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
 * DAO for table "EZ".
*/
public class EZDao extends AbstractDao<EZ, Long> {

    public static final String TABLENAME = "EZ";

    /**
     * Properties of entity EZ.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ezId as the primary key, mapped to the "_id" column.
         */
        public final static Property EzId = new Property(0, long.class, "ezId", true, "_id");
        public final static Property NombreEZ = new Property(1, String.class, "nombreEZ", false, "NOMBRE_EZ");
        public final static Property StatusOrden = new Property(2, int.class, "statusOrden", false, "STATUS_ORDEN");
        public final static Property Descripcion = new Property(3, String.class, "descripcion", false, "DESCRIPCION");
        public final static Property CreateDate = new Property(4, long.class, "createDate", false, "CREATE_DATE");
    }


    public EZDao(DaoConfig config) {
        super(config);
    }
    
    public EZDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EZ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ezId
                "\"NOMBRE_EZ\" TEXT NOT NULL ," + // 1: nombreEZ
                "\"STATUS_ORDEN\" INTEGER NOT NULL ," + // 2: statusOrden
                "\"DESCRIPCION\" TEXT," + // 3: descripcion
                "\"CREATE_DATE\" INTEGER NOT NULL );"); // 4: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EZ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EZ entity) {
        // Clearing stops a null description from inheriting the previous row's bound value in slot
        // 4.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEzId());
        // nombreEZ is bound unconditionally; Android's bindString rejects null, and the column is
        // NOT NULL, so every EZ saved must have a name.
        stmt.bindString(2, entity.getNombreEZ());
        stmt.bindLong(3, entity.getStatusOrden());
 
        String descripcion = entity.getDescripcion();
        // Only the description may be null; leaving slot 4 unbound stores SQL NULL.
        if (descripcion != null) {
            stmt.bindString(4, descripcion);
        }
        stmt.bindLong(5, entity.getCreateDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EZ entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getEzId());
        stmt.bindString(2, entity.getNombreEZ());
        stmt.bindLong(3, entity.getStatusOrden());
 
        String descripcion = entity.getDescripcion();
        if (descripcion != null) {
            stmt.bindString(4, descripcion);
        }
        stmt.bindLong(5, entity.getCreateDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's part of the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public EZ readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their ordinal, so the same code serves rows that have
        // other columns in front.
        EZ entity = new EZ( //
            cursor.getLong(offset + 0), // ezId
            cursor.getString(offset + 1), // nombreEZ
            cursor.getInt(offset + 2), // statusOrden
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // descripcion
            cursor.getLong(offset + 4) // createDate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EZ entity, int offset) {
        entity.setEzId(cursor.getLong(offset + 0));
        entity.setNombreEZ(cursor.getString(offset + 1));
        entity.setStatusOrden(cursor.getInt(offset + 2));
        entity.setDescripcion(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EZ entity, long rowId) {
        // The rowId SQLite returns for the insert becomes the entity's id, so an insert yielding
        // row 42 leaves ezId at 42 and returns 42 as the key.
        entity.setEzId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EZ entity) {
        // A null entity yields a null key; otherwise ezId is boxed to Long.
        if(entity != null) {
            return entity.getEzId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EZ entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
