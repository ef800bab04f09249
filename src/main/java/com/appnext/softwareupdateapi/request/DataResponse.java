package com.appnext.softwareupdateapi.request;

/**
 * The encrypted reply, as a hex string under "data".
 */
public class DataResponse {
    public String data;
}
