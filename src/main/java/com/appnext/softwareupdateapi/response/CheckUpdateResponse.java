package com.appnext.softwareupdateapi.response;

import java.util.ArrayList;

/**
 * A decrypted check-update reply: status "0" means found, with the apps in app_details.
 */
public class CheckUpdateResponse {
    public String status;
    public String message;
    public ArrayList<AppDetailsResponse> app_details;
}
