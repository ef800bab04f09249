/*
 * Gson wrapper holding one nullable string read from the JSON key data.
 */
package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class TagsResponse(
    @SerializedName("data")
    var data: String? = null
)
