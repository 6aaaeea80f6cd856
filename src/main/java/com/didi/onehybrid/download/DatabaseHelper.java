/*
 * Opens onehybrid.db at version 1. First creation and any upgrade both hand the database to
 * HybridModuleDao.createTable, so the table's layout is defined in one place.
 */
package com.didi.onehybrid.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the offline modules: one table, made by {@link HybridModuleDao}.
 */
class DatabaseHelper extends SQLiteOpenHelper {

    private static final String NAME = "onehybrid.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
     * time they are opened.
     */
    private static final int VERSION = 1;

    DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HybridModuleDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HybridModuleDao.createTable(db);
    }
}
