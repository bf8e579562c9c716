/*
 * Gives Room the INSERT OR REPLACE statement for DRatingHistory and binds a Counters value to its
 * three columns, so an insert that conflicts with an existing row replaces that row.
 */
package app.data.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.stats.Counters;

/**
 * Inserts or replaces rows of the DRatingHistory table.
 */
public class RatingHistoryInsertionAdapter extends EntityInsertionAdapter<Counters> {
    public RatingHistoryInsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `DRatingHistory` (`id`,`article`,`type`) VALUES (?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Counters value) {
        // The order must match the column list: outgoing goes to id, incoming to article and
        // changesCount to type.
        stmt.bindLong(1, value.getOutgoing());
        stmt.bindLong(2, value.getIncoming());
        stmt.bindLong(3, value.getChangesCount());
    }
}
