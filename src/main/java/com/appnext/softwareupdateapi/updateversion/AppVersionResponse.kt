/*
 * Gson reads the app_details JSON key into the nullable appDetails map, and message and status
 * default to empty strings in the constructor.
 */
package com.appnext.softwareupdateapi.updateversion

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("app_details")
    val appDetails: Map<String, String>?,
    val message: String = "",
    val status: String = ""
)
