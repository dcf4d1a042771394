/*
 * Maps Complemento objects to the COMPLEMENTO table through greenDAO with Void as the key type.
 * The table has no primary-key column, and complementoId is an ordinary NOT NULL column.
 * bindValues writes the eight fields in column order, and the two readEntity methods rebuild or
 * refill an object from a cursor. Every key method returns null or false, so this DAO never
 * supplies a key for any row.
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
 * DAO for table "COMPLEMENTO".
*/
public class ComplementoDao extends AbstractDao<Complemento, Void> {

    public static final String TABLENAME = "COMPLEMENTO";

    /**
     * Properties of entity Complemento.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No Property has the key flag set, which fits the Void key type.
         */
        public final static Property Activado = new Property(0, boolean.class, "activado", false, "ACTIVADO");
        public final static Property CompanyId = new Property(1, long.class, "companyId", false, "COMPANY_ID");
        public final static Property ComplementoId = new Property(2, long.class, "complementoId", false, "COMPLEMENTO_ID");
        public final static Property CreateDate = new Property(3, long.class, "createDate", false, "CREATE_DATE");
        public final static Property GroupId = new Property(4, long.class, "groupId", false, "GROUP_ID");
        public final static Property ModifiedDate = new Property(5, long.class, "modifiedDate", false, "MODIFIED_DATE");
        public final static Property NombreComplemento = new Property(6, String.class, "nombreComplemento", false, "NOMBRE_COMPLEMENTO");
        public final static Property ParentComplementoId = new Property(7, long.class, "parentComplementoId", false, "PARENT_COMPLEMENTO_ID");
    }


    public ComplementoDao(DaoConfig config) {
        super(config);
    }
    
    public ComplementoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE statement gains IF NOT EXISTS, so it is harmless on an
        // existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the Ausencia tables there is no _id column. SQLite still keeps a hidden rowid for
        // each row, but no method here reads it. Only NOMBRE_COMPLEMENTO may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"COMPLEMENTO\" (" +
                "\"ACTIVADO\" INTEGER NOT NULL ," + // 0: activado
                "\"COMPANY_ID\" INTEGER NOT NULL ," + // 1: companyId
                "\"COMPLEMENTO_ID\" INTEGER NOT NULL ," + // 2: complementoId
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 4: groupId
                "\"MODIFIED_DATE\" INTEGER NOT NULL ," + // 5: modifiedDate
                "\"NOMBRE_COMPLEMENTO\" TEXT," + // 6: nombreComplemento
                "\"PARENT_COMPLEMENTO_ID\" INTEGER NOT NULL );"); // 7: parentComplementoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, execSQL fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPLEMENTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Complemento entity) {
        stmt.clearBindings();
        // activado is stored as 1 or 0 in an INTEGER column; readEntity maps it back with
        // getShort(...) != 0.
        stmt.bindLong(1, entity.getActivado() ? 1L: 0L);
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getComplementoId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getGroupId());
        stmt.bindLong(6, entity.getModifiedDate());
 
        // A null name is skipped, so it stays NULL after clearBindings rather than keeping a value
        // from an earlier bind.
        String nombreComplemento = entity.getNombreComplemento();
        if (nombreComplemento != null) {
            stmt.bindString(7, nombreComplemento);
        }
        // Position 8 carries ordinal 7, PARENT_COMPLEMENTO_ID; bind positions run one ahead of the
        // ordinals.
        stmt.bindLong(8, entity.getParentComplementoId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Complemento entity) {
        stmt.clearBindings();
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; both must
        // keep the same positions and values.
        stmt.bindLong(1, entity.getActivado() ? 1L: 0L);
        stmt.bindLong(2, entity.getCompanyId());
        stmt.bindLong(3, entity.getComplementoId());
        stmt.bindLong(4, entity.getCreateDate());
        stmt.bindLong(5, entity.getGroupId());
        stmt.bindLong(6, entity.getModifiedDate());
 
        String nombreComplemento = entity.getNombreComplemento();
        if (nombreComplemento != null) {
            stmt.bindString(7, nombreComplemento);
        }
        stmt.bindLong(8, entity.getParentComplementoId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Complemento readEntity(Cursor cursor, int offset) {
        // Arguments follow the Complemento constructor order, which equals the column order. With
        // offset 2, the name is read from column 8 and the parent id from column 9.
        Complemento entity = new Complemento(
            cursor.getShort(offset + 0) != 0, // activado
            cursor.getLong(offset + 1), // companyId
            cursor.getLong(offset + 2), // complementoId
            cursor.getLong(offset + 3), // createDate
            cursor.getLong(offset + 4), // groupId
            cursor.getLong(offset + 5), // modifiedDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nombreComplemento
            cursor.getLong(offset + 7) // parentComplementoId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Complemento entity, int offset) {
        // Overwrites all eight fields of an existing object from the same columns; a NULL name
        // becomes null.
        entity.setActivado(cursor.getShort(offset + 0) != 0);
        entity.setCompanyId(cursor.getLong(offset + 1));
        entity.setComplementoId(cursor.getLong(offset + 2));
        entity.setCreateDate(cursor.getLong(offset + 3));
        entity.setGroupId(cursor.getLong(offset + 4));
        entity.setModifiedDate(cursor.getLong(offset + 5));
        entity.setNombreComplemento(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentComplementoId(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Complemento entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Complemento entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Complemento entity) {
        // Returns false for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
