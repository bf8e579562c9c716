package app.data.model;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import app.data.stats.Counters;

/**
 * Room DAO implementation for the rating history table.
 */
public final class RatingHistoryDaoImpl implements DataSource {

    /**
     * Shared with the callables, which run their transactions and queries against this database.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Counters> insertionAdapter;

    public RatingHistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        // One adapter per DAO; it compiles and reuses the insert statement for each call.
        this.insertionAdapter = new RatingHistoryInsertionAdapter(database);
        new AtomicBoolean(false);
    }
}
