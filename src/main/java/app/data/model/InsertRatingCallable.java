/*
 * Inserts one Counters entity through the DAO's insertion adapter inside a database transaction
 * and returns Unit so the DAO's coroutine bridge has a result.
 */
package app.data.model;

import kotlin.Unit;

import app.data.stats.Counters;

import java.util.concurrent.Callable;

public class InsertRatingCallable implements Callable<Unit> {
    public final Counters entity;

    public final RatingHistoryDaoImpl dao;

    public InsertRatingCallable(final RatingHistoryDaoImpl dao, final Counters entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public Unit call() throws Exception {
        dao.database.beginTransaction();
        try {
            dao.insertionAdapter.insert(entity);
            // Marking the transaction successful before endTransaction commits it. If insert
            // throws, this line is skipped and the transaction is rolled back.
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
        }
    }
}
