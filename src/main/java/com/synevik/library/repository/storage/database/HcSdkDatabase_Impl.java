/*
 * Builds the SQLite schema that Room expects for the rating history, checks it on every open, and
 * hands out a single DAO. Room's init calls createOpenHelper with the configuration. That helper's
 * delegate creates, drops and validates the one table and forwards create and open events to
 * registered callbacks. clearAllTables and getDao both work through the open helper made here.
 */
package com.synevik.library.repository.storage.database;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.model.DataSource;
import app.data.model.RatingHistoryDaoImpl;

/**
 * Room implementation of the library's database: one table, DRatingHistory, and its DAO.
 */
public final class HcSdkDatabase_Impl extends HcSdkDatabase {
    /**
     * Built lazily by getDao; volatile so that other threads see the fully constructed instance.
     */
    private volatile DataSource _dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1, with the identity and legacy hashes passed below; on open, Room
        // compares them with the hash stored in the database to detect a schema that doesn't match
        // this code.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `DRatingHistory` (`id` INTEGER NOT NULL, `article` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room's bookkeeping table; its single row holds the identity hash that later
                // opens check.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3b1d6f0c0f84c2e9d1e0b7a5c4f3e21')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `DRatingHistory`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stored before tracker setup and callbacks, so both of them see the open
                // database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room removes its full-text-search sync triggers before any migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                // Only id has primary-key position 1; position 0 means a column is not part of the
                // key. All three columns are NOT NULL integers.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("article", new TableInfo.Column("article", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected table has no foreign keys and no indices.
                TableInfo expected = new TableInfo("DRatingHistory", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "DRatingHistory");
                // Any difference yields an invalid result that carries both descriptions, and Room
                // refuses to open the database.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "DRatingHistory.\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a3b1d6f0c0f84c2e9d1e0b7a5c4f3e21", "5d2c8e7b9f104a63b8e1c2d4f6a7b9c0");
        // The platform helper takes the file name from the configuration; a null name gives an
        // in-memory database.
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration conf = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(conf);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only DRatingHistory and maps no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "DRatingHistory");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `DRatingHistory`");
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so a failed delete rolls back instead of leaving the transaction
            // open.
            super.endTransaction();
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> converters = new HashMap<>();
        // The DAO needs no type converters.
        converters.put(DataSource.class, Collections.emptyList());
        return converters;
    }

    @Override
    public DataSource getDao() {
        // Double-checked locking: the unsynchronized read skips the lock once the DAO exists, and
        // the second check keeps two threads from both building one.
        if (_dao == null) {
            synchronized (this) {
                if (_dao == null) {
                    _dao = new RatingHistoryDaoImpl(this);
                }
            }
        }
        return _dao;
    }
}
