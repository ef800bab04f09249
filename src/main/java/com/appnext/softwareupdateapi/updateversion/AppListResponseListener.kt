package com.appnext.softwareupdateapi.updateversion

/**
 * Failures arrive as AppDetail entries, successes as a string-to-string map.
 */
interface AppListResponseListener {

    //receives response with error list and response count
    fun onError(errorList: ArrayList<AppDetail>, responseCount: Int)

    //receives response with success map and response count
    fun onSuccess(successMap: Map<String, String>, responseCount: Int)
}
