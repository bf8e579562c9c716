/*
 * Implements the abstract database for a schema at version 1. createOpenHelper hands Room a
 * delegate that creates, drops, opens and validates the cart_items table, and it builds the SQLite
 * helper through the factory held in the configuration. The opened database is stored in mDatabase
 * during onOpen, which the rest of RoomDatabase then uses. localCartDao creates one CartDao_Impl
 * on demand and shares it. clearAllTables empties the table, then compacts the file.
 */
package com.zenronix.zenronix.database;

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

import app.cart.data.CartDao;
import app.cart.data.CartDao_Impl;

/**
 * Room database implementation holding a single table, cart_items, with CartDao as its only
 * registered DAO.
 */
public final class AtlobhaDataBase_Impl extends AtlobhaDataBase {
    /**
     * volatile makes the unlocked read in localCartDao see a fully built DAO written by another
     * thread.
     */
    public volatile CartDao _cartDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no view-to-table mappings.
        // cart_items is the only table whose changes observers are told about.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "cart_items");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version RoomOpenHelper compares with the stored one to decide
        // between create, migrate or validate. The first hash must equal the one written into
        // room_master_table below, or later opens treat the schema as changed.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column set and nullability must stay in step with the expected table built in
                // onValidateSchema(); only image may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `cart_items` (`id` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `image` TEXT, `name` TEXT NOT NULL, `oldPrice` REAL NOT NULL, `currentPrice` REAL NOT NULL, PRIMARY KEY(`id`))");
                // Holds one row recording the schema's identity hash so later opens can check the
                // file matches this code.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row even if this runs again on a database that
                // already has one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f00eed03ca4f8aded6bb19f3699c3f1')");
            }

            @Override // RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only cart_items. room_master_table stays and is rewritten by the next
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `cart_items`");
                List<RoomDatabase.Callback> list = AtlobhaDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    // Registered callbacks must not be null
                    for (int index = 0; index < size; index++) {
                        if (AtlobhaDataBase_Impl.this.mCallbacks.get(index) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs only on the first creation of the file, after createAllTables.
                if (AtlobhaDataBase_Impl.this.mCallbacks != null) {
                    int size = AtlobhaDataBase_Impl.this.mCallbacks.size();
                    // Registered callbacks must not be null
                    for (int index = 0; index < size; index++) {
                        if (AtlobhaDataBase_Impl.this.mCallbacks.get(index) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The opened database has to be stored before internalInitInvalidationTracker(db) and the callbacks run, because
                // they may reach it through this instance.
                AtlobhaDataBase_Impl.this.mDatabase = db;
                // After this call the invalidation tracker can observe changes to cart_items on
                // this connection.
                AtlobhaDataBase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = AtlobhaDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        // Each registered callback is told about the open in registration order,
                        // after the tracker is ready.
                        AtlobhaDataBase_Impl.this.mCallbacks.get(index).onOpen(db);
                    }
                }
            }

            @Override // RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search content-sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                hashMap.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                hashMap.put("oldPrice", new TableInfo.Column("oldPrice", "REAL", true, 0, null, 1));
                hashMap.put("currentPrice", new TableInfo.Column("currentPrice", "REAL", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo expected = new TableInfo("cart_items", hashMap, hashSet, hashSet2);
                TableInfo existing = TableInfo.read(db, "cart_items");
                if (!expected.equals(existing)) {
                    // The message prints both table descriptions so a mismatch can be read column
                    // by column.
                    return new RoomOpenHelper.ValidationResult(false, "cart_items(app.cart.data.LocalCartModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4f00eed03ca4f8aded6bb19f3699c3f1", "774fbcef1c91351ba9c97fbbec574f04");
        Context context = configuration.context;
        String name = configuration.name;
        // Checked before building the helper, because the builder needs a context.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The name comes straight from the configuration, and a null name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration conf = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(conf);
    }

    @Override
    public CartDao localCartDao() {
        // The fast path skips the lock once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from building two instances.
        if (_cartDao != null) {
            return _cartDao;
        }
        synchronized (this) {
            if (_cartDao == null) {
                _cartDao = new CartDao_Impl(this);
            }
            return _cartDao;
        }
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed for this
        // database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `cart_items`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run in finally, so they run even if the delete failed. The full
            // checkpoint writes WAL pages back into the main file so VACUUM can then shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. The check skips it when the caller already
            // holds an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(CartDao.class, Collections.emptyList());
        return hashMap;
    }
}
