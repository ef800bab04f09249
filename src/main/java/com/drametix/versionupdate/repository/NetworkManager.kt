/*
 * Sends version and tag queries to the server and routes the results back to a GetVersionListener.
 * Each call wraps its request in a fresh VersionData filled by VersionDataHandler, builds a
 * Retrofit call on APIClient.apiService and hands it to NetworkHelper with this object as the
 * OnNetworkListener. Successful responses are told apart by type. A DataResponse that yields an
 * app with a version name is reported along with the container and its context. A TagsResponse is
 * parsed, but its callbacks do nothing, and errors are ignored.
 */
package com.drametix.versionupdate.repository

import android.util.Log
import android.widget.FrameLayout
import com.drametix.versionupdate.listener.GetVersionListener
import com.drametix.versionupdate.listener.OnNetworkListener
import com.drametix.versionupdate.network.APIClient
import com.drametix.versionupdate.network.NetworkHelper
import com.drametix.versionupdate.network.encryption.VersionDataHandler
import com.drametix.versionupdate.network.request.AppVersionRequest
import com.drametix.versionupdate.network.request.TagsRequest
import com.drametix.versionupdate.network.request.VersionData
import com.drametix.versionupdate.network.response.AppDetails
import com.drametix.versionupdate.network.response.DataResponse
import com.drametix.versionupdate.network.response.ErrorResponse
import com.drametix.versionupdate.network.response.TagsData
import com.drametix.versionupdate.network.response.TagsResponse
import retrofit2.Call

class NetworkManager(
    private val versionListener: GetVersionListener,
    private val container: FrameLayout
) : OnNetworkListener {

    /**
     * Parse request data to JsonObject
     * and call Server request
     */
    fun callVersionDataApi(appVersionRequest: AppVersionRequest) {
        val versionData = VersionData()
        // The return value of getJsonObject is unused, so the request body is whatever it writes
        // into versionData.
        VersionDataHandler().getJsonObject(versionData, appVersionRequest)
        val call: Call<DataResponse> = APIClient.apiService.checkVersion(versionData)
        // This manager is passed as the callback and ErrorResponse as the error type, so results
        // come back through onSuccess and onError below.
        NetworkHelper.makeAPICall(call, this, ErrorResponse::class.java)
    }

    /**
     * Parse request data to JsonObject
     * and call Server request
     */
    fun callTagsDataApi(tagsRequest: TagsRequest) {
        val versionData = VersionData()
        VersionDataHandler().getJsonObject(versionData, tagsRequest)
        val call: Call<TagsResponse> = APIClient.apiService.checkTags(versionData)
        NetworkHelper.makeAPICall(call, this, ErrorResponse::class.java)
    }

    /**
     * The response is typed Any?, so the branch is picked by its runtime type; a null response or
     * any other type is dropped silently.
     */
    override fun onSuccess(httpCode: Int, response: Any?) {
        if (response is DataResponse) {
            Log.e("NetworkCalling"," onUpdateFound "+response.data)
            VersionDataHandler()
                .parseUpdateVersionData(response, object : VersionDataHandler.CheckUpdateFound {
                    override fun onTagsUpdate(tagsData: TagsData?) {

                    }

                    // Only this callback acts. An AppDetails whose versionName is null is dropped,
                    // so the listener hears of an update only when a version string exists.
                    override fun onUpdateFound(appDetails: AppDetails?) {
                        if (appDetails != null) {
                            appDetails.versionName?.let {
                                Log.e("NetworkCalling"," onUpdateFound1 "+ it + " "+appDetails.packageName)
                                versionListener.onUpdateFoundNew(
                                    container.context,
                                    appDetails,
                                    true,
                                    container
                                )
                            }
                        }
                    }
                }, true)
        } else if (response is TagsResponse) {
            // This is parsed with false and empty callbacks, so tag data never reaches
            // versionListener from here.
            VersionDataHandler()
                .parseUpdateVersionData(response, object : VersionDataHandler.CheckUpdateFound {
                    override fun onTagsUpdate(tagsData: TagsData?) {

                    }

                    override fun onUpdateFound(appDetails: AppDetails?) {

                    }
                }, false)
        }
    }

    /**
     * Failures produce no callback at all, so versionListener hears nothing when a request fails.
     */
    override fun onError(httpCode: Int, error: Any?) {

    }

}
