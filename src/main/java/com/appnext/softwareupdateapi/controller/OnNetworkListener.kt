/*
 * Callback for NetworkHelper.makeApiCall: a success body, an HTTP error with body text, or a
 * failure message.
 */
package com.appnext.softwareupdateapi.controller

import com.appnext.softwareupdateapi.request.DataResponse

interface OnNetworkListener {

    fun onSuccess(responseCode: Int,responseBody: DataResponse)

    fun onError(responseCode: Int,responseBody: String)

    fun onFailed(errMsg: String)
}
