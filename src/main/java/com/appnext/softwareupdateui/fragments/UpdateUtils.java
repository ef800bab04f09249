/*
 * Static helpers shared by the update screens. Formatting methods turn epoch millis into
 * dd/MM/yyyy dates and day gaps, and byte counts into text. The package lookups ask PackageManager
 * for an app's name, icon, version, install date, APK size or presence, and return "", null or
 * false when the package is unknown. Other helpers read free memory from ActivityManager, write a
 * drawable to a private file, open an app's Play Store page, and broadcast a package list within
 * the process to request version data.
 */
package com.appnext.softwareupdateui.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import engine.app.openads.AppOpenAdsHandler;
import engine.app.serviceprovider.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/*
 * Util class
 */
@SuppressWarnings("ALL")
public class UpdateUtils {

    static final int REQUEST_UNINSTALL_CODE = 75;
    static final int REQUEST_UPDATE_PACKAGE = 76;

    public static final String KEY_PACKAGE_NAME = "PackageName";
    /**
     * Request codes for activity results. REQUEST_DETAIL_CODE is the one
     * SoftwareUpdateFragment.onActivityResult reacts to.
     */
    public static final int REQUEST_DETAIL_CODE = 74;

    public static String getDateFormat(long time) {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe. It uses
        // the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(new Date(time));
    }

    public static long daysDifferent(long t1, long t2) {
        // Example: t1 = 0 and t2 = 129,600,000 ms (36 hours) give 1, because convert truncates to
        // whole days. The order of the arguments does not matter.
        Long diff = Math.abs(t1 - t2);
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static String getFileSize(long size) {
        // Zero and negative sizes give "0" with no unit, which also keeps log10 away from
        // non-positive input.
        if (size <= 0) return "0";
        final String[] sizes = {"B", "KB", "MB", "GB", "TB"};
        // digitGroup is the power of 1024 that fits in size. For 1,536, log10(1536)/log10(1024) ≈
        // 1.06 casts to 1, and 1,536 / 1024 formats as "1.5 KB". For 1,023 the group is 0 and the
        // result is "1,023 B".
        int digitGroup = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroup)) + " " + sizes[digitGroup];
    }


    @NonNull
    public static String getAppName(Context context, String packageName) {
        // Returns "" when the package is not found, so callers never get null.
        String applicationName;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            applicationName = (String) pm.getApplicationLabel(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            applicationName = "";
        }
        return applicationName;

    }

    @Nullable
    public static Drawable getAppIcon(Context context, String packageName) {

        Drawable icon;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            icon = pm.getApplicationIcon(ai);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null is returned for an unknown package, hence @Nullable.
            icon = null;
        }
        return icon;
    }

    @NonNull
    public static String getAppCurrentVersion(Context context, String packageName) {
        String currentVersion;
        try {
            // Reads versionName with no flags. An unknown package gives "".
            currentVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            currentVersion = "";
        }
        return currentVersion;

    }

    @NonNull
    public static String getAppInstallationDate(Context context, String pkgName) {
        String installDate;
        long timeStamp;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkgName, 0);
            String appFile = ai.sourceDir;
            // The date is the last-modified time of the APK file at sourceDir, formatted as in
            // getDateFormat. An unknown package gives "".
            timeStamp = new File(appFile).lastModified();
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            installDate = format.format(new Date(timeStamp));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installDate = "";
        }

        return installDate;
    }

    @NonNull
    public static String getApkSize(Context context, String pkgName) {
        String appSize;
        long apkFileSize = 0;
        final PackageManager pm = context.getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkgName, 0);
            File apkFile = new File(ai.publicSourceDir);
            // Only the file at publicSourceDir is measured. File.length() returns 0 for a missing
            // file, and getFileSize turns that into "0".
            apkFileSize = apkFile.length();
            appSize = getFileSize(apkFileSize);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appSize = "";
        }

        return appSize;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            // The call succeeds only if the package is installed and visible to this app. The
            // thrown exception is the "not installed" result.
            packageManager.getApplicationInfo(packageName, 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void appToDownload(@NonNull Context context, String pckName) {
        AppOpenAdsHandler.fromActivity = false;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pckName));
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity. startActivity
        // throws ActivityNotFoundException if nothing handles the URL.
        context.startActivity(intent);
    }


    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is a count of bytes.
        return memoryInfo.availMem;
    }


    /**
     * Despite its name, this formats memoryInfo.availMem, the memory still available. Any
     * exception leaves value as "".
     */
    public static String getExactUsedRam(Context context) {
        String value = "";

        try {

            DecimalFormat df = new DecimalFormat("#.##");


            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);


            double availMemoryValue = memoryInfo.availMem;


            double availMemInKb = (availMemoryValue / 1024.0);
            double availMemInMb = (availMemoryValue / (1024.0 * 1024.0));
            double availMemInGb = (availMemoryValue / (1024.0 * 1024.0 * 1024.0));

            System.out.println("printing values " + availMemInKb + " " + availMemInMb + " " + availMemoryValue);

            // The largest unit whose value exceeds 1 is used. Example: 805,306,368 bytes is 0.75
            // GB, so the next check gives 768 MB and the result is "768 MB". The "#.##" pattern
            // keeps up to two decimals.
            if (availMemInGb > 1.0) {
                value = df.format(availMemInGb).concat(" GB");
            } else if (availMemInMb > 1.0) {
                value = df.format(availMemInMb).concat(" MB");
            } else if (availMemInKb > 1.0) {
                value = df.format(availMemInKb).concat(" KB");
            } else {
                value = df.format(availMemoryValue).concat(" B");
            }
        } catch (Exception e) {
            System.out.println("exception inside exact used ram " + e);
        }


        return value;
    }


    public static String saveDrawable(Drawable drawable, Context context) {
        try {
            Bitmap bitmap;

            // From API 26 a shared helper converts the drawable. Below that only a BitmapDrawable
            // works: any other kind throws ClassCastException, and the outer catch then returns
            // "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bitmap = Utils.getBitmapFromDrawable(drawable);
            } else {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmap = bitmapDrawable.getBitmap();
            }

            ContextWrapper cw = new ContextWrapper(context);
            // getDir creates the directory if needed, in app-private storage named app_Images.
            File directory = cw.getDir("Images", Context.MODE_PRIVATE);
            // Create a file to save the resource

            File myPath = new File(directory, "UniqueFileName" + System.currentTimeMillis() + ".jpg");

            Uri savedImage = null;

            // compress writes PNG data, for which the quality value 100 is ignored.
            // try-with-resources closes the stream even when writing fails.
            try (FileOutputStream fos = new FileOutputStream(myPath)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                // savedImage is set only after a successful write, so a failed write returns "".
                // On success the returned string is the file's absolute path.
                savedImage = Uri.parse(myPath.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }



            if (savedImage != null) {
                return savedImage.toString();
            } else {
                return "";
            }

        } catch (Exception ex) {

            ex.printStackTrace();

        }


        return "";
    }


    /*
     * Method to request server to get the upgrade list
     */
    public static void requestServer(Context context, ArrayList<String> pkgList) {
        // Only receivers registered with LocalBroadcastManager in this process for the action
        // startGetVersionService get this intent. The ArrayList travels as a Serializable extra
        // under the key value.
        Intent intent = new Intent("startGetVersionService");
        intent.putExtra("value", pkgList);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


}
