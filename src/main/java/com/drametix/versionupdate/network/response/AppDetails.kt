/*
 * Gson maps a JSON app record onto these nullable string fields, and any field whose key is absent
 * stays null.
 */
package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class AppDetails(
    @SerializedName("package_name")
    var packageName: String? = null,
    @SerializedName("version")
    var versionName: String? = null,
    @SerializedName("version_code")
    var versionCode: String? = null,
    @SerializedName("date")
    var date: String? = null
)
