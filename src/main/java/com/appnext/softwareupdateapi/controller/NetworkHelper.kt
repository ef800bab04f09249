/*
 * Runs a prepared Retrofit call asynchronously and reports the outcome through an
 * OnNetworkListener. A connectivity check comes first; if it fails, onFailed is called at once and
 * the call is never enqueued. Otherwise a 2xx reply goes to onSuccess with its body, any other
 * status goes to onError with the error body text, and transport failures go to onFailed.
 */
package com.appnext.softwareupdateapi.controller

import android.content.Context

import com.appnext.softwareupdateapi.service.ServicesUtils

import com.appnext.softwareupdateapi.request.DataResponse

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

 class NetworkHelper {
        fun<T>  makeApiCall(context: Context, requestCall: Call<T>, networkListener: OnNetworkListener) {
        val isConnected =  ServicesUtils(context).checkConnection()
        if (!isConnected) {
            networkListener.onFailed("Please check your internet connection")
            return
        }

        with(requestCall) {
            enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    if (response.isSuccessful) {
                        // The body is cast to DataResponse whatever T is, so the call must return
                        // a DataResponse; another type or a null body makes this cast throw.
                        networkListener.onSuccess(response.code(),response.body() as DataResponse)
                    } else {
                        // An error reply with no body is reported with empty text.
                        networkListener.onError(response.code(), response.errorBody()?.string() ?: "")
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // A failure with no message is reported by the throwable's own description.
                    networkListener.onFailed(t.message ?: t.toString())
                }
            })
        }
    }
}
