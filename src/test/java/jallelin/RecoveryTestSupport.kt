package jallelin

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import jallelin.room.JalleLinRepository
import jallelin.room.SleepingApps
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** Shared steps of the recovery tests: fake packages, waiting for the program's background work, reading Room. */
object RecoveryTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Installs a user app with a real APK file, as the package manager of a phone reports it. */
    fun installApp(pkg: String, label: String) {
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeBytes(ByteArray(4096)) }
        val info = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            sourceDir = apk.path
            publicSourceDir = apk.path
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            versionName = "2.1"
            applicationInfo = info
        })
    }

    fun removeApp(pkg: String) {
        shadowOf(app.packageManager).removePackage(pkg)
    }

    /** Runs the main looper and lets background threads (AsyncTask, Room) work until [done] holds. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Rows of the sleeping-app table, read off the main thread as Room requires. */
    fun storedRows(): List<SleepingApps> {
        val executor = Executors.newSingleThreadExecutor()
        try {
            return executor.submit(Callable { JalleLinRepository(app).getAllSleepingApps()!! }).get()
        } finally {
            executor.shutdown()
        }
    }

    /** Stores rows through the program's repository and waits until they are in the table. */
    fun storeRows(vararg apps: SleepingApps) {
        val before = storedRows().size
        val repository = JalleLinRepository(app)
        apps.forEach { repository.insertTask(it) }
        waitUntil("rows stored") { storedRows().size == before + apps.size }
    }

    /** Hosts [fragment] in a plain activity and removes it at once, before its list can arrive. */
    fun hostThenRemove(fragment: Fragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        return host
    }

    fun sleepingApp(pkg: String, name: String) =
        SleepingApps(pkg, name, "1.0", "2 MB", "01/01/2024", "", true)
}
