/*
 * Runs a prepared query on the DAO's database and returns the first column of the first row as an
 * Integer. It returns null when there are no rows or that value is NULL.
 */
package app.data.model;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

public class GetFirstIdCallable implements Callable<Integer> {
    public final RoomSQLiteQuery query;

    public final RatingHistoryDaoImpl dao;

    public GetFirstIdCallable(final RatingHistoryDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final Integer result;
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = (cursor.getInt(0));
            } else {
                result = null;
            }
            return result;
        } finally {
            // Releasing hands the query back to Room's pool, so a callable can be run only once.
            cursor.close();
            query.release();
        }
    }
}
