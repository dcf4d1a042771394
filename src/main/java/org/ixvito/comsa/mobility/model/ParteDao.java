/*
 * Maps Parte objects to rows of the PARTE SQLite table and back through greenDAO's AbstractDao.
 * The Properties table gives each field an ordinal that is also its column position. createTable
 * lays the columns out in that order. Both bindValues methods bind field N at statement index N+1,
 * and both readEntity methods read field N at cursor offset+N, so all four must keep the same
 * order. The key path runs through readKey, getKey and updateKeyAfterInsert, which read and write
 * parteId as the _id column.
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
 * DAO for table PARTE.
 */
public class ParteDao extends AbstractDao<Parte, Long> {

    /**
     * This name is repeated as a quoted literal in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public final static String TABLENAME = "PARTE";

    /**
     * Properties of entity Parte.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal used as the cursor offset in readEntity and, plus one,
         * as the bind index in bindValues. For example, Status has ordinal 9, is read at offset+9
         * and is bound at index 10. The boolean marks the primary key, and the last argument is
         * the column name in createTable.
         */
        public final static Property ParteId = new Property(0, long.class, "parteId", true, "_id");
        public final static Property Comentario = new Property(1, String.class, "comentario", false, "COMENTARIO");
        public final static Property CompanyId = new Property(2, long.class, "companyId", false, "COMPANY_ID");
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        public final static Property GroupId = new Property(4, long.class, "groupId", false, "GROUP_ID");
        public final static Property ModifiedDate = new Property(5, long.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property NumeroAno = new Property(6, int.class, "numeroAno", false, "NUMERO_ANO");
        public final static Property NumeroSemana = new Property(7, int.class, "numeroSemana", false, "NUMERO_SEMANA");
        public final static Property PerosnaId = new Property(8, String.class, "perosnaId", false, "PEROSNA_ID");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property StatusByUserId = new Property(10, String.class, "statusByUserId", false, "STATUS_BY_USER_ID");
        public final static Property StatusByUserName = new Property(11, String.class, "statusByUserName", false, "STATUS_BY_USER_NAME");
        public final static Property StatusDate = new Property(12, long.class, "statusDate", false, "STATUS_DATE");
        public final static Property UserID = new Property(13, String.class, "userID", false, "USER_ID");
        public final static Property ComentarioRechazo = new Property(14, String.class, "comentarioRechazo", false, "COMENTARIO_RECHAZO");
        public final static Property Rechazado = new Property(15, boolean.class, "rechazado", false, "RECHAZADO");
        public final static Property Procesado = new Property(16, boolean.class, "procesado", false, "PROCESADO");
        public final static Property CatsProcesado = new Property(17, boolean.class, "catsProcesado", false, "CATS_PROCESADO");
        public final static Property CatsModifiedDate = new Property(18, long.class, "catsModifiedDate", false, "CATS_MODIFIED_DATE");
    };


    /**
     * Both constructors only hand their arguments to AbstractDao; this one has no session, the
     * next one also takes the DaoSession.
     */
    public ParteDao(DaoConfig config) {
        super(config);
    }
    
    public ParteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS "PARTE"", so
        // calling it when the table already exists does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. Columns for primitive long, int and boolean fields are
        // NOT NULL, while String fields are nullable TEXT; boolean fields are stored as INTEGER 0
        // or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"PARTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: parteId
                "\"COMENTARIO\" TEXT," + // 1: comentario
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 2: companyId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 4: groupId
                "\"MODIFIED_DATE\" INTEGER NOT NULL ," + // 5: modifiedDate
                "\"NUMERO_ANO\" INTEGER NOT NULL ," + // 6: numeroAno
                "\"NUMERO_SEMANA\" INTEGER NOT NULL ," + // 7: numeroSemana
                "\"PEROSNA_ID\" TEXT," + // 8: perosnaId
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"STATUS_BY_USER_ID\" TEXT," + // 10: statusByUserId
                "\"STATUS_BY_USER_NAME\" TEXT," + // 11: statusByUserName
                "\"STATUS_DATE\" INTEGER NOT NULL ," + // 12: statusDate
                "\"USER_ID\" TEXT," + // 13: userID
                "\"COMENTARIO_RECHAZO\" TEXT," + // 14: comentarioRechazo
                "\"RECHAZADO\" INTEGER NOT NULL ," + // 15: rechazado
                "\"PROCESADO\" INTEGER NOT NULL ," + // 16: procesado
                "\"CATS_PROCESADO\" INTEGER NOT NULL ," + // 17: catsProcesado
                "\"CATS_MODIFIED_DATE\" INTEGER NOT NULL );"); // 18: catsModifiedDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is just DROP TABLE "PARTE", which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Parte entity) {
        // Null strings below are skipped rather than bound, so clearing first is what makes those
        // indices NULL. Without it, a reused statement would keep a previous entity's string at
        // that index.
        stmt.clearBindings();
    	// The primary key is always bound from the entity, so the row's _id is whatever parteId
    	// holds rather than a value SQLite picks.
    	stmt.bindLong(1, entity.getParteId());
        String comentario = entity.getComentario();
        // A null comentario leaves index 2 unbound, which after clearBindings inserts SQL NULL
        // into the nullable COMENTARIO column.
        if (comentario != null) {
            stmt.bindString(2, comentario);
        }
        stmt.bindLong(3, entity.getCompanyId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getGroupId());
        stmt.bindLong(6, entity.getModifiedDate());
        // The int year and week are widened to long, since bindLong is the only integer binder
        // used here.
        stmt.bindLong(7, entity.getNumeroAno());
        stmt.bindLong(8, entity.getNumeroSemana());
 
        String perosnaId = entity.getPerosnaId();
        if (perosnaId != null) {
            stmt.bindString(9, perosnaId);
        }
        stmt.bindLong(10, entity.getStatus());
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(11, statusByUserId);
        }
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(12, statusByUserName);
        }
        stmt.bindLong(13, entity.getStatusDate());
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(14, userID);
        }
 
        String comentarioRechazo = entity.getComentarioRechazo();
        if (comentarioRechazo != null) {
            stmt.bindString(15, comentarioRechazo);
        }
        // Booleans are written as 1 or 0; readEntity turns any nonzero value back into true.
        // getRechazado returns the raw flag, unaffected by status.
        stmt.bindLong(16, entity.getRechazado() ? 1L: 0L);
        stmt.bindLong(17, entity.getProcesado() ? 1L: 0L);
        stmt.bindLong(18, entity.getCatsProcesado() ? 1L: 0L);
        // The last index is 19, matching ordinal 18 plus one; adding a column means extending this
        // sequence and the one in the other bindValues.
        stmt.bindLong(19, entity.getCatsModifiedDate());

    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Parte entity) {
        // Same binding order and null handling as the DatabaseStatement overload; the two must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getParteId());
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(2, comentario);
        }
        stmt.bindLong(3, entity.getCompanyId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getGroupId());
        stmt.bindLong(6, entity.getModifiedDate());
        stmt.bindLong(7, entity.getNumeroAno());
        stmt.bindLong(8, entity.getNumeroSemana());
 
        String perosnaId = entity.getPerosnaId();
        if (perosnaId != null) {
            stmt.bindString(9, perosnaId);
        }
        stmt.bindLong(10, entity.getStatus());
        String statusByUserId = entity.getStatusByUserId();
        if (statusByUserId != null) {
            stmt.bindString(11, statusByUserId);
        }
        String statusByUserName = entity.getStatusByUserName();
        if (statusByUserName != null) {
            stmt.bindString(12, statusByUserName);
        }
        stmt.bindLong(13, entity.getStatusDate());
        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(14, userID);
        }
        String comentarioRechazo = entity.getComentarioRechazo();
        if (comentarioRechazo != null) {
            stmt.bindString(15, comentarioRechazo);
        }
        stmt.bindLong(16, entity.getRechazado() ? 1L: 0L);
        stmt.bindLong(17, entity.getProcesado() ? 1L: 0L);
        stmt.bindLong(18, entity.getCatsProcesado() ? 1L: 0L);
        stmt.bindLong(19, entity.getCatsModifiedDate());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column, ordinal 0, read at the given offset.
        return cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Parte readEntity(Cursor cursor, int offset) {
        // Arguments follow the Parte constructor's parameter order, which matches the ordinals.
        // Nullable TEXT columns are checked with isNull first so a stored NULL comes back as a
        // Java null.
        Parte entity = new Parte( //
            cursor.getLong(offset + 0), // parteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comentario
            cursor.getLong(offset + 2), // companyId
            cursor.getLong(offset + 3), // createDate
            cursor.getLong(offset + 4), // groupId
            cursor.getLong(offset + 5), // modifiedDate
            cursor.getInt(offset + 6), // numeroAno
            cursor.getInt(offset + 7), // numeroSemana
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // perosnaId
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // statusByUserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // statusByUserName
            cursor.getLong(offset + 12), // statusDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userID
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // comentarioRechazo
            cursor.getShort(offset + 15) != 0, // rechazado
            cursor.getShort(offset + 16) != 0, // procesado
            cursor.getShort(offset + 17) != 0, // catsProcesado
            cursor.getLong(offset + 18) // catsModifiedDate
        );
        // Fields that have no column, userTask and workflowMode, keep the defaults of a new Parte.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Parte entity, int offset) {
        // Refills an existing instance through setters instead of building a new one. userTask and
        // workflowMode are not touched, so they keep their current values.
        entity.setParteId(cursor.getLong(offset + 0));
        entity.setComentario(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.getLong(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setGroupId(cursor.getLong(offset + 4));
        entity.setModifiedDate(cursor.getLong(offset + 5));
        entity.setNumeroAno(cursor.getInt(offset + 6));
        entity.setNumeroSemana(cursor.getInt(offset + 7));
        entity.setPerosnaId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setStatusByUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatusByUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatusDate(cursor.getLong(offset + 12));
        entity.setUserID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setComentarioRechazo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // This stores the raw flag; Parte.isRechazado also returns false whenever status is 0.
        entity.setRechazado(cursor.getShort(offset + 15) != 0);
        entity.setProcesado(cursor.getShort(offset + 16) != 0);
        entity.setCatsProcesado(cursor.getShort(offset + 17) != 0);
        entity.setCatsModifiedDate(cursor.getLong(offset + 18));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(Parte entity, long rowId) {
        // The SQLite row id from the insert is written back into parteId, so later updates and
        // deletes of this instance target the new row.
        entity.setParteId(rowId);
        return rowId;   
    }
    
    @Override
    public Long getKey(Parte entity) {
        // A null entity yields a null key instead of throwing. Because parteId is a primitive
        // long, any non-null entity gives a boxed value, 0 when never set.
        if(entity != null) {
            return entity.getParteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Parte entity) {
        // This overload throws on every call, so code that asks this DAO whether a Parte has a key
        // gets UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing PARTE rows with bindValues rather than
        // only insert them.
        return true;
    }
    
}
