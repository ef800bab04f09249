package com.appnext.softwareupdateapi.request;

/**
 * The same request/reply encryption as the version-lookup library.
 */
public class MCrypt extends com.drametix.versionupdate.network.encryption.MCrypt {
}
