/*
 * Gson model of a tag reply, holding status, message and two optional string lists read from the
 * keys aboutclick and versionclick.
 */
package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class TagsData(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("aboutclick")
    var aboutClick: ArrayList<String>? = null,
    @SerializedName("versionclick")
    var versionClick: ArrayList<String>? = null
)
