package com.zenronix.zenronix.database;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cart.data.CartDao;
import l.v.i;
import l.v.o_2;
import l.v.q_2;
import l.v.r_2;

/**
 * Room database implementation holding a single table, LocalCartModel, with CartDao as its only
 * registered DAO.
 */
public final class AtlobhaDataBase_Impl extends AtlobhaDataBase {
    public volatile CartDao _cartDao;

    @Override
    public o_2 d() {
        // The table name passed here must match the table created in the open callback, or
        // invalidation tracking will watch a table that does not exist.
        return new o_2(this, new HashMap(0), new HashMap(0), "LocalCartModel");
    }

    @Override
    public l.x.a.c e(i configuration) {
        // Schema version is 1; the identity hash passed below must equal the one written into
        // room_master_table, or opening the database fails the identity check.
        r_2 _openCallback = new r_2(configuration, new r_2.a_2(1) {
            @Override // l.v.r_2.a_2
            public void a(l.x.a.b db) {
                // Column set and nullability must stay in step with the expected table built in
                // g(); only image may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCartModel` (`id` INTEGER NOT NULL, `quantity` INTEGER NOT NULL, `image` TEXT, `name` TEXT NOT NULL, `oldPrice` REAL NOT NULL, `currentPrice` REAL NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash; INSERT OR REPLACE keeps a single row even
                // when this runs more than once.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f00eed03ca4f8aded6bb19f3699c3f1')");
            }

            @Override // l.v.r_2.a_2
            public void b(l.x.a.b db) {
                // Dropping the table discards every stored cart row; it is recreated by the create
                // step afterwards.
                db.execSQL("DROP TABLE IF EXISTS `LocalCartModel`");
                List<q_2.b> list = AtlobhaDataBase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    // Registered callbacks must not be null
                    for (int index = 0; index < size; index++) {
                        if (AtlobhaDataBase_Impl.this.g.get(index) == null) {
                            // Any null entry in the callback list aborts here with a
                            // NullPointerException, before any callback would run.
                            throw null;
                        }
                    }
                }
            }

            @Override // l.v.r_2.a_2
            public void c(l.x.a.b db) {
                if (AtlobhaDataBase_Impl.this.g != null) {
                    int size = AtlobhaDataBase_Impl.this.g.size();
                    // Registered callbacks must not be null
                    for (int index = 0; index < size; index++) {
                        if (AtlobhaDataBase_Impl.this.g.get(index) == null) {
                            throw null;
                        }
                    }
                }
            }

            @Override // l.v.r_2.a_2
            public void d(l.x.a.b db) {
                // The opened database has to be stored before m(db) and the callbacks run, because
                // they may reach it through this instance.
                AtlobhaDataBase_Impl.this.a = db;
                AtlobhaDataBase_Impl.this.m(db);
                List<q_2.b> list = AtlobhaDataBase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        // Callbacks run in list order, each receiving the same opened database.
                        AtlobhaDataBase_Impl.this.g.get(index).a(db);
                    }
                }
            }

            @Override // l.v.r_2.a_2
            public void f(l.x.a.b db) {
                j.a.b.r_2.C(db);
            }

            @Override // l.v.r_2.a_2
            public void e(l.x.a.b db) {
            }

            @Override // l.v.r_2.a_2
            public r_2.b g(l.x.a.b db) {
                // Capacity 6 matches the six columns; id is the only primary key column, at
                // position 1.
                HashMap<String, l.v.z.c.a_2> hashMap = new HashMap<>(6);
                hashMap.put("id", new l.v.z.c.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap.put("quantity", new l.v.z.c.a_2("quantity", "INTEGER", true, 0, null, 1));
                hashMap.put("image", new l.v.z.c.a_2("image", "TEXT", false, 0, null, 1));
                hashMap.put("name", new l.v.z.c.a_2("name", "TEXT", true, 0, null, 1));
                hashMap.put("oldPrice", new l.v.z.c.a_2("oldPrice", "REAL", true, 0, null, 1));
                hashMap.put("currentPrice", new l.v.z.c.a_2("currentPrice", "REAL", true, 0, null, 1));
                HashSet<l.v.z.c.b> hashSet = new HashSet<>(0);
                HashSet<l.v.z.c.d> hashSet2 = new HashSet<>(0);
                l.v.z.c expected = new l.v.z.c("LocalCartModel", hashMap, hashSet, hashSet2);
                // Reads the live schema from the database; any difference in columns, types,
                // nullability or keys counts as a mismatch.
                l.v.z.c existing = l.v.z.c.a(db, "LocalCartModel");
                if (!expected.equals(existing)) {
                    // The message prints both schemas so a mismatch can be diagnosed without
                    // opening the database file.
                    return new r_2.b(false, "LocalCartModel(com.zenronix.zenronix.database.LocalCartModel).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new r_2.b(true, null);
            }
        }, "4f00eed03ca4f8aded6bb19f3699c3f1", "774fbcef1c91351ba9c97fbbec574f04");
        Context context = configuration.b;
        String name = configuration.c;
        // Checked only after the open callback is built, so a null context fails here, before any
        // factory is called.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        l.x.a.c.b conf = new l.x.a.c.b(context, name, _openCallback, false);
        return configuration.a.a(conf);
    }

    @Override
    public List<l.v.y.b> g(Map<Class<? extends l.v.y.a_2>, l.v.y.a_2> autoMigrationSpecs) {
        // No auto-migrations: the returned list is empty whatever specs are passed in.
        return Arrays.asList(new l.v.y.b[0]);
    }

    @Override
    public Set<Class<? extends l.v.y.a_2>> h() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> i() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // CartDao depends on no type converters, so its list is empty.
        hashMap.put(CartDao.class, Collections.emptyList());
        return hashMap;
    }
}
