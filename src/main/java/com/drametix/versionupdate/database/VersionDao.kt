/*
 * Room queries over the AppData table, keyed by package name. insertPackageName can create a row
 * holding only its key. The update queries change just their named columns and do nothing when no
 * row matches.
 */
package com.drametix.versionupdate.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface VersionDao {
    /**
     * INSERT OR IGNORE leaves an existing row untouched, unlike insertAppData, whose REPLACE
     * overwrites every column.
     */
    @Query("INSERT OR IGNORE INTO AppData (packageName) VALUES (:packageName)")
    fun insertPackageName(packageName: String)

    @Query("SELECT * FROM AppData WHERE packageName = (:packageName)")
    fun getAppData(packageName: String): AppData

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAppData(appData: AppData)

    @Query("DELETE FROM AppData WHERE packageName = (:packageName)")
    fun deleteAppData(packageName: String)

    @Query("UPDATE AppData SET availableVersion=:versionName, lastSyncTime = :lastSyncTime, webLoading = :webLoading WHERE packageName =:packageName")
    fun updateVersionName(versionName: String, lastSyncTime: Long, packageName: String, webLoading: Boolean)

    @Query("SELECT * FROM AppData")
    fun getAppDataList(): List<AppData>

    @Query("DELETE FROM AppData")
    fun deleteAll()

    @Query("UPDATE AppData SET variesDeviceCount=:variesCount WHERE packageName =:packageName")
    fun updateVersionWithVariesDevice(packageName: String, variesCount: Int)
}
