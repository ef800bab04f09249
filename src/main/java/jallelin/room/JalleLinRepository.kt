/*
 * Wraps the Room database so callers can write rows without blocking: insertTask, updateTaskBg and
 * deleteTask each run their DAO call in an AsyncTask, while updateTask, the package lookup and the
 * synchronous listing run on the calling thread. Every call goes through the nullable database and
 * DAO, so a missing DAO makes writes do nothing and reads return null.
 */
package jallelin.room

import android.content.Context
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.room.Room

class JalleLinRepository(context: Context?) {
    private val DATABASE_NAME: String = "db_sleeping_apps";

    private var sleepingAppsDB: SleepingAppsDB? = null

    /**
     * The database field belongs to this instance, so the check only guards this constructor and
     * each repository builds its own database object; the destructive fallback drops stored rows
     * when the schema version changes.
     */
    init {
        synchronized(SleepingAppsDB::class.java) {
            if (sleepingAppsDB == null) {
                sleepingAppsDB = Room.databaseBuilder(
                    context!!,
                    SleepingAppsDB::class.java, DATABASE_NAME
                ).fallbackToDestructiveMigration().build()
            }
        }
    }

    fun insertTask(sleepingApps: SleepingApps?) {
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                sleepingApps?.let { sleepingAppsDB?.daoAccess()?.insertTask(it) }
                return null
            }
        }.execute()
    }

    fun updateTaskBg(sleepingApps: SleepingApps?) {
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                sleepingApps?.let { sleepingAppsDB?.daoAccess()?.updateTask(it) }
                return null
            }
        }.execute()
    }

    /**
     * Runs on the caller's thread; the builder doesn't allow main-thread queries, so Room throws
     * if this, getJalleLinFromPkg or getAllSleepingApps is called on the main thread.
     */
    fun updateTask(sleepingApps: SleepingApps?) {
        sleepingApps?.let { sleepingAppsDB?.daoAccess()?.updateTask(it) }
    }

    fun deleteTask(sleepingApps: SleepingApps?) {
        object : AsyncTask<Void?, Void?, Void?>() {
            override fun doInBackground(vararg voids: Void?): Void? {
                sleepingApps?.let { sleepingAppsDB?.daoAccess()?.deleteTask(it) }
                return null
            }
        }.execute()
    }

    fun getJalleLinFromPkg(pkg: String): List<SleepingApps>? {
        return sleepingAppsDB?.daoAccess()?.getJalleLinFromPkg(pkg)
    }

    val allSleepingTasks: LiveData<List<SleepingApps>>?
        get() = sleepingAppsDB?.daoAccess()?.fetchAllSleepingTasks()

    fun getAllSleepingApps(): List<SleepingApps>? {
        return sleepingAppsDB?.daoAccess()?.fetchAllSleepingApps()
    }
}
