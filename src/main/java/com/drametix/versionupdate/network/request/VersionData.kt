/*
 * Envelope whose single data field carries the hex payload that VersionDataHandler encrypts.
 */
package com.drametix.versionupdate.network.request

import com.google.gson.annotations.SerializedName

data class VersionData(
  @SerializedName("data")
  var data: String? = null
)
