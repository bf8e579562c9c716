/*
 * Runs a prepared query on the DAO's database and maps the first row of the result to a Counters
 * built from its id, article and type columns. It returns null when no row matches. The cursor is
 * closed and the query released even if reading fails.
 */
package app.data.model;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;

import app.data.stats.Counters;

public class GetRatingHistoryCallable implements Callable<Counters> {
    public final RoomSQLiteQuery query;

    public final RatingHistoryDaoImpl dao;

    public GetRatingHistoryCallable(final RatingHistoryDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Counters call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Columns are looked up by name, so a missing column throws before any row is read.
            final int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int article = CursorUtil.getColumnIndexOrThrow(cursor, "article");
            final int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final Counters result;
            // Only the first row is read; any further matches are ignored.
            if (cursor.moveToFirst()) {
                final int tmpId = cursor.getInt(id);
                final int tmpArticle = cursor.getInt(article);
                final int tmpType = cursor.getInt(type);
                result = new Counters(tmpId, tmpArticle, tmpType);
            } else {
                result = null;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
