/*
 * Maps ParteDetalle objects to rows of the PARTE_DETALLE SQLite table through greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates and loads rows. Properties fixes
 * each field's ordinal and column name, and createTable lays the columns out in that same order.
 * bindValues writes the fields to 1-based statement slots, and readEntity reads them back from
 * cursor columns at offset plus ordinal. The key is the primitive long parteDetalleId, stored in
 * _id. Changing or reordering one column therefore means changing Properties, createTable, both
 * bindValues and both readEntity together.
 */
package org.ixvito.comsa.mobility.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ParteDetalleDao extends AbstractDao<ParteDetalle, Long> {

    /**
     * createTable and dropTable hardcode "PARTE_DETALLE" themselves rather than using this
     * constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "PARTE_DETALLE";

    /**
     * Properties of entity ParteDetalle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set, and its column is _id rather than an
         * upper-case name like the others.
         */
        public final static Property ParteDetalleId = new Property(0, long.class, "parteDetalleId", true, "_id");
        /**
         * Comentario is the only String property and the only column created without NOT NULL, so
         * it is the only value that can be NULL in the table.
         */
        public final static Property Comentario = new Property(1, String.class, "comentario", false, "COMENTARIO");
        public final static Property ComplementoId = new Property(2, long.class, "complementoId", false, "COMPLEMENTO_ID");
        public final static Property ComplementoTipoId = new Property(3, long.class, "complementoTipoId", false, "COMPLEMENTO_TIPO_ID");
        public final static Property CreateDate = new Property(4, long.class, "createDate", false, "CREATE_DATE");
        public final static Property EzId = new Property(5, long.class, "ezId", false, "EZ_ID");
        public final static Property FechaFin = new Property(6, long.class, "fechaFin", false, "FECHA_FIN");
        public final static Property FechaInicio = new Property(7, long.class, "fechaInicio", false, "FECHA_INICIO");
        public final static Property ModifiedDate = new Property(8, long.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property ParteId = new Property(9, long.class, "parteId", false, "PARTE_ID");
        public final static Property TotalHoras = new Property(10, long.class, "totalHoras", false, "TOTAL_HORAS");
    }


    public ParteDetalleDao(DaoConfig config) {
        super(config);
    }
    
    public ParteDetalleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call leaves an existing table untouched; with false,
        // SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PARTE_DETALLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: parteDetalleId
                "\"COMENTARIO\" TEXT," + // 1: comentario
                "\"COMPLEMENTO_ID\" INTEGER NOT NULL ," + // 2: complementoId
                "\"COMPLEMENTO_TIPO_ID\" INTEGER NOT NULL ," + // 3: complementoTipoId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 4: createDate
                "\"EZ_ID\" INTEGER NOT NULL ," + // 5: ezId
                "\"FECHA_FIN\" INTEGER NOT NULL ," + // 6: fechaFin
                "\"FECHA_INICIO\" INTEGER NOT NULL ," + // 7: fechaInicio
                "\"MODIFIED_DATE\" INTEGER NOT NULL ," + // 8: modifiedDate
                "\"PARTE_ID\" INTEGER NOT NULL ," + // 9: parteId
                "\"TOTAL_HORAS\" INTEGER NOT NULL );"); // 10: totalHoras
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARTE_DETALLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParteDetalle entity) {
        // The statement is reused, so it is cleared first: when comentario is null, slot 2 is
        // skipped, and without the clear it would keep the previous entity's text instead of
        // writing NULL.
        stmt.clearBindings();
        // The id is always bound, so the row takes the entity's own id; an id left at 0 is written
        // as 0 rather than letting SQLite choose a rowid.
        stmt.bindLong(1, entity.getParteDetalleId());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(2, comentario);
        }
        // Slots are ordinal plus one: complementoId, ordinal 2, goes to slot 3, and totalHoras,
        // ordinal 10, goes to slot 11.
        stmt.bindLong(3, entity.getComplementoId());
        stmt.bindLong(4, entity.getComplementoTipoId());
        stmt.bindLong(5, entity.getCreateDate());
        stmt.bindLong(6, entity.getEzId());
        stmt.bindLong(7, entity.getFechaFin());
        stmt.bindLong(8, entity.getFechaInicio());
        stmt.bindLong(9, entity.getModifiedDate());
        stmt.bindLong(10, entity.getParteId());
        stmt.bindLong(11, entity.getTotalHoras());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParteDetalle entity) {
        // Identical bindings to the DatabaseStatement version above, for Android's
        // SQLiteStatement; the two must be kept in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getParteDetalleId());
 
        String comentario = entity.getComentario();
        if (comentario != null) {
            stmt.bindString(2, comentario);
        }
        stmt.bindLong(3, entity.getComplementoId());
        stmt.bindLong(4, entity.getComplementoTipoId());
        stmt.bindLong(5, entity.getCreateDate());
        stmt.bindLong(6, entity.getEzId());
        stmt.bindLong(7, entity.getFechaFin());
        stmt.bindLong(8, entity.getFechaInicio());
        stmt.bindLong(9, entity.getModifiedDate());
        stmt.bindLong(10, entity.getParteId());
        stmt.bindLong(11, entity.getTotalHoras());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 is _id, so the key is read without building the whole entity.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ParteDetalle readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal: with offset 3, cursor columns 3 to 13 feed the
        // constructor, whose argument order must match ParteDetalle's.
        ParteDetalle entity = new ParteDetalle( //
            cursor.getLong(offset + 0), // parteDetalleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // comentario
            cursor.getLong(offset + 2), // complementoId
            cursor.getLong(offset + 3), // complementoTipoId
            cursor.getLong(offset + 4), // createDate
            cursor.getLong(offset + 5), // ezId
            cursor.getLong(offset + 6), // fechaFin
            cursor.getLong(offset + 7), // fechaInicio
            cursor.getLong(offset + 8), // modifiedDate
            cursor.getLong(offset + 9), // parteId
            cursor.getLong(offset + 10) // totalHoras
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ParteDetalle entity, int offset) {
        // Overwrites every field of an existing instance in place, reading the same columns as the
        // constructor-based readEntity above.
        entity.setParteDetalleId(cursor.getLong(offset + 0));
        // Only comentario is checked for NULL, because every other column is a NOT NULL integer.
        entity.setComentario(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComplementoId(cursor.getLong(offset + 2));
        entity.setComplementoTipoId(cursor.getLong(offset + 3));
        entity.setCreateDate(cursor.getLong(offset + 4));
        entity.setEzId(cursor.getLong(offset + 5));
        entity.setFechaFin(cursor.getLong(offset + 6));
        entity.setFechaInicio(cursor.getLong(offset + 7));
        entity.setModifiedDate(cursor.getLong(offset + 8));
        entity.setParteId(cursor.getLong(offset + 9));
        entity.setTotalHoras(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ParteDetalle entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so SQLite's rowid is that column; storing rowId
        // back therefore gives the id that was bound at insert.
        entity.setParteDetalleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ParteDetalle entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getParteDetalleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ParteDetalle entity) {
        // The key is long, so it can never be null
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");    
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks ParteDetalle as updatable for the base class.
        return true;
    }
    
}
