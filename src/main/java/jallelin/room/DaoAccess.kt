/*
 * Declares the Room operations on sleeping_table that the repository calls: insert, update and
 * delete by entity, lookup by package name, and two name-sorted listings, one observable as
 * LiveData and one synchronous.
 */
package jallelin.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import java.io.Serializable

@Dao
interface DaoAccess : Serializable {
    /**
     * REPLACE deletes and reinserts a row whose id collides with an existing one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTask(sleepingApps: SleepingApps)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTask(sleepingApps: SleepingApps)

    @Delete
    fun deleteTask(sleepingApps: SleepingApps)

    @Query("SELECT * FROM sleeping_table where pkgName = :pkg")
    fun getJalleLinFromPkg(pkg: String?): List<SleepingApps>

    @Query("SELECT * FROM sleeping_table order by appName asc")
    fun fetchAllSleepingTasks(): LiveData<List<SleepingApps>>

    @Query("SELECT * FROM sleeping_table order by appName asc")
    fun fetchAllSleepingApps(): List<SleepingApps>
}
