/*
 * Checks how ServerDataHandler turns an encrypted reply into a listener call: parse encrypts a
 * JSON body with MCrypt, hex-encodes it into a DataResponse's data and records which callback ran.
 * The test shows that only status "0" with a non-empty app_details list reports found apps. An
 * empty list, or any other status, reports the message as the error.
 */
package com.appnext.softwareupdateui.fragments

import com.appnext.softwareupdateapi.request.DataResponse
import com.appnext.softwareupdateapi.request.MCrypt
import com.appnext.softwareupdateapi.response.AppDetailsResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerDataHandlerTest {

    /**
     * The result is read right after parseUpdateVersionData returns, so the handler must call back
     * before returning; otherwise "nothing" is left and every assertion fails.
     */
    private fun parse(json: String): String {
        var result = "nothing"
        val reply = DataResponse().apply { data = MCrypt.bytesToHex(MCrypt().encrypt(json)) }
        ServerDataHandler().parseUpdateVersionData(reply, object : ServerDataHandler.checkUpdateFound {
            override fun onUpdateFound(updateResponse: ArrayList<AppDetailsResponse>) {
                result = "found ${updateResponse.size}"
            }

            override fun onError(error: String?) {
                result = "error $error"
            }
        })
        return result
    }

    @Test
    fun foundOnlyForStatusZeroWithApps() {
        assertEquals("found 2", parse("""{"status":"0","message":"ok","app_details":[{},{}]}"""))
        assertEquals("error none", parse("""{"status":"0","message":"none","app_details":[]}"""))
        assertEquals("error failed", parse("""{"status":"1","message":"failed","app_details":[{}]}"""))
    }
}
