/*
 * Room entity with one row per package name, holding its current and available versions, sync time
 * and flags.
 */
package com.drametix.versionupdate.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AppData {
    @PrimaryKey
    var packageName: String = ""
    var currentVersion: String? = null
    var availableVersion: String? = null
    var versionCode: String? = null
    var lastSyncTime: Long = 0
    var webLoading: Boolean = false
    var variesDeviceCount: Int? = 0
}
