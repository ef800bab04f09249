/*
 * Retrofit endpoints that each POST a VersionData body as JSON. Their paths resolve against
 * APIClient's base URL and pass engv=3 as a query parameter.
 */
package com.drametix.versionupdate.network

import com.drametix.versionupdate.network.request.VersionData
import com.drametix.versionupdate.network.response.DataResponse
import com.drametix.versionupdate.network.response.TagsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("softwareu/chekapps?engv=3")
    fun checkVersion(@Body versionRequest: VersionData): Call<DataResponse>

    @POST("softwareu/tags?engv=3")
    fun checkTags(@Body versionRequest: VersionData): Call<TagsResponse>
}
