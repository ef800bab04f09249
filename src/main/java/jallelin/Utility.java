/*
 * Static helpers that read device storage and memory and turn the readings into byte counts,
 * percentages or labelled strings, plus a few app-level chores: showing policy links, looking up a
 * package's version name, saving a drawable to private storage, logging a Firebase event and
 * scheduling a one-shot alarm. Storage figures come from StatFs on the external or data directory,
 * RAM figures from ActivityManager.MemoryInfo or the first line of /proc/meminfo. The class keeps
 * no mutable state. Some methods are built from others: the data-directory percentages use
 * getTotalMemory and getFreeMemory, and getRamPercent uses getUsed and getTotalRAM. All methods
 * are static except showPrivacyPolicy, which needs an instance.
 */
package jallelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.softwareupdateui.receiver.MyAlarmReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.q4u.apprecovery.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utility {
    public final static String IS_FROM_SHORTCUT = "is_from_shortcut";
    public static final String NEW_PACKAGE_NAME = "_new_package_name";
    public static final String GA_CALLRADO_AFTER_CALL = "CALLRADO_AFTER_CALL";
    public static final String GA_CALLRADO_AFTER_CALL_RECOVER_APP = "CALLRADO_AFTER_CALL_RECOVER_APP";
    public static final String GA_CALLRADO_AFTER_CALL_SU = "GA_CALLRADO_AFTER_CALL_SU";
    public static final String GA_HOW_TO_USE = "How_To_Use";
    public static final String GA_RESTORE = "Restore_Button_click";


    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, so the result then stays 0 instead of failing.
     */
    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the system's available RAM in bytes as reported by ActivityManager.
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * Selectors for getExternalDetails; any other value falls through to the total.
     */
    public static final int USED = 1;
    public static final int FREE = 2;
    public static final int TOTAL = 3;
    public static final int PERCENT = 4;

    /**
     * Sizes are block counts times the long block size, so the products are computed in long. Used
     * space counts free blocks, not available blocks. For example, 32 GB total with 8 GB free
     * gives 24 GB for USED and 75 for PERCENT.
     */
    public static long getExternalDetails(int parameter) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = statFs.getBlockSize();
        long bTotal = (statFs.getBlockCount() * blockSize);
        long bAvail = (statFs.getAvailableBlocks() * blockSize);
        long bFree = (statFs.getFreeBlocks() * blockSize);
        switch (parameter) {
            case USED:
                return bTotal - bFree;

            case FREE:
                return bFree;

            case TOTAL:
                return bTotal;

            case PERCENT:
                return ((bTotal - bFree) * 100) / bTotal;

            default:
                return bTotal;
        }
    }

    /**
     * Total size of the data partition in KB, since the byte count is divided by 1024.
     */
    public static long getTotalMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long bTotal;
        long blockSize;

        blockSize = statFs.getBlockSize();
        bTotal = (statFs.getBlockCount() * blockSize) / 1024;
        return bTotal;
    }

    /**
     * Works in float, so the division is not truncated before scaling. For example, 64,000,000 KB
     * total with 16,000,000 KB available gives 75.
     */
    public static int getMemoryPerent() {
        float totalMemory = Utility.getTotalMemory();
        return (int) (100 * ((totalMemory - Utility.getFreeMemory()) / totalMemory));
    }

    /**
     * Computes the same used percentage as getMemoryPerent, not an amount.
     */
    public static int getUsedMemory() {
        float totalMemory = Utility.getTotalMemory();
        return (int) (100 * ((totalMemory - Utility.getFreeMemory()) / totalMemory));
    }

    /**
     * Counts available blocks on the data partition, returned in KB like getTotalMemory, so the
     * two can be combined directly.
     */
    public static long getFreeMemory() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long bAvail;
        long blockSize;

        blockSize = statFs.getBlockSize();
        bAvail = (statFs.getAvailableBlocks() * blockSize) / 1024;
        return bAvail;
    }

    /**
     * The exponent is the whole number of times the unit fits in the magnitude and picks the
     * prefix letter. For example, 1536 bytes with si false gives exp 1, prefix "Ki" and "1.5 KiB";
     * 1500 with si true gives "1.5 kB". Values below one unit are printed as plain bytes.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }


    public static int getRamPercent(Context context) {
        // available RAM in whole MB
        float availableMb = Utility.getUsed(context) / (1024 * 1024);
        // getTotalRAM gives kB, and the integer division turns it into whole MB before the float
        // conversion.
        float totalMb = Integer.parseInt(Utility.getTotalRAM()) / 1024;
        float availableShare = availableMb / totalMb;
        float availablePercent = availableShare * 100;

        // availableShare is the part that is available, so the result is the used percentage. For
        // example, 1024 MB available of 4096 MB gives 75.
        return (int) (100 - availablePercent);
    }

    /**
     * Reads the total RAM line from /proc/meminfo.
     *
     * @return the total RAM in kB as a string, or "500" if it could not be read
     */
    public static String getTotalRAM() {
        // Only the first line is read, which holds the MemTotal entry.
        String path = "/proc/meminfo";
        String firstLine = "";
        RandomAccessFile reader = null;

        try {
            reader = new RandomAccessFile(path, "r");
            firstLine = reader.readLine();

        } catch (IOException ex) {
            ex.printStackTrace();
            firstLine = "500";

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        System.out.println("Total orignal " + firstLine);

        // Strips the unit and label so that only the number, surrounded by spaces, remains for
        // trimming and Integer.parseInt in getRamPercent.
        if (firstLine.contains("kB"))
            firstLine = firstLine.replace("kB", "");
        if (firstLine.contains("MemTotal:"))
            firstLine = firstLine.replace("MemTotal:", "");
        System.out.println("Total orignal trimed" + firstLine);
        return firstLine.trim();

    }

    /**
     * Despite the name, returns availMem, the available RAM in bytes; getRamPercent relies on this
     * when it subtracts from 100.
     */
    @SuppressLint("NewApi")
    public static long getUsed(Context context) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        return memoryInfo.availMem;
    }

    /**
     * Takes the last run of digits on the first /proc/meminfo line as the total in kB, then picks
     * the largest unit above 1. For example, 3915776 kB gives about 3.73 in GB and "3.73 GB".
     * Returns an empty string if reading the file fails.
     */
    public static String getExactTotalRam() {
        DecimalFormat df = new DecimalFormat("#.##");
        String formatedTotal = "";
        RandomAccessFile reader = null;
        String load = "";
        double totMem = 0;
        double mb = 0;
        double gb = 0;
        double tb = 0;

        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();

            // Get the Number value from the string
            Matcher m = Pattern.compile("(\\d+)").matcher(load);
            String value = "";
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();

            totMem = Double.parseDouble(value);
            System.out.println("printing total total ram " + totMem);
            mb = totMem / 1024.0;
            gb = totMem / 1048576.0;
            tb = totMem / 1073741824.0;

            if (tb > 1) {
                formatedTotal = df.format(tb).concat(" TB");
            } else if (gb > 1) {
                formatedTotal = df.format(gb).concat(" GB");
            } else if (mb > 1) {
                formatedTotal = df.format(mb).concat(" MB");
            } else {
                formatedTotal = df.format(totMem).concat(" KB");
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return formatedTotal;

    }

    /**
     * Formats availMem from ActivityManager, so the figure is available RAM in bytes scaled to the
     * largest unit above 1. For example, 2147483648 bytes gives "2 GB". Any exception is caught
     * and leaves the empty string.
     */
    @SuppressLint("NewApi")
    public static String getExactUsedRam(Context context) {
        String formated = "";
        try {
            DecimalFormat df = new DecimalFormat("#.##");

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            long freeSize = 0L;
            freeSize = memoryInfo.availMem;

            double mb = 0;
            double kb = 0;
            double gb = 0;

            kb = freeSize / 1024.0;
            mb = freeSize / 1048576.0;
            gb = freeSize / 1073741824.0;

            System.out.println("printing values " + kb + " " + mb + " " + freeSize);
            if (gb > 1) {
                formated = df.format(gb).concat(" GB");
            } else if (mb > 1) {
                formated = df.format(mb).concat(" MB");
            } else if (kb > 1) {
                formated = df.format(kb).concat(" KB");
            } else {
                formated = df.format(freeSize).concat(" KB");
            }
        } catch (Exception e) {
            System.out.println("exception inside exact used ram " + e);
        }
        return formated;

    }

    /**
     * The unit index is the integer part of the base-1024 logarithm. For example, 1536 gives index
     * 1 and "1.5 KB". Zero and negative sizes return "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    /**
     * The view must contain the bottom, tvTerms and tvPrivacy ids. isFirstTime only decides
     * whether the bottom layout is shown, while both links are wired either way.
     */
    public void showPrivacyPolicy(final Context mContext, View v, boolean isFirstTime) {
        LinearLayout ln_bottom_show = v.findViewById(R.id.bottom);
        TextView tvTerms = v.findViewById(R.id.tvTerms);
        TextView tvPrivace = v.findViewById(R.id.tvPrivacy);
        // The labels are underlined with HTML so they look like links; the click listeners do the
        // navigation.
        tvTerms.setText(Html.fromHtml("<u>Terms of Service</u>"));
        tvPrivace.setText(Html.fromHtml("<u>Privacy Policy</u>"));
        if (!isFirstTime) {
            ln_bottom_show.setVisibility(View.GONE);
        } else {
            ln_bottom_show.setVisibility(View.VISIBLE);
        }
        tvTerms.setClickable(true);
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens the page with ACTION_VIEW; any exception, such as having no app to
                    // handle the URL, is swallowed so the tap does nothing.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policies.example/terms.php")));
                } catch (Exception ex) {
                }
            }
        });
        tvPrivace.setClickable(true);
        tvPrivace.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivace.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://policies.example/privacy-policy.php")));
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Returns the package's versionName, not its numeric version code, or an empty string when the
     * package is not installed.
     */
    public static String getVersionCode(PackageManager pm, String packageName) {
        Log.i("version>>>", "getVersionCode: ");

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? packageInfo.versionName : "";
    }

    /**
     * Only BitmapDrawable inputs are saved; any other drawable returns an empty string. The file
     * goes into the app-private directory from getDir, and the timestamp in its name keeps saves
     * made in different milliseconds from overwriting each other.
     */
    public static String saveDrawable(Drawable drawable, Context context) {
        System.out.println("icontesting111.." + drawable);
        Uri saveImageurl = null;
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            ContextWrapper cw = new ContextWrapper(context);
            File directory = cw.getDir("Images", Context.MODE_PRIVATE);
            final File mypath = new File(directory, "UniqueFileName" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream fos = new FileOutputStream(mypath);
                // Use the compress method on the BitMap object to write image to the OutputStream
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                // The returned string is the absolute file path parsed as a Uri, not a content or
                // file scheme URI.
                saveImageurl = Uri.parse(mypath.getAbsolutePath());
            } catch (Exception e) {
                // Any write failure returns an empty string rather than throwing.
                saveImageurl = null;
            }
        }
        return saveImageurl != null ? saveImageurl.toString() : "";
    }

    /**
     * Logs one event called name whose only parameter is the key and value pair.
     */
    public static void onClickButtonFirebaseAnalytics(Context context, String key, String value, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        getFirebaseAnalytics(context).logEvent(name, bundle);
    }

    private static FirebaseAnalytics getFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * Schedules one wake-up broadcast to MyAlarmReceiver at the current wall-clock time plus
     * interval milliseconds.
     */
    public static void setUpdateAlarm(Context context, long interval) {
        Intent updateIntent = new Intent(context, MyAlarmReceiver.class);
        PendingIntent updatePendingIntent;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
        // there, and FLAG_UPDATE_CURRENT on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            updatePendingIntent = PendingIntent.getBroadcast(context, 0, updateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // The same receiver intent and request code 0 match the PendingIntent from earlier
            // calls, so cancelling first replaces any pending alarm instead of stacking a second
            // one.
            alarmManager.cancel(updatePendingIntent);
            // RTC_WAKEUP wakes the device at the given wall-clock time, and setAndAllowWhileIdle
            // lets the alarm fire during Doze.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, updatePendingIntent);
        }
        Log.d("TAG", "setUpdateAlarm: >>> hssh " + alarmManager);
    }

}
