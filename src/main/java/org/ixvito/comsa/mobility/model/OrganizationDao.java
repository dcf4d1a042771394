/*
 * Maps Organization objects to the ORGANIZATION table for greenDAO. bindValues writes an entity
 * into an insert or update statement, the readEntity methods build or refill one from a cursor
 * row, and the key methods tie organizationId to the _id column. The positions must stay in step:
 * statement parameter 1 and cursor offset 0 are organizationId, and parameter 2 and offset 1 are
 * name.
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
 * DAO for table "ORGANIZATION".
*/
public class OrganizationDao extends AbstractDao<Organization, Long> {

    public static final String TABLENAME = "ORGANIZATION";

    /**
     * Properties of entity Organization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * organizationId is the primary key in _id, so the portal's organization id is also the
         * local row key, and saving the same id again targets the same row.
         */
        public final static Property OrganizationId = new Property(0, long.class, "organizationId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }


    public OrganizationDao(DaoConfig config) {
        super(config);
    }
    
    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORGANIZATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: organizationId
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORGANIZATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Organization entity) {
        // The bindings are cleared first because greenDAO reuses compiled statements. Without
        // this, a null name would keep the previous entity's name, whereas an unbound parameter is
        // written as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOrganizationId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Organization entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getOrganizationId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Organization readEntity(Cursor cursor, int offset) {
        // A NULL NAME column comes back as a null name, which matches how bindValues stores a
        // null.
        Organization entity = new Organization( //
            cursor.getLong(offset + 0), // organizationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Organization entity, int offset) {
        entity.setOrganizationId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Organization entity, long rowId) {
        // For an INTEGER PRIMARY KEY the SQLite rowid is the _id itself, so an insert with
        // organizationId 42 gets rowId 42 and the entity keeps its value.
        entity.setOrganizationId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Organization entity) {
        if(entity != null) {
            return entity.getOrganizationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Organization entity) {
        // organizationId is a primitive long and can never be null, so there is no "no key yet"
        // state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
