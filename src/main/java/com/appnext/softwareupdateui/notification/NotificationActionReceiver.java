package com.appnext.softwareupdateui.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.ui.MapperActivity;

/**
 * Handles the "Update All" button of the updates notification: the notification whose id comes
 * in the TYPE_4 extra is removed and the pending-updates list is opened through the deep link.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("btn_action".equals(intent.getAction())) {
            int notificationId = intent.getIntExtra("TYPE_4", 0);
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(notificationId);
            AppAnalyticsKt.logGAEvents(context, "Notification_Update_All");

            Intent open = new Intent(context, MapperActivity.class);
            open.addCategory(context.getPackageName());
            open.putExtra("click_type", "deeplink");
            open.putExtra("click_value", "DL_Update_Found");
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(open);
        }
    }
}
