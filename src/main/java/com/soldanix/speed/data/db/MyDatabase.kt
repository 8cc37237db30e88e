/*
 * Keeps one process-wide Room database that exposes the history DAO. It is created on first
 * request from the application context held by SpeedSettings, and its file name is produced by
 * LongEncoder.
 */
package com.soldanix.speed.data.db

import androidx.room.Room
import androidx.room.RoomDatabase
import app.codec.LongEncoder
import com.soldanix.speed.data.SpeedSettings
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class MyDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao

    companion object {
        private val cacheTag: String = LongEncoder.encodeLong(4534250828126940162L)
        
        /**
         * Volatile so that a thread reading outside the lock sees the fully built instance.
         */
        @Volatile
        private var instance: MyDatabase? = null

        fun getOrCreate(): MyDatabase {
            // The unlocked read serves later calls cheaply. The second check inside the lock stops
            // two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: run {
                    val appContext = SpeedSettings.getInstance().appContext
                    val callback = object : RoomDatabase.Callback() {
                        override fun onCreate(db: SupportSQLiteDatabase) {
                            super.onCreate(db)
                        }

                        override fun onOpen(db: SupportSQLiteDatabase) {
                            super.onOpen(db)
                        }
                    }

                    val dbName = LongEncoder.encodeLong(4534251085824977922L)
                    val builder = Room.databaseBuilder(
                        appContext, 
                        MyDatabase::class.java, 
                        dbName
                    )

                    // allowMainThreadQueries lets the repository's blocking calls run on the UI
                    // thread without Room throwing.
                    val database = builder.addCallback(callback)
                        .allowMainThreadQueries()
                        .build() as MyDatabase
                    instance = database
                    database
                }
            }
        }
    }
}
