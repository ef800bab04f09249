/*
 * Encrypts outgoing requests into a VersionData envelope and turns encrypted server replies into
 * CheckUpdateFound callbacks. getJsonObject serializes a request with Gson and encrypts it to hex
 * through MCrypt. It then returns the envelope as a JSONObject. parseUpdateVersionData decrypts a
 * DataResponse or TagsResponse. parseDecryptUpdateData then maps the plaintext JSON to version or
 * tags data.
 */
package com.drametix.versionupdate.network.encryption

import com.google.gson.Gson
import com.drametix.versionupdate.network.request.VersionData
import com.drametix.versionupdate.network.response.AppDetails
import com.drametix.versionupdate.network.response.AppVersionResponse
import com.drametix.versionupdate.network.response.DataResponse
import com.drametix.versionupdate.network.response.TagsData
import com.drametix.versionupdate.network.response.TagsResponse
import org.json.JSONObject

class VersionDataHandler {

  private val mCrypt: MCrypt = MCrypt()

  private val gson = Gson()

  /**
   * Null or other response types do nothing, and decryption or parsing exceptions are caught and
   * printed, so on any failure no callback fires.
   */
  fun parseUpdateVersionData(response: Any?, l: CheckUpdateFound, isVersion: Boolean) {

    if (response != null) {
        if (response is DataResponse) {
          println("parsing check update data " + response.data)
          try {
            val decrypted = mCrypt.decrypt(response.data)
            val decryptValue = String(decrypted, Charsets.UTF_8)
            println("parsing check update data decrypt value $decryptValue")
            parseDecryptUpdateData(decryptValue, l, isVersion)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        } else if (response is TagsResponse) {
          println("parsing check update data " + response.data)
          try {
            val decrypted = mCrypt.decrypt(response.data)
            val decryptValue = String(decrypted, Charsets.UTF_8)
            println("parsing check update data decrypt value $decryptValue")
            parseDecryptUpdateData(decryptValue, l, isVersion)
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      }

  }

  private fun parseDecryptUpdateData(decryptValue: String?, l: CheckUpdateFound, isVersion: Boolean) {
    if(decryptValue!=null) {
      // When isVersion is true, only appDetails is reported; otherwise the whole TagsData object
      // is passed on.
      if (isVersion) {
        val responseApp: AppVersionResponse = gson.fromJson(decryptValue, AppVersionResponse::class.java)
        // Any other status, including null, produces no callback.
        if (responseApp.status == "0")
          l.onUpdateFound(responseApp.appDetails)
      } else {
        val responseTags: TagsData = gson.fromJson(decryptValue, TagsData::class.java)
        if (responseTags.status == "0")
          l.onTagsUpdate(responseTags)
      }
    }
  }

  /**
   * Each successful response calls exactly one of these methods, chosen by isVersion.
   */
  interface CheckUpdateFound {
    fun onUpdateFound(app_details: AppDetails?)
    fun onTagsUpdate(tagsData: TagsData?)
  }


  /**
   * The cast requires obj to be a VersionData. Its data field is overwritten on the caller's
   * object, and it becomes an empty string if encryption fails.
   */
  fun getJsonObject(obj: Any, request: Any): JSONObject {
    val gson = Gson()
    val jsonStr = gson.toJson(request)
    val requestData = obj as VersionData
    val encrString = getEncryptedString(jsonStr)
    requestData.data = encrString
    // This serializes the envelope rather than the request, so the JSON carries only the data key.
    val jsonStr2 = gson.toJson(obj)
    println("check app update request $jsonStr2")
    return JSONObject(jsonStr2)
  }


  // Encrypts the JSON and returns it as hex; empty string on failure.
  private fun getEncryptedString(jsonStr: String): String {
    var fileEncrString = ""
    val mcrypt = MCrypt()
    try {
      fileEncrString = MCrypt.bytesToHex(mcrypt.encrypt(jsonStr))
    } catch (e: Exception) {
      println("exception encryption $e")
      e.printStackTrace()
    }
    return fileEncrString
  }
}
