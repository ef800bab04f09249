/*
 * Foreground service that keeps an AppRecoveryReceiver registered for package broadcasts while it
 * runs. onCreate and onStartCommand both create the notification channel on Android O and later.
 * onStartCommand then builds the notification through the lazy builder, calls startForeground and
 * registers the receiver once. START_STICKY asks the system to restart the service after it is
 * killed. onDestroy unregisters the receiver and removes the foreground notification.
 */
package com.q4u.apprecovery.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.q4u.apprecovery.R
import com.q4u.apprecovery.receiver.AppRecoveryReceiver

import engine.app.ui.MapperActivity

class NotificationInstallService : Service(){
    private var appRecoveryReceiver: AppRecoveryReceiver?=null
    private val NOTIFICATION_ID = 30062022
    private val CHANNEL_ID = "install_service"

    private val notificationManager: NotificationManager by lazy {
        getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    private var notificationB: NotificationCompat.Builder?=null
    /**
     * The lambda's last expression is the Builder returned by setContentIntent, so builder holds
     * the same configured Builder as notificationB. It is nullable because of the safe calls.
     */
    private val builder by lazy {
        notificationB= NotificationCompat.Builder(this, CHANNEL_ID)
        notificationB?.setSmallIcon(R.drawable.status_app_icon)
        notificationB?.setOngoing(false)
        notificationB?.setOnlyAlertOnce(true)
        notificationB?.setAutoCancel(true)
        notificationB?.setContentTitle(resources.getString(R.string.app_name))
        notificationB?.setContentText("App running in background")
        notificationB?.setContentIntent(createPendingIntent())
    }
    /**
     * Opens MapperActivity as a launcher-style entry with deeplink extras.
     * FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK replaces any existing task.
     */
    private fun createPendingIntent(): PendingIntent {
        val notificationIntent = Intent(this, MapperActivity::class.java)
        notificationIntent.action="android.intent.action.MAIN"
        notificationIntent.addCategory("android.intent.category.LAUNCHER")
        notificationIntent.putExtra("click_type", "deeplink")
        notificationIntent.putExtra("click_value", "_splash_launch")
        notificationIntent.flags=Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android S a PendingIntent must declare its mutability. Below S, FLAG_UPDATE_CURRENT
        // replaces the extras of a matching existing PendingIntent with request code 0.
        return if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_MUTABLE
            )
        }else{
            PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

    }
    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val notification: Notification?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id does not duplicate it, so repeating this call
            // on every start is harmless.
            createNotificationChannel()
        }
        notification = builder?.build()
        // A service started with startForegroundService must call startForeground promptly or the
        // system stops it, so this comes before registering the receiver.
        startForeground(NOTIFICATION_ID, notification)
        workForAppRecovery()
        Log.d("TAG", "service running: install")
        return START_STICKY
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val serviceChannel = NotificationChannel(
            CHANNEL_ID,
            "App Install Service",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        serviceChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        notificationManager.createNotificationChannel(serviceChannel)
    }


    private fun workForAppRecovery() {
        // A later start keeps the receiver that is already registered.
        if (appRecoveryReceiver != null) return
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
        // Package broadcasts carry a package: URI. Without this data scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package")
        val bReceiver = AppRecoveryReceiver()
        // The exported flag is passed only where registerReceiver accepts it, from Tiramisu on.
        // Package broadcasts come from the system, so the receiver must be reachable from outside
        // the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(bReceiver, intentFilter,Context.RECEIVER_EXPORTED)
        }else {
            registerReceiver(bReceiver, intentFilter)
        }
        // Storing the receiver makes later onStartCommand calls skip registration and lets
        // onDestroy unregister it.
        appRecoveryReceiver = bReceiver
        Log.d("TAG", "workForAppRecovery: registered service")
    }
    override fun onDestroy() {
        super.onDestroy()
        appRecoveryReceiver?.let { unregisterReceiver(it) }
        // true removes the foreground notification as well as leaving the foreground state.
        stopForeground(true)
    }
}
