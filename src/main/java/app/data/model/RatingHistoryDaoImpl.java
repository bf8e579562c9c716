/*
 * Implements DataSource for the DRatingHistory table. Each operation builds a Callable, either a
 * bound query or an insert, and runs it through execute on the IO dispatcher. Each method takes a
 * Continuation and returns Object, as Kotlin suspend functions do on the JVM, so the return value
 * is either the result or a suspension marker. The callables read database and insertionAdapter
 * from this object, and the query callables release their query once done.
 */
package app.data.model;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.data.stats.Counters;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Room DAO implementation for the rating history table.
 */
public final class RatingHistoryDaoImpl implements DataSource {

    public final RoomDatabase database;
    public final EntityInsertionAdapter<Counters> insertionAdapter;

    public RatingHistoryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new RatingHistoryInsertionAdapter(database);
        new AtomicBoolean(false);
    }

    @Override
    public Object getScoreId(final int articleId, final Continuation<? super Integer> continuation) {
        // The argument count of 1 matches the single placeholder; bindLong numbers parameters from
        // 1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM DRatingHistory WHERE article = ?", 1);
        query.bindLong(1, articleId);
        return execute(new GetFirstIdCallable(this, query), continuation);
    }

    @Override
    public Object insertRating(final Counters rating, final Continuation<? super kotlin.Unit> continuation) {
        return execute(new InsertRatingCallable(this, rating), continuation);
    }

    @Override
    public Object getRatingHistory(final int articleId, final Continuation<? super Counters> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM DRatingHistory WHERE article = ?", 1);
        query.bindLong(1, articleId);
        return execute(new GetRatingHistoryCallable(this, query), continuation);
    }

    /**
     * Runs a callable off the main thread, where Room allows database access.
     */
    private <T> Object execute(final Callable<T> callable, final Continuation<? super T> continuation) {
        // withContext suspends the caller while the callable runs on Dispatchers.IO and then
        // resumes it with the returned value.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
            try {
                return callable.call();
            } catch (Exception e) {
                // The block cannot throw checked exceptions, so any exception is wrapped and kept
                // as the cause.
                throw new RuntimeException(e);
            }
        }, continuation);
    }
}
