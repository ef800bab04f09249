/*
 * Room database holding sleeping_table, with its schema version taken from
 * RoomConstant.DB_VERSION.
 */
package jallelin.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [SleepingApps::class],
    version = RoomConstant.DB_VERSION,
    exportSchema = false
)
abstract class SleepingAppsDB : RoomDatabase() {
    abstract fun daoAccess(): DaoAccess?
}
