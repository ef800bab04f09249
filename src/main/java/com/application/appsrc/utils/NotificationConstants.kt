/*
 * Shared constants for notifications, sorting modes, permission request codes and intent keys. It
 * also has a random notification-id helper and a helper that opens an app's store page. TODAY and
 * SORT_DEFAULT both equal 0, so the sorting codes only need to be unique within their own use.
 */
package com.application.appsrc.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

import engine.app.openads.AppOpenAdsHandler

import kotlin.random.Random

const val CHANNEL_NAME: String = "Permission Manager"
const val NOTIFICATION_CHANNEL_DISCRIPTION: String = "Permission Manager Notification"
const val STATUS_PERMISSION_NOTIFICATION_INTERVAL: Long = 2
const val STATUS_PER_NOTIFICATION_ID: Int = 3
const val ACTION_NOTIFICATION_DO_LATER = "action_noti_do_later"
const val ACTION_WA_PERMISSION_SKIP="WA_PERMISSION_SKIP"
const val ACTION_APP_REINSTALL="APP_REINSTALL"
const val KEY_NOTIFICATION_ID = "key_noti_id"
const val KEY_NOTIFICATION_APP_PKG = "key_noti_app_pkg"

/**
 * The upper bound is exclusive, so ids fall in 1 to 1000 inclusive.
 */
fun getRandomInt(): Int {
    return Random.nextInt(1, 1001)
}

const val APP_INSTALL_NOTI_ID = "910"


//sorting type
const val SORT_DEFAULT = 0
const val YESTERDAY = 1
const val WEEKLY = 2
const val MONTHLY = 3
const val CUSTOM = 4
const val TODAY = 0
/**
 * Evaluates to 5000.
 */
const val  USAGE_TIME_MIX = (500 * 10).toLong()
const val ITERATE_WEEKLY = 5
const val CUSTOM_DATE = 7
const val ITERATE_MONTHLY = 6
const val PARCELABLE_CLASS_NAME = "dataholder"

const val   PERMISSION_READ_PHONE_STATE = 171
const val   PERMISSION_READ_PHONE_STATE_DASHBAORD = 172
const val   PERMISSION_STORAGE_PHOTO = 174
const val   PERMISSION_LOCATION = 175
const val   PERMISSION_STORAGE_PHOTO_DASHBOARD = 177

/**
 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. fromActivity is cleared
 * before leaving the app, as in openAppWithPackage.
 */
fun Context.appToDownload(pkg: String?) {
    AppOpenAdsHandler.fromActivity = false
    val toOpen = Intent(Intent.ACTION_VIEW)
    toOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    toOpen.data =
        Uri.parse("https://play.google.com/store/apps/details?id=${pkg}")
    startActivity(toOpen)
}
