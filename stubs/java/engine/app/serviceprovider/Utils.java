// Stand-in for the maker's ads library (not served): its helpers that the app calls.
package engine.app.serviceprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whole days since the app was installed. */
    public static int getDaysDiff(Context context) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return (int) ((System.currentTimeMillis() - installed) / (24L * 60 * 60 * 1000));
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The number in the text, or 0 when it is none. */
    public static int getStringtoInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("engine_utils", Context.MODE_PRIVATE);
    }

    /** -1 counts one more navigation; any other value is stored as it is. */
    public static void setRewardedAdsCount(Context context, int count) {
        int value = count == -1 ? getRewardedAdsCount(context) + 1 : count;
        preferences(context).edit().putInt("rewardedAdsCount", value).apply();
    }

    public static int getRewardedAdsCount(Context context) {
        return preferences(context).getInt("rewardedAdsCount", 0);
    }

    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The terms and privacy row is the app's own layout here; the library adds nothing to it. */
    public void showPrivacyPolicy(Activity activity, View view, boolean isShow) {
    }

    public void loadCachedImage(Context context, ImageView imageView, String url) {
        if (context != null && imageView != null) Glide.with(context).load(url).into(imageView);
    }

    public void openUrlWithDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
