/*
 * Runs the cart's SQL on the Room database in two ways. Writes go through update(), which binds
 * integer arguments and runs one statement in a transaction. Reads come back as LiveData from
 * live(), which runs its query again whenever cart_items changes. getItem alone reads
 * synchronously on the calling thread.
 */
package app.cart.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room DAO implementation for the cart_items table; each query is the one CartDao declares.
 */
public final class CartDao_Impl implements CartDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<LocalCartModel> __insertionAdapter;

    public CartDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<LocalCartModel>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE: inserting an id already in the cart overwrites that row, quantity
                // included, rather than failing.
                return "INSERT OR REPLACE INTO `cart_items` (`id`,`quantity`,`image`,`name`,`oldPrice`,`currentPrice`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocalCartModel value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getQuantity());
                // image is the only column bound as null when missing.
                if (value.getImage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getImage());
                }
                stmt.bindString(4, value.getName());
                stmt.bindDouble(5, value.getOldPrice());
                stmt.bindDouble(6, value.getCurrentPrice());
            }
        };
    }

    @Override
    public void insertItem(LocalCartModel repo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(repo);
            // Marking success before endTransaction commits the write; an exception from insert
            // skips this line, so the insert rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteItem(int id) {
        update("DELETE FROM cart_items WHERE id=?", id);
    }

    @Override
    public LiveData<Double> getTotalPrice() {
        // Each row counts the larger of currentPrice and oldPrice, times quantity, whatever the
        // sign of currentPrice; e.g. old 50, current 40 and quantity 2 add 100. An empty cart sums
        // to SQL NULL, which the reader turns into a null value.
        return live("SELECT SUM(CASE WHEN currentPrice > 0 THEN CASE WHEN currentPrice > oldPrice THEN currentPrice ELSE oldPrice END * quantity ELSE CASE WHEN currentPrice > oldPrice THEN currentPrice ELSE oldPrice END * quantity END) FROM cart_items",
                null, cursor -> cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getDouble(0) : null);
    }

    @Override
    public LiveData<Integer> getQuantity(int id) {
        // Null when no row has that id.
        return live("SELECT quantity FROM cart_items WHERE id=?", id, CartDao_Impl::firstInt);
    }

    @Override
    public LiveData<List<LocalCartModel>> getItems() {
        return live("SELECT * FROM cart_items", null, cursor -> {
            final List<LocalCartModel> result = new ArrayList<>(cursor.getCount());
            // moveToNext starts before the first row, so no row is skipped.
            while (cursor.moveToNext()) {
                result.add(read(cursor));
            }
            return result;
        });
    }

    @Override
    public LocalCartModel getItem(int id) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM cart_items WHERE id=?", 1);
        statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Null when the id is not in the cart.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public LiveData<Integer> getCount() {
        // COUNT(*) always gives a row, so an empty cart reads as 0, not null.
        return live("SELECT COUNT(*) FROM cart_items", null, CartDao_Impl::firstInt);
    }

    @Override
    public void updateQuantity(int productId, int quantity) {
        // Arguments go in placeholder order: quantity first, then id.
        update("UPDATE cart_items SET quantity=? WHERE id=?", quantity, productId);
    }

    @Override
    public void clearCart() {
        update("DELETE FROM cart_items");
    }

    /**
     * Binds each argument as a long at position i + 1, since SQLite placeholders count from 1; the
     * caller must pass exactly as many arguments as the SQL has.
     */
    private void update(String sql, Integer... args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = __db.compileStatement(sql);
        for (int i = 0; i < args.length; i++) {
            stmt.bindLong(i + 1, args[i]);
        }
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    private interface Reader<T> {
        T read(Cursor cursor);
    }

    /**
     * A LiveData that runs the query again whenever cart_items changes while it is observed.
     */
    private <T> LiveData<T> live(String sql, Integer arg, Reader<T> reader) {
        // Takes zero or one argument; the statement is bound once here and serves every run.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, arg == null ? 0 : 1);
        if (arg != null) {
            statement.bindLong(1, arg);
        }
        // false: the query runs outside a transaction, and only changes to cart_items trigger a
        // new run.
        return __db.getInvalidationTracker().createLiveData(new String[]{"cart_items"}, false, new Callable<T>() {
            @Override
            public T call() {
                final Cursor cursor = DBUtil.query(__db, statement, false, null);
                try {
                    return reader.read(cursor);
                } finally {
                    cursor.close();
                }
            }

            // The statement is reused on every run, so it goes back to Room's pool only when the
            // Callable is collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    private static Integer firstInt(Cursor cursor) {
        return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
    }

    private static LocalCartModel read(Cursor cursor) {
        // Columns are found by name, so SELECT * works in any column order; a missing column
        // throws.
        return new LocalCartModel(
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "quantity")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "image")),
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "name")),
                cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "oldPrice")),
                cursor.getDouble(CursorUtil.getColumnIndexOrThrow(cursor, "currentPrice")));
    }
}
