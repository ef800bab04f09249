/*
 * Converts between plain and encrypted payloads for the update check. createRequest serializes an
 * UpdateRequest to JSON with Gson, encrypts it with MCrypt, and stores the hex text in
 * DataRequest.data. parseDecryptResponse decrypts a reply string and parses the result into an
 * AppVersionResponse.
 */
package com.appnext.softwareupdateapi.controller

import android.content.Context

import com.appnext.softwareupdateapi.request.DataRequest
import com.appnext.softwareupdateapi.request.MCrypt
import com.appnext.softwareupdateapi.request.UpdateRequest
import com.appnext.softwareupdateapi.updateversion.AppDetail
import com.appnext.softwareupdateapi.updateversion.AppVersionResponse
import com.google.gson.Gson

class DataHelper {
    fun createRequest(context: Context,list : ArrayList<AppDetail>): DataRequest {
        val request = Gson().toJson(UpdateRequest(context,list))
        val dataReq = DataRequest()
        dataReq.data = getEncrypterString(request)
        return dataReq
    }

    fun getEncrypterString(jsonStr: String): String {
        val crypt = MCrypt()
        try {
            return MCrypt.bytesToHex(crypt.encrypt(jsonStr))
        } catch (e: Exception) {
            println("exception encryption $e")
            e.printStackTrace()
            // When encryption fails, the error is printed and the request is still built, with
            // this empty string as its data.
            return ""

        }
    }

    fun parseDecryptResponse(response: String): AppVersionResponse {
        val crypt = MCrypt()
        // Exceptions from decryption or from Gson parsing are not caught here and pass to the
        // caller.
        val decryptStr = String(crypt.decrypt(response))
        return Gson().fromJson(decryptStr,AppVersionResponse::class.java);
    }
}
