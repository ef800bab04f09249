/*
 * Runs as one JUnit method under Robolectric. start() builds the launcher activity, advances the
 * paused main looper so posted work runs, then reads the screen through the recursive printTexts
 * and draws decorView into a bitmap.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of the program's start (see README), not a test: resolves the launcher activity from the
 * manifest, starts it under Robolectric, lets it run, prints the texts on screen and saves a PNG under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() drives create, start, resume and visible, so the view tree is attached and laid
        // out before the looper is idled.
        val activity = Robolectric.buildActivity(cls, launch).setup().get()
        // Posted and delayed tasks run only while idled here; the start.seconds property replaces
        // the 12-second default, and a non-number throws NumberFormatException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(System.getProperty("start.seconds", "12").toLong()))
        val next = shadowOf(activity).nextStartedActivity?.component?.className
        println("== ${cls.name} on screen" + (next?.let { ", it started $it" } ?: ""))
        val root = activity.window.decorView
        printTexts(root)
        // At w360dp-h640dp-xhdpi (density 2) the laid-out decor is 720 by 1280 pixels; a zero size
        // would make createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/screen.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false if this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
