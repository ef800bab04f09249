/*
 * Turns an encrypted server reply into update results. Either a DataResponse or its JSON text is
 * unwrapped, the data field is decrypted with MCrypt, and the decrypted text is parsed as a
 * CheckUpdateResponse. The caller's checkUpdateFound then receives onUpdateFound with a copied
 * list when status is "0" and details are present, or onError otherwise. One Gson and one MCrypt
 * are built per handler and reused across calls.
 */
package com.appnext.softwareupdateui.fragments;

import com.appnext.softwareupdateapi.request.DataResponse;
import com.appnext.softwareupdateapi.request.MCrypt;
import com.appnext.softwareupdateapi.response.AppDetailsResponse;
import com.appnext.softwareupdateapi.response.CheckUpdateResponse;
import com.google.gson.Gson;

import engine.app.PrintLog;

import java.util.ArrayList;

public class ServerDataHandler {
    private MCrypt mCrypt;
    private Gson gson;

    public ServerDataHandler() {
        gson = new Gson();
        mCrypt = new MCrypt();
    }

    /**
     * Any exception is printed and reported to onError, including one thrown inside a callback.
     */
    public void parseUpdateVersionData(DataResponse data,checkUpdateFound interfaces) {
        String json=null;
        try {
            // A null response triggers neither callback, so the caller hears nothing.
            if (data != null) {
                json = new String(mCrypt.decrypt(data.data));
                PrintLog.print("parsing check update data decrypt value "+json);

                parseDecryptUpdateData(json,interfaces);
            }
        } catch (Exception e) {
            e.printStackTrace();
            interfaces.onError(e.getMessage());
        }
    }

    /**
     * Here the Gson parse runs outside the try. Malformed JSON, or text that parses to null, makes
     * an exception reach the caller instead of onError, and a null string triggers no callback at
     * all.
     */
    public void parseUpdateVersionData(String data, checkUpdateFound interfaces) {
        DataResponse dataResponse;
        String json=null;
        if (data != null) {
            dataResponse = gson.fromJson(data, DataResponse.class);
            PrintLog.print("parsing check update data "+dataResponse.data);
            try {
                json = new String(mCrypt.decrypt(dataResponse.data));
                PrintLog.print("parsing check update data decrypt value "+json);

                parseDecryptUpdateData(json,interfaces);
            } catch (Exception e) {
                e.printStackTrace();
                interfaces.onError(e.getMessage());
            }
        }
    }

    private void parseDecryptUpdateData(String result, checkUpdateFound interfaces) {
        ArrayList<AppDetailsResponse> updateResponse;
        CheckUpdateResponse checkUpdate = null;
        if (result != null) {
            checkUpdate = gson.fromJson(result, CheckUpdateResponse.class);
            // The status is compared as a string, and a null status or app_details throws, which
            // the callers' catch turns into onError. Example: status "0" with 2 details calls
            // onUpdateFound with 2 items. Status "0" with 0 details, or any other status, calls
            // onError with the server's message.
            if (checkUpdate.status.equals("0") && checkUpdate.app_details.size()>0) {
                // The copy gives the callback its own ArrayList, separate from the list held by
                // the parsed response.
                updateResponse = new ArrayList<>(checkUpdate.app_details);
                System.out.println("ServerDataHandler.parseDecryptUpdateData "+updateResponse.size());

                interfaces.onUpdateFound(updateResponse);
            } else {
                interfaces.onError(checkUpdate.message);
            }
        }
    }

    /**
     * Exactly one of the two methods is called per successful decrypt-and-parse.
     */
    public interface checkUpdateFound{
        void onUpdateFound(ArrayList<AppDetailsResponse> updateResponse);
        void onError(String error);
    }
}
