// Stand-in for the maker's ads library (not served): its log helper.
package engine.app;

import android.util.Log;

public class PrintLog {
    public static void print(String msg) {
        Log.d("PrintLog", msg);
    }
}
