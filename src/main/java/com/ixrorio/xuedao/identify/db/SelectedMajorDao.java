/*
 * Maps SelectedMajor objects to rows of the SELECTED_MAJOR table for greenDAO. createTable and
 * dropTable manage the schema, the two bindValues overloads write an entity's fields into insert
 * or update statements, and readKey and the two readEntity methods turn cursor rows back into
 * objects. Every step relies on one fixed column order: the Properties ordinals 0 to 8, which is
 * also the CREATE TABLE order, the statement parameter order (ordinal plus one) and the cursor
 * offset order. The key is the nullable Long id stored in _id, and after an insert
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.ixrorio.xuedao.identify.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixrorio.xuedao.identify.domain.SelectedMajor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SELECTED_MAJOR".
*/
public class SelectedMajorDao extends AbstractDao<SelectedMajor, Long> {

    /**
     * Must match the table name that createTable and dropTable spell out again in their own SQL
     * strings rather than reading this constant.
     */
    public static final String TABLENAME = "SELECTED_MAJOR";

    /**
     * Properties of entity SelectedMajor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The true flag marks id as the primary key, and its column is _id rather than the
         * upper-cased field name used by every other property.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Selected_major_id = new Property(1, String.class, "selected_major_id", false, "SELECTED_MAJOR_ID");
        public final static Property Selected_major_code = new Property(2, String.class, "selected_major_code", false, "SELECTED_MAJOR_CODE");
        public final static Property Selected_major_title = new Property(3, String.class, "selected_major_title", false, "SELECTED_MAJOR_TITLE");
        public final static Property Selected_major_level = new Property(4, String.class, "selected_major_level", false, "SELECTED_MAJOR_LEVEL");
        /**
         * The int-typed properties are primitives, so their columns are declared NOT NULL and
         * readEntity reads them without a null check.
         */
        public final static Property Selected_relation_major_id = new Property(5, int.class, "selected_relation_major_id", false, "SELECTED_RELATION_MAJOR_ID");
        public final static Property Selected_user_id = new Property(6, int.class, "selected_user_id", false, "SELECTED_USER_ID");
        public final static Property Selected_project_title = new Property(7, String.class, "selected_project_title", false, "SELECTED_PROJECT_TITLE");
        public final static Property Selected_project_type = new Property(8, int.class, "selected_project_type", false, "SELECTED_PROJECT_TYPE");
    }


    public SelectedMajorDao(DaoConfig config) {
        super(config);
    }
    
    public SelectedMajorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SELECTED_MAJOR"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes _id SQLite's row id, so an insert that leaves it unbound
        // gets a fresh id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTED_MAJOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SELECTED_MAJOR_ID\" TEXT," + // 1: selected_major_id
                "\"SELECTED_MAJOR_CODE\" TEXT," + // 2: selected_major_code
                "\"SELECTED_MAJOR_TITLE\" TEXT," + // 3: selected_major_title
                "\"SELECTED_MAJOR_LEVEL\" TEXT," + // 4: selected_major_level
                "\"SELECTED_RELATION_MAJOR_ID\" INTEGER NOT NULL ," + // 5: selected_relation_major_id
                "\"SELECTED_USER_ID\" INTEGER NOT NULL ," + // 6: selected_user_id
                "\"SELECTED_PROJECT_TITLE\" TEXT," + // 7: selected_project_title
                "\"SELECTED_PROJECT_TYPE\" INTEGER NOT NULL );"); // 8: selected_project_type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTED_MAJOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectedMajor entity) {
        // Bindings are cleared first because the statement may be reused; a null field is then
        // skipped and its parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indices are one-based, one more than the property ordinal: id is ordinal 0
            // and binds at 1, and selected_major_level is ordinal 4 and binds at 5. A null id
            // leaves _id unbound, so SQLite picks the row id.
            stmt.bindLong(1, id);
        }
 
        String selected_major_id = entity.getSelected_major_id();
        if (selected_major_id != null) {
            stmt.bindString(2, selected_major_id);
        }
 
        String selected_major_code = entity.getSelected_major_code();
        if (selected_major_code != null) {
            stmt.bindString(3, selected_major_code);
        }
 
        String selected_major_title = entity.getSelected_major_title();
        if (selected_major_title != null) {
            stmt.bindString(4, selected_major_title);
        }
 
        String selected_major_level = entity.getSelected_major_level();
        if (selected_major_level != null) {
            stmt.bindString(5, selected_major_level);
        }
        // The three int fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getSelected_relation_major_id());
        stmt.bindLong(7, entity.getSelected_user_id());
 
        String selected_project_title = entity.getSelected_project_title();
        if (selected_project_title != null) {
            stmt.bindString(8, selected_project_title);
        }
        stmt.bindLong(9, entity.getSelected_project_type());
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android SQLiteStatement, so the
     * two bodies must keep identical order and indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectedMajor entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String selected_major_id = entity.getSelected_major_id();
        if (selected_major_id != null) {
            stmt.bindString(2, selected_major_id);
        }
 
        String selected_major_code = entity.getSelected_major_code();
        if (selected_major_code != null) {
            stmt.bindString(3, selected_major_code);
        }
 
        String selected_major_title = entity.getSelected_major_title();
        if (selected_major_title != null) {
            stmt.bindString(4, selected_major_title);
        }
 
        String selected_major_level = entity.getSelected_major_level();
        if (selected_major_level != null) {
            stmt.bindString(5, selected_major_level);
        }
        stmt.bindLong(6, entity.getSelected_relation_major_id());
        stmt.bindLong(7, entity.getSelected_user_id());
 
        String selected_project_title = entity.getSelected_project_title();
        if (selected_project_title != null) {
            stmt.bindString(8, selected_project_title);
        }
        stmt.bindLong(9, entity.getSelected_project_type());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SelectedMajor readEntity(Cursor cursor, int offset) {
        // Reads the nine columns at offset plus 0 to 8 in Properties order; with offset 9, for
        // example, the title comes from column 12. Long and String columns map NULL to null, while
        // the int columns are read directly.
        SelectedMajor entity = new SelectedMajor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // selected_major_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // selected_major_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // selected_major_title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selected_major_level
            cursor.getInt(offset + 5), // selected_relation_major_id
            cursor.getInt(offset + 6), // selected_user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // selected_project_title
            cursor.getInt(offset + 8) // selected_project_type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SelectedMajor entity, int offset) {
        // Fills an existing object from the row using the same offsets as the constructor version,
        // so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSelected_major_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelected_major_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelected_major_title(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelected_major_level(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSelected_relation_major_id(cursor.getInt(offset + 5));
        entity.setSelected_user_id(cursor.getInt(offset + 6));
        entity.setSelected_project_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSelected_project_type(cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SelectedMajor entity, long rowId) {
        // rowId is the new _id because _id aliases the row id; storing it lets later updates and
        // deletes of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SelectedMajor entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SelectedMajor entity) {
        // Unlike getKey this dereferences entity, so the argument must not be null; an entity not
        // yet inserted, with a null id, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh existing rows of this table.
        return true;
    }
    
}
