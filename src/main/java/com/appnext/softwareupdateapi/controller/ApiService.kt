/*
 * Declares the update-check POST, which sends a DataRequest body and returns an unstarted Call for
 * a DataResponse.
 */
package com.appnext.softwareupdateapi.controller

import com.appnext.softwareupdateapi.request.DataRequest
import com.appnext.softwareupdateapi.request.DataResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

 interface ApiService {

     @POST("supdatenew/checkupdate?engv=3")
     fun getVersionCode(@Body requestData: DataRequest): Call<DataResponse>
}
