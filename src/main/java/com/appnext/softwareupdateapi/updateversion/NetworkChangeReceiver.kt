package com.appnext.softwareupdateapi.updateversion

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.appnext.softwareupdateapi.service.ServicesUtils

/**
 * Hears connectivity changes; once the device is connected again, the apps whose version request
 * failed are sent again.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (ServicesUtils(context).checkConnection()) {
            FetchData.requestErrorApi(context)
        }
    }
}
