/*
 * Receives an HTTP status with the parsed body, or with an error payload.
 */
package com.drametix.versionupdate.listener

interface OnNetworkListener {
    fun onSuccess(httpCode: Int, response: Any?)
    fun onError(httpCode: Int, error: Any?)
}
