/*
 * Runs a Retrofit call asynchronously and sends its outcome to an OnNetworkListener. A 2xx
 * response passes its code and body to onSuccess. Any other response has its error body parsed
 * into the caller's error class and goes to onError. A transport failure reports -1 with the
 * exception message.
 */
package com.drametix.versionupdate.network

import com.google.gson.Gson
import com.drametix.versionupdate.listener.OnNetworkListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object NetworkHelper {

    fun <T, E> makeAPICall(
        requestCall: Call<T>,
        networkListener: OnNetworkListener?,
        error: Class<E>
    ) {
        // With no listener, the call is never enqueued.
        val listener = networkListener ?: return

        requestCall.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                println("RetroApiClient ads calling 555 afasdfafsa..." + response.body())

                if (response.isSuccessful) {
                    listener.onSuccess(response.code(), response.body())
                } else {

                    var errorResponse: E? = null
                    // If the error body is malformed or cannot be read, the exception is only
                    // printed and onError still runs, with a null payload.
                    try {
                        val gson = Gson()
                        errorResponse = gson.fromJson(
                            response.errorBody()?.string(),
                            error
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    println("RetroApiClient ads calling 6666..." + errorResponse)

                    listener.onError(response.code(), errorResponse)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                println("RetroApiClient ads calling 444..." + t.message + "  ")
                listener.onError(-1, t.message)
            }
        })
    }
}
