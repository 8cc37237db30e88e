package com.soldanix.speed.data.db

import OoooooO.o00OO00O
import OoooooO.oo0O
import app.codec.LongEncoder
import com.soldanix.speed.data.SpeedSettings
import o00O0O.OooOOOO_2

abstract class MyDatabase : oo0O() {
    abstract fun historyDao(): HistoryDao

    companion object {
        private val cacheTag: String = LongEncoder.encodeLong(4534250828126940162L)
        
        @Volatile
        private var instance: MyDatabase? = null

        fun getOrCreate(): MyDatabase {
            // The unlocked check is the fast path once the instance exists; @Volatile makes a
            // published instance visible to other threads.
            return instance ?: synchronized(this) {
                // Checked again under the lock so two threads that both passed the first check
                // still build only one database.
                instance ?: run {
                    val appContext = SpeedSettings.getInstanceLazy().appContext
                    val callback = object : oo0O.OooO0O0_2() {
                        override fun OooO00o(db: OooOOOO_2) {
                            super.OooO00o(db)
                            LongEncoder.encodeLong(4534250776587332610L)
                        }

                        override fun OooO0OO(db: OooOOOO_2) {
                            super.OooO0OO(db)
                            LongEncoder.encodeLong(4534250656328248322L)
                        }
                    }

                    val dbName = LongEncoder.encodeLong(4534251085824977922L)
                    val builder = o00OO00O.OooO00o(
                        appContext, 
                        MyDatabase::class.java, 
                        dbName
                    )

                    val database = builder.OooO00o(callback)
                        .OooO0O0()
                        .OooO0OO() as MyDatabase
                    // Stored before returning, so later callers take the fast path without
                    // locking.
                    instance = database
                    database
                }
            }
        }
    }
}
