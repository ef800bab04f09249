/*
 * Gson model of an error body with a numeric code, message text read from the key msz, and a data
 * string.
 */
package com.drametix.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(@SerializedName("code")
                         var errorCode: Int,
                         @SerializedName("msz")
                         val message: String,
                         @SerializedName("data")
                         val data: String
)
