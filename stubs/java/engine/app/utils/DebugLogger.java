// Stand-in for the maker's ads library (not served): its debug log helper.
package engine.app.utils;

import android.util.Log;

public class DebugLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
