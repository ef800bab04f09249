// Stand-in for the maker's analytics library (not served): logs events to Firebase Analytics,
// itself a stand-in here.
package engine.app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun logGAEvents(context: Context?, eventName: String) {
    if (context == null) return
    FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
}

fun logGAEvents(context: Context?, eventName: String, key: String, value: String) {
    if (context == null) return
    val bundle = Bundle()
    bundle.putString(key, value)
    FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
}
