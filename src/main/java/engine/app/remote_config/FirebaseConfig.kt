/*
 * Wraps Firebase Remote Config in a lazily created, process-wide singleton that sets a minimum
 * fetch interval and an in-app default for the dashboard view type. Callers run init to fetch and
 * activate remote values, and getDashBoardType then reads the active value, which is the default
 * until a fetch activates.
 */
package engine.app.remote_config

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class FirebaseConfig private constructor() {

    private val TAG = "FirebaseConfig"
    var configSettings: FirebaseRemoteConfigSettings
    /**
     * Minimum seconds between fetches (21600 s is 6 hours); it is declared above the init block,
     * so it is already set when the block builds the settings.
     */
    var cacheExpiration: Long = 21600
        private set
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig
    private var mDashBoardViewType = "2"

    companion object {
        private var firebaseConfig: FirebaseConfig? = null
        @JvmStatic
        fun getInstance(): FirebaseConfig {
            // The outer check skips the lock once the instance exists, and the inner check stops
            // two threads that both saw null from each creating one.
            if (firebaseConfig == null) {
                synchronized(FirebaseConfig::class.java) {
                    if (firebaseConfig == null) {
                        firebaseConfig = FirebaseConfig()
                    }
                }
            }
            return firebaseConfig!!
        }
    }

    init {

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()


        configSettings =
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // With this default in place, getString returns "1" for the dashboard key until remote
        // values are activated.
        val firebaseDefaultMap: MutableMap<String, Any> = HashMap()
        firebaseDefaultMap[FirebaseConfigConstant.DASHBOARD_VIEW_TYPE] =
            FirebaseConfigConstant.DASHBOARD_VIEW_TYPE_VALUE


        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap)
    }

    fun init(context: Context) {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val updated = task.result


                // The result is true only when newly fetched values were activated.
                if (updated) {
                    fetchData()

                }
            }
        }
    }

    fun fetchData() {
        mDashBoardViewType =
            mFirebaseRemoteConfig.getString(FirebaseConfigConstant.DASHBOARD_VIEW_TYPE)
    }


    /**
     * This reads the active value on each call, so it reflects any activation made since the last
     * read.
     */
    fun getDashBoardType(): String {
        mDashBoardViewType =
            mFirebaseRemoteConfig.getString(FirebaseConfigConstant.DASHBOARD_VIEW_TYPE)
        return mDashBoardViewType
    }


}
