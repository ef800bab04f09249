/*
 * Wraps the VersionDao taken from AppDataBase so callers can insert, update, read and clear stored
 * app version rows through one object built from a Context.
 */
package com.drametix.versionupdate.repository

import android.content.Context
import com.drametix.versionupdate.database.AppData
import com.drametix.versionupdate.database.AppDataBase
import com.drametix.versionupdate.database.VersionDao

class DBManager(context: Context) {

    /**
     * Assigned once in init; every method goes through a safe call, so if it were null, writes
     * would do nothing and reads would return null.
     */
    private var versionDao: VersionDao? = null

    init {
        versionDao = AppDataBase.getDatabase(context).versionDao()
    }

    fun addAppList(appData: AppData) {
        versionDao?.insertAppData(appData)
    }

    fun addPackageName(packageName: String) {
        versionDao?.insertPackageName(packageName)
    }

    /**
     * The argument order differs from the DAO's: packageName comes second here, but the DAO takes
     * lastSyncTime before packageName.
     */
    fun updateVersionName(versionName: String, packageName: String, lastSyncTime: Long, webLoading: Boolean) {
        versionDao?.updateVersionName(versionName, lastSyncTime, packageName, webLoading)
    }

    fun updateVersionWithVariesDevice(packageName: String, variesCount: Int ) {
        versionDao?.updateVersionWithVariesDevice(packageName, variesCount)
    }

    fun getAppData(packageName: String): AppData? {
        return versionDao?.getAppData(packageName)
    }

    fun deleteAllApps() {
        versionDao?.deleteAll()
    }

    fun getAppsList(): List<AppData>? {
        return versionDao?.getAppDataList()
    }

}
