/*
 * Request body for the tags query, in which osVersion and appId get defaults while every other
 * field stays null until set.
 */
package com.drametix.versionupdate.network.request

import android.os.Build
import com.google.gson.annotations.SerializedName
import engine.app.server.v2.DataHubConstant

data class TagsRequest(
  @SerializedName("oldabout")
  var oldAbout: ArrayList<String>? = null,
  @SerializedName("oldversion")
  var oldVersion: ArrayList<String>? = null,
  @SerializedName("osversion")
  var osVersion: String = Build.VERSION.SDK_INT.toString(),
  @SerializedName("version")
  var version: String? = null,
  @SerializedName("unique_id")
  var uniqueId: String? = null,
  @SerializedName("country")
  var country: String? = null,
  @SerializedName("app_id")
  var appId: String = DataHubConstant.APP_ID
)
