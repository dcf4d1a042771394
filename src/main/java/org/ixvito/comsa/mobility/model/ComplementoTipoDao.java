/*
 * Defines the greenDAO mapping for COMPLEMENTO_TIPO rows, which have no primary key, so the DAO's
 * key type is Void. The static createTable and dropTable build the schema, the bindValues
 * overloads write an entity's four fields into a statement, and the readEntity overloads rebuild
 * an entity from a cursor. Column positions 0 to 3 in Properties, in the CREATE TABLE text, in the
 * bind indexes 1 to 4 and in the cursor offsets must all stay in the same order. Booleans are
 * stored as INTEGER 1 or 0.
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
 * DAO for table "COMPLEMENTO_TIPO".
*/
public class ComplementoTipoDao extends AbstractDao<ComplementoTipo, Void> {

    public static final String TABLENAME = "COMPLEMENTO_TIPO";

    /**
     * Properties of entity ComplementoTipo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal and must match the cursor offset
         * used in readEntity; none is marked as primary key.
         */
        public final static Property ComplementoTipoId = new Property(0, long.class, "complementoTipoId", false, "COMPLEMENTO_TIPO_ID");
        public final static Property InputanHoras = new Property(1, boolean.class, "inputanHoras", false, "INPUTAN_HORAS");
        public final static Property NombreComplementoTipo = new Property(2, String.class, "nombreComplementoTipo", false, "NOMBRE_COMPLEMENTO_TIPO");
        public final static Property Ausencia = new Property(3, boolean.class, "ausencia", false, "AUSENCIA");
    }


    public ComplementoTipoDao(DaoConfig config) {
        super(config);
    }
    
    public ComplementoTipoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPLEMENTO_TIPO\" (" + //
                "\"COMPLEMENTO_TIPO_ID\" INTEGER NOT NULL ," + // 0: complementoTipoId
                "\"INPUTAN_HORAS\" INTEGER NOT NULL ," + // 1: inputanHoras
                "\"NOMBRE_COMPLEMENTO_TIPO\" TEXT," + // 2: nombreComplementoTipo
                "\"AUSENCIA\" INTEGER NOT NULL );"); // 3: ausencia
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPLEMENTO_TIPO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ComplementoTipo entity) {
        // Statements are reused, so bindings are cleared first; otherwise a null name would leave
        // the previous row's name bound in slot 3.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getComplementoTipoId());
        // true is stored as 1 and false as 0, matching the != 0 test in readEntity.
        stmt.bindLong(2, entity.getInputanHoras() ? 1L: 0L);
 
        String nombreComplementoTipo = entity.getNombreComplementoTipo();
        // A null name is left unbound, which writes SQL NULL; the column is the only one without
        // NOT NULL.
        if (nombreComplementoTipo != null) {
            stmt.bindString(3, nombreComplementoTipo);
        }
        stmt.bindLong(4, entity.getAusencia() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ComplementoTipo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getComplementoTipoId());
        stmt.bindLong(2, entity.getInputanHoras() ? 1L: 0L);
 
        String nombreComplementoTipo = entity.getNombreComplementoTipo();
        if (nombreComplementoTipo != null) {
            stmt.bindString(3, nombreComplementoTipo);
        }
        stmt.bindLong(4, entity.getAusencia() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a primary key there is no key to read, so null is returned.
        return null;
    }    

    @Override
    public ComplementoTipo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads
        // rows that carry extra columns in front.
        ComplementoTipo entity = new ComplementoTipo( //
            cursor.getLong(offset + 0), // complementoTipoId
            cursor.getShort(offset + 1) != 0, // inputanHoras
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nombreComplementoTipo
            cursor.getShort(offset + 3) != 0 // ausencia
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComplementoTipo entity, int offset) {
        entity.setComplementoTipoId(cursor.getLong(offset + 0));
        entity.setInputanHoras(cursor.getShort(offset + 1) != 0);
        entity.setNombreComplementoTipo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAusencia(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Void updateKeyAfterInsert(ComplementoTipo entity, long rowId) {
        // The entity has no primary key
        return null;
    }
    
    @Override
    public Void getKey(ComplementoTipo entity) {
        return null;
    }

    @Override
    public boolean hasKey(ComplementoTipo entity) {
        // Returning false marks every entity as having no key, since the table has no key column.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
