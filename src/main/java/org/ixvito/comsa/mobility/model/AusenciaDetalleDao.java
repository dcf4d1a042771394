/*
 * Maps AusenciaDetalle entities to the AUSENCIA_DETALLE table with greenDAO, using a Long key
 * stored in _id. Each row holds an AUSENCIA_ID value, dates stored as INTEGER, a REAL hour total
 * and an optional comment. bindValues writes the nine fields in column order. readEntity builds or
 * refills an entity from a cursor, starting at a given offset, and updateKeyAfterInsert copies the
 * new row id back into the entity. The Properties ordinals, the CREATE TABLE column list, the bind
 * positions and the cursor indexes must all agree.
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
 * DAO for table "AUSENCIA_DETALLE".
*/
public class AusenciaDetalleDao extends AbstractDao<AusenciaDetalle, Long> {

    public static final String TABLENAME = "AUSENCIA_DETALLE";

    /**
     * Properties of entity AusenciaDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only AusenciaDetalleId carries the key flag. AusenciaId is an ordinary column: the table
         * definition declares no foreign-key constraint for it.
         */
        public final static Property AusenciaDetalleId = new Property(0, long.class, "ausenciaDetalleId", true, "_id");
        public final static Property AusenciaId = new Property(1, long.class, "ausenciaId", false, "AUSENCIA_ID");
        public final static Property CreateDate = new Property(2, long.class, "createDate", false, "CREATE_DATE");
        public final static Property ModifiedDate = new Property(3, long.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property FechaSolicitada = new Property(4, long.class, "fechaSolicitada", false, "FECHA_SOLICITADA");
        public final static Property FechaInicio = new Property(5, long.class, "fechaInicio", false, "FECHA_INICIO");
        public final static Property FechaFin = new Property(6, long.class, "fechaFin", false, "FECHA_FIN");
        /**
         * TotalHoras is the only double property. It is stored as REAL and bound with bindDouble,
         * so fractional values such as 1.5 hours survive the round trip.
         */
        public final static Property TotalHoras = new Property(7, double.class, "totalHoras", false, "TOTAL_HORAS");
        public final static Property Comentario = new Property(8, String.class, "comentario", false, "COMENTARIO");
    }


    public AusenciaDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public AusenciaDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when absent, so repeating the call on an
        // existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except COMENTARIO is NOT NULL, matching the primitive fields that
        // bindValues binds unconditionally.
        db.execSQL("CREATE TABLE " + constraint + "\"AUSENCIA_DETALLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ausenciaDetalleId
                "\"AUSENCIA_ID\" INTEGER NOT NULL ," + // 1: ausenciaId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 2: createDate
                "\"MODIFIED_DATE\" INTEGER NOT NULL ," + // 3: modifiedDate
                "\"FECHA_SOLICITADA\" INTEGER NOT NULL ," + // 4: fechaSolicitada
                "\"FECHA_INICIO\" INTEGER NOT NULL ," + // 5: fechaInicio
                "\"FECHA_FIN\" INTEGER NOT NULL ," + // 6: fechaFin
                "\"TOTAL_HORAS\" REAL NOT NULL ," + // 7: totalHoras
                "\"COMENTARIO\" TEXT);"); // 8: comentario
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUSENCIA_DETALLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AusenciaDetalle entity) {
        // Clearing the bindings first means a null comment stays NULL at position 9, because its
        // bind is skipped below.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAusenciaDetalleId());
        stmt.bindLong(2, entity.getAusenciaId());
        stmt.bindLong(3, entity.getCreateDate());
        stmt.bindLong(4, entity.getModifiedDate());
        stmt.bindLong(5, entity.getFechaSolicitada());
        stmt.bindLong(6, entity.getFechaInicio());
        stmt.bindLong(7, entity.getFechaFin());
        // Position 8 carries ordinal 7, TOTAL_HORAS; positions run one ahead of the Property
        // ordinals.
        stmt.bindDouble(8, entity.getTotalHoras());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(9, comentario);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AusenciaDetalle entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; the
        // two lists must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getAusenciaDetalleId());
        stmt.bindLong(2, entity.getAusenciaId());
        stmt.bindLong(3, entity.getCreateDate());
        stmt.bindLong(4, entity.getModifiedDate());
        stmt.bindLong(5, entity.getFechaSolicitada());
        stmt.bindLong(6, entity.getFechaInicio());
        stmt.bindLong(7, entity.getFechaFin());
        stmt.bindDouble(8, entity.getTotalHoras());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(9, comentario);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first entity column, read at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AusenciaDetalle readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 through offset + 8. With offset 0 the comment comes from
        // column 8; with offset 4, from column 12.
        AusenciaDetalle entity = new AusenciaDetalle(
            cursor.getLong(offset + 0), // ausenciaDetalleId
            cursor.getLong(offset + 1), // ausenciaId
            cursor.getLong(offset + 2), // createDate
            cursor.getLong(offset + 3), // modifiedDate
            cursor.getLong(offset + 4), // fechaSolicitada
            cursor.getLong(offset + 5), // fechaInicio
            cursor.getLong(offset + 6), // fechaFin
            cursor.getDouble(offset + 7), // totalHoras
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // comentario
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AusenciaDetalle entity, int offset) {
        // Overwrites every field of an existing instance from the same columns the constructor
        // variant reads; a NULL comment becomes null.
        entity.setAusenciaDetalleId(cursor.getLong(offset + 0));
        entity.setAusenciaId(cursor.getLong(offset + 1));
        entity.setCreateDate(cursor.getLong(offset + 2));
        entity.setModifiedDate(cursor.getLong(offset + 3));
        entity.setFechaSolicitada(cursor.getLong(offset + 4));
        entity.setFechaInicio(cursor.getLong(offset + 5));
        entity.setFechaFin(cursor.getLong(offset + 6));
        entity.setTotalHoras(cursor.getDouble(offset + 7));
        entity.setComentario(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AusenciaDetalle entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and therefore the row id, so the insert's rowId is the stored
        // key and is written back into the entity.
        entity.setAusenciaDetalleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AusenciaDetalle entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getAusenciaDetalleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AusenciaDetalle entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
