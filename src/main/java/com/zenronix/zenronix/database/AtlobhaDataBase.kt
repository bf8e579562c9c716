package com.zenronix.zenronix.database

import androidx.room.RoomDatabase

abstract class AtlobhaDataBase : RoomDatabase() {


    companion object {

        /**
         * Volatile so a value written on one thread is seen by reads on other threads.
         */
        @Volatile
        private var instance: AtlobhaDataBase? = null
    }

}
