/*
 * Gson envelope for a version check reply, holding status and message text plus the nested
 * AppDetails record.
 */
package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("app_details")
    var appDetails: AppDetails? = null
)
