/*
 * Posts a high-importance notification that, when tapped, starts the activity answering
 * DataHubConstant.CUSTOM_ACTION with deeplink extras naming an app package.
 * addInstallAppsNotification builds the intent and its PendingIntent, registers the channel on
 * Android O and later, renders the app icon to a bitmap for the large icon and posts the result.
 * The mutable ID field is read both when the channel is created and when the builder is made, so
 * both must see the same value for the notification to land in that channel.
 */
package jallelin

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.app.NotificationCompat

import com.q4u.apprecovery.R

import engine.app.server.v2.DataHubConstant

import java.util.Random

object NotificationView {
    /**
     * Creating a channel whose id already exists doesn't add a second one, so calling
     * createNotificationChannel on every post is harmless.
     */
    var ID = "910"
    const val CHANNEL_NAME = "Update Software Latest"
    private const val NOTIFICATION_CHANNEL_DISCRIPTION = "Update Software Notification"
    fun channelForNotification(): NotificationChannel {
        val channel = NotificationChannel(
            ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = NOTIFICATION_CHANNEL_DISCRIPTION
        return channel
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun addInstallAppsNotification(
        ctx: Context,
        title: String?,
        text: String?,
        packageName: String?
    ) {
        // Serves as both the notification id and the PendingIntent request code; with only 90
        // values, a repeat replaces the earlier notification and, through FLAG_UPDATE_CURRENT,
        // overwrites its extras.
        val notificationID = randomNo
        val notificationManager =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notificationIntent = Intent(DataHubConstant.CUSTOM_ACTION)
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        notificationIntent.putExtra("click_type", "deeplink")
        notificationIntent.putExtra("click_value", "DL_KEY_INSTALL_APP")
        notificationIntent.putExtra("PackageName", packageName)
        val contentIntent: PendingIntent
        // FLAG_IMMUTABLE exists only from API 23, and Android 12 and later require a mutability
        // flag, so the newer branch must keep it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(
                ctx, notificationID,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            contentIntent = PendingIntent.getActivity(
                ctx, notificationID,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(channelForNotification())
        }
        val largeIcon = ctx.getResources().getDrawable(R.drawable.status_app_icon)
        val builder = NotificationCompat.Builder(ctx, ID).setContentTitle(title).setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle()).setSmallIcon(R.drawable.status_app_icon)
            .setLargeIcon(getBitmapFromDrawable(largeIcon))
        builder.setContentIntent(contentIntent)
        val notification = builder.build()
        // The flags added here make a tap dismiss the notification and, before Android O, play the
        // default sound and vibration; from O the channel settings decide those.
        notification.contentIntent = contentIntent
        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
        notification.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
        notificationManager.notify(notificationID, notification)
    }

    fun getBitmapFromDrawable(drawable: Drawable): Bitmap {
        // Sized from the drawable's intrinsic size, which must be positive or createBitmap throws;
        // a 48x48 drawable gives a 48x48 ARGB bitmap drawn edge to edge.
        val bmp = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }

    private val randomNo: Int
        private get() {
            val random = Random()
            // nextInt(90) returns 0..89, so ids fall in 10..99.
            return 10 + random.nextInt(90)
        }
}
