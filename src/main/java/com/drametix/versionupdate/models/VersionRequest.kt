/*
 * Gson request body; the annotations map its fields to snake_case JSON keys, and each field
 * defaults to null.
 */
package com.drametix.versionupdate.models

import com.google.gson.annotations.SerializedName

data class VersionRequest(
    @SerializedName("package_name")
    val packageName: String? = null,
    @SerializedName("version_code")
    val versionCode: String? = null,
    @SerializedName("version_name")
    val versionName: String? = null,
)
