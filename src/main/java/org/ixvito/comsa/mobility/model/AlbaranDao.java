/*
 * Maps Albaran to the SQLite table ALBARAN through greenDAO's AbstractDao, with albaranId as the
 * key stored in "_id". Four places describe the same sixteen columns in the same order and must
 * stay in step: the Properties ordinals, the column list in createTable, the 1-based indexes in
 * both bindValues overloads, and the cursor offsets in both readEntity methods. On insert greenDAO
 * binds the entity through bindValues and then passes the new row id to updateKeyAfterInsert,
 * which writes it back into the entity. On read, readKey and readEntity take columns starting at
 * the given cursor offset. The four String fields are the only nullable columns; every other
 * column is NOT NULL and is bound or read directly.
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
 * DAO for table "ALBARAN".
*/
public class AlbaranDao extends AbstractDao<Albaran, Long> {

    /**
     * createTable and dropTable embed the same name as a literal rather than using this constant,
     * so renaming the table means changing all three.
     */
    public static final String TABLENAME = "ALBARAN";

    /**
     * Properties of entity Albaran.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key, and its column is "_id" rather
         * than a name derived from the field. Each ordinal must equal the column's position in
         * createTable and its cursor offset in readEntity.
         */
        public final static Property AlbaranId = new Property(0, long.class, "albaranId", true, "_id");
        public final static Property CompanyId = new Property(1, long.class, "companyId", false, "COMPANY_ID");
        public final static Property GroupId = new Property(2, long.class, "groupId", false, "GROUP_ID");
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        /**
         * Comentario and the three other String properties are the only columns declared as TEXT
         * without NOT NULL, which is why the binding and reading code checks them for null.
         */
        public final static Property Comentario = new Property(4, String.class, "comentario", false, "COMENTARIO");
        public final static Property Tipo = new Property(5, int.class, "tipo", false, "TIPO");
        public final static Property FolderId = new Property(6, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property StatusByUserId = new Property(8, String.class, "statusByUserId", false, "STATUS_BY_USER_ID");
        public final static Property StatusByUserName = new Property(9, String.class, "statusByUserName", false, "STATUS_BY_USER_NAME");
        public final static Property StatusDate = new Property(10, long.class, "statusDate", false, "STATUS_DATE");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        public final static Property OrganizationId = new Property(12, long.class, "organizationId", false, "ORGANIZATION_ID");
        public final static Property FolderRepositoryId = new Property(13, long.class, "folderRepositoryId", false, "FOLDER_REPOSITORY_ID");
        public final static Property Latitud = new Property(14, double.class, "latitud", false, "LATITUD");
        public final static Property Longitud = new Property(15, double.class, "longitud", false, "LONGITUD");
    }


    /**
     * Used without a DaoSession; the second constructor also passes the session to the base class.
     */
    public AlbaranDao(DaoConfig config) {
        super(config);
    }
    
    public AlbaranDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ALBARAN" and
        // does nothing when the table already exists; with false, a second call fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring "_id" as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so the row
        // id returned by an insert equals the albaranId stored in the row.
        db.execSQL("CREATE TABLE " + constraint + "\"ALBARAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: albaranId
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"COMENTARIO\" TEXT," + // 4: comentario
                "\"TIPO\" INTEGER NOT NULL ," + // 5: tipo
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 6: folderId
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"STATUS_BY_USER_ID\" TEXT," + // 8: statusByUserId
                "\"STATUS_BY_USER_NAME\" TEXT," + // 9: statusByUserName
                "\"STATUS_DATE\" INTEGER NOT NULL ," + // 10: statusDate
                "\"USER_ID\" TEXT," + // 11: userId
                "\"ORGANIZATION_ID\" INTEGER NOT NULL ," + // 12: organizationId
                "\"FOLDER_REPOSITORY_ID\" INTEGER NOT NULL ," + // 13: folderRepositoryId
                "\"LATITUD\" REAL NOT NULL ," + // 14: latitud
                "\"LONGITUD\" REAL NOT NULL );"); // 15: longitud
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALBARAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Albaran entity) {
        // The statement is reused across entities, and a null String is simply not bound below;
        // clearing first resets every index to NULL, so a previous entity's value cannot leak into
        // a column that should be empty.
        stmt.clearBindings();
        // Bind indexes are 1-based, so the property with ordinal n goes to index n + 1; for
        // example, Comentario with ordinal 4 goes to index 5.
        stmt.bindLong(1, entity.getAlbaranId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getCreateDate());
 
        // When comentario is null, index 5 is skipped and the column gets SQL NULL through the
        // earlier clearBindings call; the other three String fields are handled the same way.
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(5, comentario);
        }
        stmt.bindLong(6, entity.getTipo());
        stmt.bindLong(7, entity.getFolderId());
        stmt.bindLong(8, entity.getStatus());
 
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(9, statusByUserId);
        }
 
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(10, statusByUserName);
        }
        stmt.bindLong(11, entity.getStatusDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
        stmt.bindLong(13, entity.getOrganizationId());
        stmt.bindLong(14, entity.getFolderRepositoryId());
        // The coordinates are bound as doubles into REAL columns; latitud goes to index 15 and
        // longitud to index 16, matching ordinals 14 and 15.
        stmt.bindDouble(15, entity.getLatitud());
        stmt.bindDouble(16, entity.getLongitud());
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two bodies must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Albaran entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAlbaranId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getCreateDate());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(5, comentario);
        }
        stmt.bindLong(6, entity.getTipo());
        stmt.bindLong(7, entity.getFolderId());
        stmt.bindLong(8, entity.getStatus());
 
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(9, statusByUserId);
        }
 
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(10, statusByUserName);
        }
        stmt.bindLong(11, entity.getStatusDate());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
        stmt.bindLong(13, entity.getOrganizationId());
        stmt.bindLong(14, entity.getFolderRepositoryId());
        stmt.bindDouble(15, entity.getLatitud());
        stmt.bindDouble(16, entity.getLongitud());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; the offset lets a query place these
        // columns after columns of other tables.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Albaran readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 0 through offset + 15 in ordinal order; only the TEXT columns are
        // checked with isNull, so SQL NULL becomes a Java null there, while the NOT NULL numeric
        // columns are read directly.
        Albaran entity = new Albaran( //
            cursor.getLong(offset + 0), // albaranId
            cursor.getLong(offset + 1), // companyId
            cursor.getLong(offset + 2), // groupId
            cursor.getLong(offset + 3), // createDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comentario
            cursor.getInt(offset + 5), // tipo
            cursor.getLong(offset + 6), // folderId
            cursor.getInt(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // statusByUserId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // statusByUserName
            cursor.getLong(offset + 10), // statusDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userId
            cursor.getLong(offset + 12), // organizationId
            cursor.getLong(offset + 13), // folderRepositoryId
            cursor.getDouble(offset + 14), // latitud
            cursor.getDouble(offset + 15) // longitud
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Albaran entity, int offset) {
        // Refreshes an existing instance in place rather than creating a new one; userTask is left
        // as it was because it has no column.
        entity.setAlbaranId(cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.getLong(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setComentario(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTipo(cursor.getInt(offset + 5));
        entity.setFolderId(cursor.getLong(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setStatusByUserId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatusByUserName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatusDate(cursor.getLong(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrganizationId(cursor.getLong(offset + 12));
        entity.setFolderRepositoryId(cursor.getLong(offset + 13));
        entity.setLatitud(cursor.getDouble(offset + 14));
        entity.setLongitud(cursor.getDouble(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Albaran entity, long rowId) {
        // Because "_id" aliases the rowid, the row id returned by the insert is the entity's key,
        // and it is copied into albaranId so later updates and deletes address the right row.
        entity.setAlbaranId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Albaran entity) {
        // A null entity yields a null key; otherwise the primitive albaranId is boxed, so a
        // non-null entity never has a null key.
        if(entity != null) {
            return entity.getAlbaranId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Albaran entity) {
        // Throws UnsupportedOperationException on every call rather than answering true or false.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated, not only
        // inserted or deleted.
        return true;
    }
    
}
