/*
 * Wraps every history DAO call in runCatching, so callers get false, an empty list or null instead
 * of an exception. The database is opened lazily on the first call. A single-thread dispatcher is
 * also built lazily and exposed as executor, but nothing here dispatches onto it, so the methods
 * block whichever thread calls them.
 */
package com.soldanix.speed.data.db

import app.history.HistoryEntity
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object HistoryRepository {
    private val databaseLazy = lazy { MyDatabase.getOrCreate() }
    /**
     * With one thread, any work sent to this dispatcher runs one task at a time, in submission
     * order.
     */
    private val executorLazy = lazy {
        val executor = Executors.newSingleThreadExecutor()
        executor.asCoroutineDispatcher()
    }

    fun getDatabase(): MyDatabase = databaseLazy.value

    val executor: ExecutorCoroutineDispatcher get() = executorLazy.value

    /**
     * The result only says that no exception was thrown, because the insert returns nothing to
     * check.
     */
    fun saveHistory(historyEntity: HistoryEntity): Boolean =
        runCatching { getDatabase().historyDao().insert(historyEntity) }.isSuccess

    fun loadAllHistory(): MutableList<HistoryEntity> =
        runCatching { getDatabase().historyDao().loadAll() }.getOrNull().orEmpty().toMutableList()

    /**
     * Only the page start is passed, so the page size stays at the DAO default of 50.
     */
    fun loadPage(page: Int): MutableList<HistoryEntity> =
        runCatching { getDatabase().historyDao().loadPageRange(pageStart = page) }.getOrNull().orEmpty().toMutableList()

    /**
     * The deleted-row count is discarded, so deleting an id that does not exist still reports
     * true; clearHistory behaves the same way.
     */
    fun deleteRecord(id: Long): Boolean =
        runCatching { getDatabase().historyDao().deleteById(id) }.isSuccess

    fun hasRecords(): Boolean =
        runCatching { getDatabase().historyDao().countEntries() > 0 }.getOrDefault(false)

    fun clearHistory(): Boolean =
        runCatching { getDatabase().historyDao().deleteAll() }.isSuccess

    /**
     * This is null when the lookup throws, which keeps it apart from any real id.
     */
    val lastId: Long?
        get() = runCatching { getDatabase().historyDao().getLastId() }.getOrNull()

    /**
     * The update runs inside a Room transaction, and an exception from either the update or the
     * transaction gives false.
     */
    fun saveNote(note: String, id: Long): Boolean =
        runCatching { getDatabase().runInTransaction { getDatabase().historyDao().updateNote(note, id) } }.isSuccess
}
