/*
 * Lazily builds one shared CommonLibRoomDatabase file named common_lib_db, registering every
 * migration and permitting DAO calls on the main thread.
 */
package com.zentevia.asiaplay.commonlib.room

import android.content.Context
import androidx.room.Room

object CommonLibRoomDatabaseHelper {

    var database: CommonLibRoomDatabase? = null
    private val lock = arrayOf<Any>()

    fun getOrCreateDatabase(context: Context): CommonLibRoomDatabase? {

        // The second null check inside the lock stops a thread that waited there from building
        // another instance.
        if (database == null) {
            synchronized(lock) {
                if (database == null) {
                    // The application context is used, so the passed Context is not retained.
                    database = Room.databaseBuilder(
                        context.applicationContext, CommonLibRoomDatabase::class.java,
                        "common_lib_db")
                        .addMigrations(CommonLibRoomDatabase.getMigration1To2(),CommonLibRoomDatabase.getMigration2To3(),CommonLibRoomDatabase.getMigration3To4())
                        .allowMainThreadQueries()
                        .build()
                }
            }
        }

        return database
    }

}
