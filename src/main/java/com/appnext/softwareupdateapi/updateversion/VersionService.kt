/*
 * Sends a version lookup for a list of app details as soon as an instance is built, and reports
 * the outcome through a listener. On success the decrypted payload's app details are forwarded; on
 * error or failure the original request list is handed back instead. Every outcome first bumps a
 * counter shared by all instances and passes it along.
 */
package com.appnext.softwareupdateapi.updateversion

import android.content.Context

import com.appnext.softwareupdateapi.controller.APIClient
import com.appnext.softwareupdateapi.controller.DataHelper
import com.appnext.softwareupdateapi.controller.NetworkHelper
import com.appnext.softwareupdateapi.controller.OnNetworkListener
import com.appnext.softwareupdateapi.request.DataResponse

import engine.app.utils.DebugLogger

class VersionService(
    context: Context,
    requestList: ArrayList<AppDetail>,
    val appListResponseListener: AppListResponseListener
) {

    private var requestList: ArrayList<AppDetail>? = requestList

    private var mContext: Context? = null

    /**
     * The request fires from construction itself, so creating an instance is what starts the call.
     */
    init {
        mContext = context
        requestVersionApi()
    }

    private fun requestVersionApi() {
        mContext?.let { context ->
            val dataRequest = requestList?.let { DataHelper().createRequest(context, it) }
            // A null at any step in this chain ends it silently, and the listener is then never
            // called.
            val call = dataRequest?.let { APIClient.client!!.getVersionCode(it) }
            call?.let {
                NetworkHelper().makeApiCall(
                    context, it, object : OnNetworkListener {
                        override fun onSuccess(responseCode: Int, responseBody: DataResponse) {
                            DebugLogger.d("FetchData", "Success $responseBody")
                            // The count rises before the listener runs, so the first response
                            // reports 1.
                            calculateResponseCount()
                            val decryptedResponse = DataHelper().parseDecryptResponse(responseBody.data)
                            // With no app details, the listener isn't told, though the counter has
                            // already risen.
                            decryptedResponse.appDetails?.let {
                                appListResponseListener.onSuccess(it, responseCount)
                            }
                        }

                        override fun onError(responseCode: Int, responseBody: String) {
                            DebugLogger.d("FetchData", "Error")
                            calculateResponseCount()
                            requestList?.let { appListResponseListener.onError(it, responseCount) }
                        }

                        override fun onFailed(errMsg: String) {
                            calculateResponseCount()
                            requestList?.let { appListResponseListener.onError(it, responseCount) }
                        }
                    }
                )
            }
        }
    }

    private fun calculateResponseCount() {
        responseCount++
    }


    companion object {
        /**
         * This count is shared across instances and is never reset here: three services answering
         * in turn report 1, 2 and 3.
         */
        var responseCount = 0
    }

}
