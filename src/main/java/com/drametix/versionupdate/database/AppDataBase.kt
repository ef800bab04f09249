package com.drametix.versionupdate.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Changing AppData needs a version bump, and with no migration registered a mismatch fails on
 * open.
 */
@Database(entities = [AppData::class], version = 2, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {
    abstract fun versionDao(): VersionDao

    companion object {
        @Volatile
        private var INSTANCE: AppDataBase? = null

        fun getDatabase(context: Context): AppDataBase {
            // if the INSTANCE is not null, then return it,
            // if it is, then create the database (unless another thread did while this one waited)
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppDataBase {
            // The application context keeps this process-wide instance from holding an Activity.
            return Room.databaseBuilder(
                context.applicationContext,
                AppDataBase::class.java,
                "software_update_database"
            ).build()
        }
    }
}
