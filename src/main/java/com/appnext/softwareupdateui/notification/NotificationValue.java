/*
 * Holds alarm and notification delay lengths in milliseconds, built from AlarmManager's hour and
 * day intervals: one hour for the update check, then one, two, five, fifteen and thirty days.
 */
package com.appnext.softwareupdateui.notification;

import android.app.AlarmManager;

public class NotificationValue {
    public final static  long CHECK_UPDATE = AlarmManager.INTERVAL_HOUR;
    public final static  long NOTIFICATIOM_ONEDAY = AlarmManager.INTERVAL_DAY;
    public final static long NOTIFICATIOM_TWODAY = 2 * AlarmManager.INTERVAL_DAY; //delay of 2 days
    public final static long NOTIFICATIOM_FIVEDAY = 5 * AlarmManager.INTERVAL_DAY; //delay of 5 days
    public final static long NOTIFICATIOM_FIFTEENDAY = 15 * AlarmManager.INTERVAL_DAY; //delay of 15 days
    public final static long NOTIFICATIOM_MONTHLYDAY = 30 * AlarmManager.INTERVAL_DAY; //delay of 30 days
}
