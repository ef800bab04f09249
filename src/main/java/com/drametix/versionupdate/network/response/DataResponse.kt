package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

/**
 * The encrypted reply, as a hex string under "data".
 */
data class DataResponse(
    @SerializedName("data")
    var data: String? = null
)
