/*
 * Request body for a version check, sending the package name, version and version code as nullable
 * strings under snake_case JSON keys.
 */
package com.drametix.versionupdate.network.request

import com.google.gson.annotations.SerializedName

data class AppVersionRequest(
  @SerializedName("package_name")
  var packageName: String? = null,
  @SerializedName("version")
  var versionName: String? = null,
  @SerializedName("version_code")
  var versionCode: String? = null,
)
