/*
 * Declares the history storage operations the repository calls: inserting, loading all or one
 * page, counting, deleting, reading the last id and updating a note.
 */
package com.soldanix.speed.data.db

import app.history.HistoryEntity

interface HistoryDao {
    fun insert(historyEntity: HistoryEntity)

    fun loadAll(): List<HistoryEntity>

    fun loadPageRange(pageSize: Int = 50, pageStart: Int = 1): List<HistoryEntity>

    fun countEntries(): Int

    fun deleteAll(): Int

    fun deleteById(recordId: Long): Int

    fun getLastId(): Long

    fun updateNote(note: String, id: Long)
}
