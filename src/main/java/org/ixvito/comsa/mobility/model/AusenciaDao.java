/*
 * Maps Ausencia entities to rows of the AUSENCIA SQLite table through greenDAO's AbstractDao, with
 * a Long key held in the _id column. createTable and dropTable manage the schema. bindValues
 * writes an entity's fourteen fields into an insert or update statement, and readKey and the two
 * readEntity methods turn a cursor row back into a key or an entity. All of these depend on one
 * column order, the one in Properties and in the CREATE TABLE text, so adding or moving a column
 * means changing every method in step. After an insert, updateKeyAfterInsert copies the SQLite row
 * id into the entity.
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
 * DAO for table "AUSENCIA".
*/
public class AusenciaDao extends AbstractDao<Ausencia, Long> {

    /**
     * Table name as a constant; createTable and dropTable spell the same quoted name out
     * literally, so a rename must touch all three places.
     */
    public static final String TABLENAME = "AUSENCIA";

    /**
     * Properties of entity Ausencia.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries the ordinal, the Java type, the field name, whether it is the
         * primary key and the column name. Only AusenciaId has the key flag, and it maps to _id.
         * An ordinal equals the cursor column index counted from the entity's offset.
         */
        public final static Property AusenciaId = new Property(0, long.class, "ausenciaId", true, "_id");
        public final static Property CompanyId = new Property(1, long.class, "companyId", false, "COMPANY_ID");
        public final static Property GroupId = new Property(2, long.class, "groupId", false, "GROUP_ID");
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifiedDate = new Property(4, long.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property Ejercicio = new Property(6, int.class, "ejercicio", false, "EJERCICIO");
        public final static Property TipoAusencia = new Property(7, long.class, "tipoAusencia", false, "TIPO_AUSENCIA");
        public final static Property Comentario = new Property(8, String.class, "comentario", false, "COMENTARIO");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property StatusByUserId = new Property(10, String.class, "statusByUserId", false, "STATUS_BY_USER_ID");
        public final static Property StatusByUserName = new Property(11, String.class, "statusByUserName", false, "STATUS_BY_USER_NAME");
        public final static Property StatusDate = new Property(12, long.class, "statusDate", false, "STATUS_DATE");
        public final static Property Procesado = new Property(13, boolean.class, "procesado", false, "PROCESADO");
    }


    public AusenciaDao(DaoConfig config) {
        super(config);
    }
    
    public AusenciaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "AUSENCIA" (...),
        // so running it against an existing schema does nothing instead of failing with an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id. Only the three
        // TEXT columns accept NULL. Dates and booleans are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"AUSENCIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ausenciaId
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"MODIFIED_DATE\" INTEGER NOT NULL ," + // 4: modifiedDate
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"EJERCICIO\" INTEGER NOT NULL ," + // 6: ejercicio
                "\"TIPO_AUSENCIA\" INTEGER NOT NULL ," + // 7: tipoAusencia
                "\"COMENTARIO\" TEXT," + // 8: comentario
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"STATUS_BY_USER_ID\" TEXT," + // 10: statusByUserId
                "\"STATUS_BY_USER_NAME\" TEXT," + // 11: statusByUserName
                "\"STATUS_DATE\" INTEGER NOT NULL ," + // 12: statusDate
                "\"PROCESADO\" INTEGER NOT NULL );"); // 13: procesado
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL fails if the table is not there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUSENCIA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ausencia entity) {
        // Clearing first resets every parameter to NULL. That is how null strings get stored: the
        // null checks below skip their bind, which leaves the slot NULL rather than holding a
        // value bound for an earlier entity on the same statement.
        stmt.clearBindings();
        // Bind positions start at 1 while Property ordinals start at 0, so position n carries
        // ordinal n-1. For example, COMENTARIO has ordinal 8 and binds at position 9.
        stmt.bindLong(1, entity.getAusenciaId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getModifiedDate());
        stmt.bindLong(6, entity.getUserId());
        // ejercicio is an int that widens to long for binding; readEntity reads it back with
        // getInt.
        stmt.bindLong(7, entity.getEjercicio());
        stmt.bindLong(8, entity.getTipoAusencia());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(9, comentario);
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
        // procesado is stored as 1 or 0 because its column is INTEGER. readEntity turns it back
        // with getShort(...) != 0, so true becomes 1 and reads back as true.
        stmt.bindLong(14, entity.getProcesado() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ausencia entity) {
        // Makes the same bindings as the DatabaseStatement overload, but on a raw Android
        // SQLiteStatement. Both overloads must bind the same values at the same positions.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAusenciaId());
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getGroupId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getModifiedDate());
        stmt.bindLong(6, entity.getUserId());
        stmt.bindLong(7, entity.getEjercicio());
        stmt.bindLong(8, entity.getTipoAusencia());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(9, comentario);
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
        stmt.bindLong(14, entity.getProcesado() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, so it is read at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Ausencia readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // when these columns follow others in a wider row. With offset 3, comentario is read from
        // column 11 and procesado from column 16.
        Ausencia entity = new Ausencia(
            cursor.getLong(offset + 0), // ausenciaId
            cursor.getLong(offset + 1), // companyId
            cursor.getLong(offset + 2), // groupId
            cursor.getLong(offset + 3), // createDate
            cursor.getLong(offset + 4), // modifiedDate
            cursor.getLong(offset + 5), // userId
            cursor.getInt(offset + 6), // ejercicio
            cursor.getLong(offset + 7), // tipoAusencia
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // comentario
            cursor.getInt(offset + 9), // status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // statusByUserId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // statusByUserName
            cursor.getLong(offset + 12), // statusDate
            cursor.getShort(offset + 13) != 0 // procesado
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Ausencia entity, int offset) {
        // Refills an existing instance in place instead of building a new one, reading the same
        // columns as the constructor variant. A NULL in a nullable text column becomes null; NOT
        // NULL columns are read directly.
        entity.setAusenciaId(cursor.getLong(offset + 0));
        entity.setCompanyId(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.getLong(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setModifiedDate(cursor.getLong(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setEjercicio(cursor.getInt(offset + 6));
        entity.setTipoAusencia(cursor.getLong(offset + 7));
        entity.setComentario(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setStatusByUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatusByUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatusDate(cursor.getLong(offset + 12));
        entity.setProcesado(cursor.getShort(offset + 13) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Ausencia entity, long rowId) {
        // Since _id is the row id, the rowId returned by the insert is the stored _id, and writing
        // it back keeps the entity matched to its row.
        entity.setAusenciaId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Ausencia entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getAusenciaId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Ausencia entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
