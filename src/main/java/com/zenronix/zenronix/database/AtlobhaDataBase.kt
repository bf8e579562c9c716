/*
 * Room database for the locally stored cart that exposes its DAO. It is kept as one instance per
 * process, built lazily with double-checked locking.
 */
package com.zenronix.zenronix.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cart.data.CartDao

abstract class AtlobhaDataBase : RoomDatabase() {

    abstract fun localCartDao(): CartDao


    companion object {

        @Volatile
        private var instance: AtlobhaDataBase? = null

        /**
         * One database per process, built on the first call.
         */
        fun getDatabase(context: Context): AtlobhaDataBase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads from each building a
                // database. The application context keeps an activity from being held by the
                // singleton.
                instance ?: Room.databaseBuilder(context.applicationContext, AtlobhaDataBase::class.java, "cart.database")
                    .build().also { instance = it }
            }
    }

}
