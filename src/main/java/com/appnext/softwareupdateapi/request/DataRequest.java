package com.appnext.softwareupdateapi.request;

/**
 * The request body: the encrypted request JSON, as a hex string under "data".
 */
public class DataRequest {
    public String data;
}
