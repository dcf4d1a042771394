/*
 * Maps SolicitudCompra objects to rows of the SOLICITUD_COMPRA SQLite table through greenDAO's
 * AbstractDao, which calls the hooks here when it inserts, updates and loads entities. Properties
 * fixes each field's ordinal and column name, and the same order is repeated in createTable's
 * column list, in bindValues (bind index = ordinal + 1) and in both readEntity methods (cursor
 * column = offset + ordinal), so all four must be changed together. The key is the primitive
 * solicitudCompraId held in the _id column. Primitive fields map to NOT NULL columns, String
 * fields to nullable TEXT, and the boolean to an INTEGER holding 0 or 1.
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
 * DAO for table "SOLICITUD_COMPRA".
 */
public class SolicitudCompraDao extends AbstractDao<SolicitudCompra, Long> {

    /**
     * Must match the table name hard-coded in the SQL of createTable and dropTable, which do not
     * read this constant.
     */
    public static final String TABLENAME = "SOLICITUD_COMPRA";

    /**
     * Properties of entity SolicitudCompra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name; only this one is the key, stored under the _id column name.
         */
        public final static Property SolicitudCompraId = new Property(0, long.class, "solicitudCompraId", true, "_id");
        public final static Property CreateDate = new Property(1, long.class, "createDate", false, "CREATE_DATE");
        public final static Property EzId = new Property(2, long.class, "ezId", false, "EZ_ID");
        public final static Property Proveedor = new Property(3, String.class, "proveedor", false, "PROVEEDOR");
        public final static Property Pedido = new Property(4, String.class, "pedido", false, "PEDIDO");
        public final static Property Comentario = new Property(5, String.class, "comentario", false, "COMENTARIO");
        public final static Property FolderId = new Property(6, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Latitud = new Property(7, double.class, "latitud", false, "LATITUD");
        public final static Property Longitud = new Property(8, double.class, "longitud", false, "LONGITUD");
        public final static Property CompanyId = new Property(9, long.class, "companyId", false, "COMPANY_ID");
        public final static Property GroupId = new Property(10, long.class, "groupId", false, "GROUP_ID");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property StatusByUserId = new Property(12, String.class, "statusByUserId", false, "STATUS_BY_USER_ID");
        public final static Property StatusByUserName = new Property(13, String.class, "statusByUserName", false, "STATUS_BY_USER_NAME");
        public final static Property StatusDate = new Property(14, long.class, "statusDate", false, "STATUS_DATE");
        public final static Property UserID = new Property(15, String.class, "userID", false, "USER_ID");
        public final static Property ComentarioRechazo = new Property(16, String.class, "comentarioRechazo", false, "COMENTARIO_RECHAZO");
        public final static Property Rechazado = new Property(17, boolean.class, "rechazado", false, "RECHAZADO");
        public final static Property OrganizationId = new Property(18, long.class, "organizationId", false, "ORGANIZATION_ID");
        public final static Property FolderRepositoryId = new Property(19, long.class, "folderRepositoryId", false, "FOLDER_REPOSITORY_ID");
        public final static Property TransitionName = new Property(20, String.class, "transitionName", false, "TRANSITION_NAME");
    }


    /**
     * Builds the DAO without a DaoSession, for use on a config alone.
     */
    public SolicitudCompraDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to AbstractDao along with the config.
     */
    public SolicitudCompraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for long, double, int and boolean fields are NOT NULL because those Java types
        // cannot hold null, while String fields become nullable TEXT; column order here follows
        // the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"SOLICITUD_COMPRA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: solicitudCompraId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 1: createDate
                "\"EZ_ID\" INTEGER NOT NULL ," + // 2: ezId
                "\"PROVEEDOR\" TEXT," + // 3: proveedor
                "\"PEDIDO\" TEXT," + // 4: pedido
                "\"COMENTARIO\" TEXT," + // 5: comentario
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 6: folderId
                "\"LATITUD\" REAL NOT NULL ," + // 7: latitud
                "\"LONGITUD\" REAL NOT NULL ," + // 8: longitud
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 9: companyId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 10: groupId
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"STATUS_BY_USER_ID\" TEXT," + // 12: statusByUserId
                "\"STATUS_BY_USER_NAME\" TEXT," + // 13: statusByUserName
                "\"STATUS_DATE\" INTEGER NOT NULL ," + // 14: statusDate
                "\"USER_ID\" TEXT," + // 15: userID
                "\"COMENTARIO_RECHAZO\" TEXT," + // 16: comentarioRechazo
                "\"RECHAZADO\" INTEGER NOT NULL ," + // 17: rechazado
                "\"ORGANIZATION_ID\" INTEGER NOT NULL ," + // 18: organizationId
                "\"FOLDER_REPOSITORY_ID\" INTEGER NOT NULL ," + // 19: folderRepositoryId
                "\"TRANSITION_NAME\" TEXT);"); // 20: transitionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOLICITUD_COMPRA\"";
        db.execSQL(sql);
    }

    /**
     * Binds every column of one entity to an insert or update statement, in the column order of
     * the table, using 1-based bind indexes, so ordinal 3 (proveedor) goes to index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SolicitudCompra entity) {
        // Statements are reused between entities and null strings are skipped below, so without
        // clearing, a null field would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
        // The key is a primitive long, so it is bound on every insert; because _id is INTEGER
        // PRIMARY KEY it becomes the row's SQLite rowid.
        stmt.bindLong(1, entity.getSolicitudCompraId());
        stmt.bindLong(2, entity.getCreateDate());
        stmt.bindLong(3, entity.getEzId());
 
        // A null String is left unbound, which SQLite treats as NULL; the same pattern is used for
        // each nullable TEXT column.
        String proveedor = entity.getProveedor();
        if (proveedor != null) {
            stmt.bindString(4, proveedor);
        }
 
        String pedido = entity.getPedido();
        if (pedido != null) {
            stmt.bindString(5, pedido);
        }
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(6, comentario);
        }
        stmt.bindLong(7, entity.getFolderId());
        stmt.bindDouble(8, entity.getLatitud());
        stmt.bindDouble(9, entity.getLongitud());
        stmt.bindLong(10, entity.getCompanyId());
        stmt.bindLong(11, entity.getGroupId());
        // The int status is widened to long for the INTEGER column and read back with getInt.
        stmt.bindLong(12, entity.getStatus());
 
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(13, statusByUserId);
        }
 
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(14, statusByUserName);
        }
        stmt.bindLong(15, entity.getStatusDate());
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(16, userID);
        }
 
        String comentarioRechazo = entity.getComentarioRechazo();
        if (comentarioRechazo != null) {
            stmt.bindString(17, comentarioRechazo);
        }
        // The boolean is stored as 1 for true and 0 for false, matching the != 0 test used when
        // reading.
        stmt.bindLong(18, entity.getRechazado() ? 1L: 0L);
        stmt.bindLong(19, entity.getOrganizationId());
        stmt.bindLong(20, entity.getFolderRepositoryId());
 
        String transitionName = entity.getTransitionName();
        if (transitionName != null) {
            stmt.bindString(21, transitionName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; the two
     * must stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SolicitudCompra entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSolicitudCompraId());
        stmt.bindLong(2, entity.getCreateDate());
        stmt.bindLong(3, entity.getEzId());
 
        String proveedor = entity.getProveedor();
        if (proveedor != null) {
            stmt.bindString(4, proveedor);
        }
 
        String pedido = entity.getPedido();
        if (pedido != null) {
            stmt.bindString(5, pedido);
        }
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(6, comentario);
        }
        stmt.bindLong(7, entity.getFolderId());
        stmt.bindDouble(8, entity.getLatitud());
        stmt.bindDouble(9, entity.getLongitud());
        stmt.bindLong(10, entity.getCompanyId());
        stmt.bindLong(11, entity.getGroupId());
        stmt.bindLong(12, entity.getStatus());
 
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(13, statusByUserId);
        }
 
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(14, statusByUserName);
        }
        stmt.bindLong(15, entity.getStatusDate());
 
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(16, userID);
        }
 
        String comentarioRechazo = entity.getComentarioRechazo();
        if (comentarioRechazo != null) {
            stmt.bindString(17, comentarioRechazo);
        }
        stmt.bindLong(18, entity.getRechazado() ? 1L: 0L);
        stmt.bindLong(19, entity.getOrganizationId());
        stmt.bindLong(20, entity.getFolderRepositoryId());
 
        String transitionName = entity.getTransitionName();
        if (transitionName != null) {
            stmt.bindString(21, transitionName);
        }
    }

    /**
     * The key is the first entity column, so it sits at the offset itself; offset lets a row carry
     * other columns before this entity's.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor row, reading column offset + ordinal for each field;
     * with offset 5, proveedor is read from column 8.
     */
    @Override
    public SolicitudCompra readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are tested with isNull first so they come back as null rather than
        // a value from getString, while NOT NULL columns are read directly.
        SolicitudCompra entity = new SolicitudCompra( //
            cursor.getLong(offset + 0), // solicitudCompraId
            cursor.getLong(offset + 1), // createDate
            cursor.getLong(offset + 2), // ezId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // proveedor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pedido
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comentario
            cursor.getLong(offset + 6), // folderId
            cursor.getDouble(offset + 7), // latitud
            cursor.getDouble(offset + 8), // longitud
            cursor.getLong(offset + 9), // companyId
            cursor.getLong(offset + 10), // groupId
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // statusByUserId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // statusByUserName
            cursor.getLong(offset + 14), // statusDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userID
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // comentarioRechazo
            cursor.getShort(offset + 17) != 0, // rechazado
            cursor.getLong(offset + 18), // organizationId
            cursor.getLong(offset + 19), // folderRepositoryId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // transitionName
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor row, with the same column
     * positions and null handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SolicitudCompra entity, int offset) {
        entity.setSolicitudCompraId(cursor.getLong(offset + 0));
        entity.setCreateDate(cursor.getLong(offset + 1));
        entity.setEzId(cursor.getLong(offset + 2));
        entity.setProveedor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPedido(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComentario(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFolderId(cursor.getLong(offset + 6));
        entity.setLatitud(cursor.getDouble(offset + 7));
        entity.setLongitud(cursor.getDouble(offset + 8));
        entity.setCompanyId(cursor.getLong(offset + 9));
        entity.setGroupId(cursor.getLong(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setStatusByUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatusByUserName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatusDate(cursor.getLong(offset + 14));
        entity.setUserID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setComentarioRechazo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setRechazado(cursor.getShort(offset + 17) != 0);
        entity.setOrganizationId(cursor.getLong(offset + 18));
        entity.setFolderRepositoryId(cursor.getLong(offset + 19));
        entity.setTransitionName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /**
     * Called after an insert with the new row's rowid; since _id aliases the rowid, this writes
     * the stored key back into the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(SolicitudCompra entity, long rowId) {
        entity.setSolicitudCompraId(rowId);
        return rowId;
    }
    
    /**
     * Returns the boxed id, and null only when the entity itself is null.
     */
    @Override
    public Long getKey(SolicitudCompra entity) {
        if(entity != null) {
            return entity.getSolicitudCompraId();
        } else {
            return null;
        }
    }

    /**
     * Throws for every call, so callers cannot use this method to test whether a key has been set.
     */
    @Override
    public boolean hasKey(SolicitudCompra entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells AbstractDao that entities of this type may be updated in place with
     * values read from the database.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
