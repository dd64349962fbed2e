// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao, not served here): keeps the rows of the given tables across a schema upgrade.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The listed tables are copied aside, every table is dropped and created again through the
 * listener, and the copied rows go back in the columns both schemas share. A new column of a
 * primitive type gets 0, other new columns stay null.
 */
public final class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(database, daoClass);
            if (tableExists(database, config.tablename)) {
                String temp = quote(config.tablename + TEMP_SUFFIX);
                database.execSQL("DROP TABLE IF EXISTS " + temp);
                database.execSQL("CREATE TEMPORARY TABLE " + temp + " AS SELECT * FROM " + quote(config.tablename));
                saved.add(config);
            }
        }

        listener.onDropAllTables(database, true);
        listener.onCreateAllTables(database, false);

        for (DaoConfig config : saved) {
            String temp = config.tablename + TEMP_SUFFIX;
            List<String> oldColumns = getColumns(database, temp);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Property property : config.properties) {
                String value;
                if (oldColumns.contains(property.columnName)) {
                    value = quote(property.columnName);
                } else if (property.type.isPrimitive()) {
                    value = "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    select.append(',');
                }
                into.append(quote(property.columnName));
                select.append(value);
            }
            if (into.length() > 0) {
                database.execSQL("INSERT INTO " + quote(config.tablename) + " (" + into + ") SELECT " + select
                        + " FROM " + quote(temp));
            }
            database.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database database, String tableName) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database database, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = database.rawQuery("PRAGMA table_info(" + quote(tableName) + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
