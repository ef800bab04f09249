/*
 * Turns an alarm broadcast into one custom notification that lists apps whose package names are
 * stored in Preference. onReceive stores the context and checks connectivity and two preference
 * flags. notificationWork then joins the update and varies package lists, builds a title from the
 * first app's label and the remaining count, and loads the installed apps' icons. addNotification
 * places those icons in a collapsed view of up to seven slots and an expanded grid of up to three,
 * sends a tap to MapperActivity and a button press to NotificationActionReceiver, and posts the
 * result under id 1201. The context field must be set in onReceive before any helper runs, since
 * each helper reads it.
 */
package com.appnext.softwareupdateui.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.appnext.softwareupdateapi.R;
import com.appnext.softwareupdateapi.service.ServicesUtils;
import com.appnext.softwareupdateui.fragments.Preference;
import com.appnext.softwareupdateui.notification.NotificationActionReceiver;

import engine.app.analytics.AppAnalyticsKt;
import engine.app.ui.MapperActivity;

import java.util.ArrayList;

/**
 * Keeps the receiving context and the bitmaps of one notification in instance fields, so each call
 * to onReceive on an instance overwrites what an earlier call left there.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
    /**
     * Set at the start of onReceive and read by notificationWork, getAppName and getAppIcon.
     * Calling those helpers before onReceive has run would dereference null.
     */
    private Context context;
    private ArrayList<ApplicationInfo> apps;
    /**
     * Used as the request code of both pending intents, as the notification id and as an extra on
     * the button intent. Because every post reuses this id, a new notification replaces the one
     * still showing instead of stacking beside it.
     */
    int TYPE_4 = 1201;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("MyAlarmReceiver.onReceive ");
        // Stored before the Preference and ServicesUtils objects are built and before
        // notificationWork runs, because that method and the helpers it calls reach the context
        // only through this field.
        this.context = context;
        Preference preference = new Preference(this.context);
        // A notification is built only when checkConnection returns true, isKeyChecked is true and
        // isDialogCheck is false. If any of these fails, the broadcast ends with no effect.
        if (new ServicesUtils(this.context).checkConnection() && preference.isKeyChecked() && !preference.isDialogCheck()) {
            Log.d("FetchData", "getInstalledApps A13 : >>>alarm receiver>>");
            notificationWork(preference.getUpdateApps(), preference.getVariesApps());
        }
    }

    /**
     * Builds the title and icon list from the two stored package lists and hands them to
     * addNotification. Nothing is shown when both lists are empty.
     */
    private void notificationWork(ArrayList<String> update, ArrayList<String> varies) {

        // Update packages come first, then varies packages, and duplicates are not removed. A
        // package stored in both lists is counted twice, and when the update list is non-empty the
        // title's app name always comes from it.
        ArrayList<String> pkgList = new ArrayList<>();
        pkgList.addAll(update);
        pkgList.addAll(varies);

        if (pkgList.size() > 0) {
            String checkfirstname = getAppName(pkgList);
            // Counts every package after the first, whether or not it still has an icon. With four
            // packages whose first label is Camera, the title starts Camera+3 followed by a space
            // and the string resource; with one package it starts Camera+0.
            int moreapp = pkgList.size() - 1;

            // Any exception thrown while loading the string resource, the icons or the
            // notification itself is printed here, and no notification is posted for this
            // broadcast.
            try {
                String title_msg = checkfirstname + "+" + moreapp + " " +
                        context.getResources().getString(R.string.notification_msg);
                addNotification(context, title_msg, getAppIcon(pkgList));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both intents are rebuilt on every addNotification call. The fields are only read while that
     * same call wraps them in pending intents.
     */
    Intent clickIntent;
    Intent actionIntent;
    /**
     * Bitmaps for the seven collapsed-view slots. Every branch below assigns a slot just before
     * setting it on the view, so a value left from an earlier call on the same instance is never
     * shown.
     */
    Bitmap icon1;
    Bitmap icon2;
    Bitmap icon3;
    Bitmap icon4;
    Bitmap icon5;
    Bitmap icon6;
    Bitmap icon7;

    /**
     * Bitmaps for the three grid slots of the expanded view. Like the collapsed-view fields, each
     * is assigned just before use.
     */
    Bitmap gridIcon1;
    Bitmap gridIcon2;
    Bitmap gridIcon3;

    /**
     * Builds a collapsed view and an expanded grid view from the icons, attaches the tap and
     * button intents, and posts the notification. A null or empty icon list still posts it, with
     * only the title set and the image views left as the layouts define them.
     */
    public void addNotification(Context context, String title_msg, ArrayList<Drawable> iconss) {
        System.out.println("NotificationService.addNotification hello notification");
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A tap on the notification body opens MapperActivity with click_type and click_value
        // extras. The package name is added as a category.
        clickIntent = new Intent(context, MapperActivity.class);
        clickIntent.addCategory(context.getPackageName());
        clickIntent.putExtra("click_type", "deeplink");
        clickIntent.putExtra("click_value", "DL_Update_Found");

        // The grid view's button sends this broadcast to NotificationActionReceiver with action
        // btn_action and the value 1201 under the key TYPE_4.
        actionIntent = new Intent(context, NotificationActionReceiver.class);
        actionIntent.addCategory(context.getPackageName());
        actionIntent.setAction("btn_action");
        actionIntent.putExtra("TYPE_4", TYPE_4);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Logged each time a notification is built, before it is posted. A failure later in this
        // method is still counted as generated.
        AppAnalyticsKt.logGAEvents(context, "Notification_Generate");

        PendingIntent pendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there. Older versions use FLAG_UPDATE_CURRENT, which puts the new extras into an
        // existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, TYPE_4, clickIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, TYPE_4, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // This PendingIntent shares request code 1201 with the activity one, but one is an
        // activity intent and the other a broadcast, so the two do not match or replace each
        // other.
        PendingIntent actionPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            actionPendingIntent = PendingIntent.getBroadcast(context, TYPE_4, actionIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            actionPendingIntent = PendingIntent.getBroadcast(context, TYPE_4, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification;

        // Collapsed view: up to seven icons go into image1 to image7 in list order.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);

        if (iconss != null) {
            if (iconss.size() != 0) {

                // From Android O every icon goes through getBitmapFromDrawable, which also handles
                // drawables that are not BitmapDrawable. Below O each icon is cast straight to
                // BitmapDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With eight or more icons only the first seven are shown and the tv text
                    // becomes an ellipsis. Exactly seven icons fill every slot without the
                    // ellipsis.
                    if (iconss.size() > 7) {
                        icon1 = getBitmapFromDrawable(iconss.get(0));
                        icon2 = getBitmapFromDrawable(iconss.get(1));
                        icon3 = getBitmapFromDrawable(iconss.get(2));
                        icon4 = getBitmapFromDrawable(iconss.get(3));
                        icon5 = getBitmapFromDrawable(iconss.get(4));
                        icon6 = getBitmapFromDrawable(iconss.get(5));
                        icon7 = getBitmapFromDrawable(iconss.get(6));
                        remoteViews.setImageViewBitmap(R.id.image1, icon1);
                        remoteViews.setImageViewBitmap(R.id.image2, icon2);
                        remoteViews.setImageViewBitmap(R.id.image3, icon3);
                        remoteViews.setImageViewBitmap(R.id.image4, icon4);
                        remoteViews.setImageViewBitmap(R.id.image5, icon5);
                        remoteViews.setImageViewBitmap(R.id.image6, icon6);
                        remoteViews.setImageViewBitmap(R.id.image7, icon7);
                        remoteViews.setTextViewText(R.id.tv, "...");

                    } else {
                        // The size here is between 1 and 7, so one case always applies. It fills
                        // that many slots from the front and leaves the rest as the layout defines
                        // them.
                        switch (iconss.size()) {
                            case 1:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                break;
                            case 2:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);

                                break;
                            case 3:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                icon3 = getBitmapFromDrawable(iconss.get(2));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);

                                break;
                            case 4:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                icon3 = getBitmapFromDrawable(iconss.get(2));
                                icon4 = getBitmapFromDrawable(iconss.get(3));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                break;
                            case 5:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                icon3 = getBitmapFromDrawable(iconss.get(2));
                                icon4 = getBitmapFromDrawable(iconss.get(3));
                                icon5 = getBitmapFromDrawable(iconss.get(4));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);

                                break;
                            case 6:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                icon3 = getBitmapFromDrawable(iconss.get(2));
                                icon4 = getBitmapFromDrawable(iconss.get(3));
                                icon5 = getBitmapFromDrawable(iconss.get(4));
                                icon6 = getBitmapFromDrawable(iconss.get(5));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);
                                remoteViews.setImageViewBitmap(R.id.image6, icon6);
                                break;
                            case 7:
                                icon1 = getBitmapFromDrawable(iconss.get(0));
                                icon2 = getBitmapFromDrawable(iconss.get(1));
                                icon3 = getBitmapFromDrawable(iconss.get(2));
                                icon4 = getBitmapFromDrawable(iconss.get(3));
                                icon5 = getBitmapFromDrawable(iconss.get(4));
                                icon6 = getBitmapFromDrawable(iconss.get(5));
                                icon7 = getBitmapFromDrawable(iconss.get(6));
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);
                                remoteViews.setImageViewBitmap(R.id.image6, icon6);
                                remoteViews.setImageViewBitmap(R.id.image7, icon7);
                                break;
                        }
                    }

                } else {
                    // The cast requires every icon to be a BitmapDrawable. Any other type throws
                    // ClassCastException, which notificationWork catches, so no notification is
                    // posted.
                    if (iconss.size() > 7) {
                        icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                        icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                        icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                        icon4 = ((BitmapDrawable) iconss.get(3)).getBitmap();
                        icon5 = ((BitmapDrawable) iconss.get(4)).getBitmap();
                        icon6 = ((BitmapDrawable) iconss.get(5)).getBitmap();
                        icon7 = ((BitmapDrawable) iconss.get(6)).getBitmap();
                        remoteViews.setImageViewBitmap(R.id.image1, icon1);
                        remoteViews.setImageViewBitmap(R.id.image2, icon2);
                        remoteViews.setImageViewBitmap(R.id.image3, icon3);
                        remoteViews.setImageViewBitmap(R.id.image4, icon4);
                        remoteViews.setImageViewBitmap(R.id.image5, icon5);
                        remoteViews.setImageViewBitmap(R.id.image6, icon6);
                        remoteViews.setImageViewBitmap(R.id.image7, icon7);
                        remoteViews.setTextViewText(R.id.tv, "...");

                    } else {
                        switch (iconss.size()) {
                            case 1:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);

                                break;
                            case 2:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                break;
                            case 3:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);

                                break;
                            case 4:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                icon4 = ((BitmapDrawable) iconss.get(3)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                break;
                            case 5:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                icon4 = ((BitmapDrawable) iconss.get(3)).getBitmap();
                                icon5 = ((BitmapDrawable) iconss.get(4)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);
                                break;
                            case 6:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                icon4 = ((BitmapDrawable) iconss.get(3)).getBitmap();
                                icon5 = ((BitmapDrawable) iconss.get(4)).getBitmap();
                                icon6 = ((BitmapDrawable) iconss.get(5)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);
                                remoteViews.setImageViewBitmap(R.id.image6, icon6);
                                break;
                            case 7:
                                icon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                icon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                icon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                icon4 = ((BitmapDrawable) iconss.get(3)).getBitmap();
                                icon5 = ((BitmapDrawable) iconss.get(4)).getBitmap();
                                icon6 = ((BitmapDrawable) iconss.get(5)).getBitmap();
                                icon7 = ((BitmapDrawable) iconss.get(6)).getBitmap();
                                remoteViews.setImageViewBitmap(R.id.image1, icon1);
                                remoteViews.setImageViewBitmap(R.id.image2, icon2);
                                remoteViews.setImageViewBitmap(R.id.image3, icon3);
                                remoteViews.setImageViewBitmap(R.id.image4, icon4);
                                remoteViews.setImageViewBitmap(R.id.image5, icon5);
                                remoteViews.setImageViewBitmap(R.id.image6, icon6);
                                remoteViews.setImageViewBitmap(R.id.image7, icon7);
                                break;
                        }
                    }
                }


            }
        }

        // Set after the icons, whatever their count, so the title appears even when no icon was
        // found.
        remoteViews.setTextViewText(R.id.contentTitle, title_msg);

        // Expanded grid: up to three icons, plus a count of the icons that did not fit.
        RemoteViews remoteViewsgrid = new RemoteViews(context.getPackageName(), R.layout.notification_grid);


        if (iconss != null) {
            if (iconss.size() != 0) {
                System.out.println("ForceNotificationActivity.addNotificationService..." + iconss.size());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // With more than three icons the first three are shown and the label counts
                    // the rest. For example, ten icons show three and give +7 Apps.
                    if (iconss.size() > 3) {
                        gridIcon1 = getBitmapFromDrawable(iconss.get(0));
                        gridIcon2 = getBitmapFromDrawable(iconss.get(1));
                        gridIcon3 = getBitmapFromDrawable(iconss.get(2));
                        remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                        remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                        remoteViewsgrid.setImageViewBitmap(R.id.image3, gridIcon3);
                        remoteViewsgrid.setTextViewText(R.id.totalAppsUpdate, "+" + (iconss.size() - 3) + " Apps");

                    } else {
                        // Sizes 1 to 3 fill that many slots, and totalAppsUpdate keeps the text
                        // the layout gives it.
                        switch (iconss.size()) {
                            case 1:
                                gridIcon1 = getBitmapFromDrawable(iconss.get(0));
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                break;
                            case 2:
                                gridIcon1 = getBitmapFromDrawable(iconss.get(0));
                                gridIcon2 = getBitmapFromDrawable(iconss.get(1));
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                                break;
                            case 3:
                                gridIcon1 = getBitmapFromDrawable(iconss.get(0));
                                gridIcon2 = getBitmapFromDrawable(iconss.get(1));
                                gridIcon3 = getBitmapFromDrawable(iconss.get(2));
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                                remoteViewsgrid.setImageViewBitmap(R.id.image3, gridIcon3);
                                break;
                        }
                    }

                } else {

                    // The same three-slot rule below O, again requiring every icon to be a
                    // BitmapDrawable.
                    if (iconss.size() > 3) {
                        gridIcon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                        gridIcon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                        gridIcon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                        remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                        remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                        remoteViewsgrid.setImageViewBitmap(R.id.image3, gridIcon3);
                        remoteViewsgrid.setTextViewText(R.id.totalAppsUpdate, "+" + (iconss.size() - 3) + " Apps");

                    } else {
                        switch (iconss.size()) {
                            case 1:
                                gridIcon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                break;
                            case 2:
                                gridIcon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                gridIcon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                                break;
                            case 3:
                                gridIcon1 = ((BitmapDrawable) iconss.get(0)).getBitmap();
                                gridIcon2 = ((BitmapDrawable) iconss.get(1)).getBitmap();
                                gridIcon3 = ((BitmapDrawable) iconss.get(2)).getBitmap();
                                remoteViewsgrid.setImageViewBitmap(R.id.image1, gridIcon1);
                                remoteViewsgrid.setImageViewBitmap(R.id.image2, gridIcon2);
                                remoteViewsgrid.setImageViewBitmap(R.id.image3, gridIcon3);
                                break;
                        }
                    }
                }


            }
        }


        remoteViewsgrid.setTextViewText(R.id.contentTitle, title_msg);
        // Only the expanded grid view carries the button, so the button press is reachable only
        // when the notification is expanded.
        remoteViewsgrid.setOnClickPendingIntent(R.id.button, actionPendingIntent);

        // From Android O a notification needs a channel. Channel 12345 is created with HIGH
        // importance on every call; if a channel with that id already exists, it is kept rather
        // than duplicated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("12345",
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Update Software Notification");

            nm.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context, notificationChannel.getId())
                    .setContentText(title_msg)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViewsgrid);
            builder.setSmallIcon(R.drawable.status_app_icon);
            notification = builder.build();
        } else {
            // Below O the compat builder is used, and the channel id it is given has no effect on
            // those versions.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "12345")
                    .setContentText(title_msg)
                    .setCustomContentView(remoteViews)
                    .setCustomBigContentView(remoteViewsgrid);
            builder.setSmallIcon(R.drawable.status_app_icon);
            notification = builder.build();
        }

        // The tap intent, auto-cancel and default sound and vibration are set on the built
        // Notification object, so they apply on both builder paths.
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        // Posting with id 1201 replaces any notification posted earlier under that id.
        nm.notify(TYPE_4, notification);

    }

    /**
     * Returns the icons of the packages in the order of the names. A package that is no longer
     * installed has no icon and is left out.
     */
    private ArrayList<Drawable> getAppIcon(ArrayList<String> pkgList) {
        ArrayList<Drawable> appicons = new ArrayList<>();

        for (int i = 0; i < pkgList.size(); i++) {
            Drawable icon = null;
            try {
                icon = context.getPackageManager().getApplicationIcon(pkgList.get(i));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Because packages without an icon are skipped, the icon count can be lower than the
            // package count used in the title, and the grid's "+N Apps" figure counts icons only.
            if (icon != null) appicons.add(icon);
        }

        return appicons;
    }

    /**
     * Returns the label of the first package only. notificationWork always passes a non-empty
     * list; an empty list would give an empty string.
     */
    private String getAppName(ArrayList<String> pkgList) {
        String applabel;
        if (pkgList.size() > 0) {
            String pkgName = pkgList.get(0);
            System.out.println("checking pkgName " + pkgName);

            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            try {
                ai = pm.getApplicationInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                ai = null;
            }
            // A package that is no longer installed gives the literal text (unknown). Otherwise
            // the label, a CharSequence, is cast to String.
            applabel = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

        } else {
            applabel = "";
        }
        return applabel;
    }

    /**
     * Returns a Bitmap for any Drawable. A BitmapDrawable that holds a bitmap gives that bitmap
     * directly; anything else is drawn into a new ARGB_8888 bitmap.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bmp;

        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }

        // A drawable with no intrinsic size reports zero or a negative value, so it gets a 1×1
        // bitmap. This keeps createBitmap from being called with a size it rejects.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bmp);
        // Bounds are set to the whole canvas so the drawable scales to fill the bitmap. As a side
        // effect, this changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bmp;
    }

}
