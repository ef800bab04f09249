/*
 * Room row for one app in sleeping_table; id sits outside the constructor, so equals and hashCode
 * ignore it, and its default 0 lets Room assign the next id on insert.
 */
package jallelin.room

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "sleeping_table", indices = [Index(value = ["id"], unique = true)])
data class SleepingApps(
    var pkgName: String,
    var appName: String,
    var versionCode: String,
    var apkLength: String,
    var installDate: String,
    var iconPath: String,
    var isSleeping: Boolean
) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id:Int = 0;
}
