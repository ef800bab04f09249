package com.appnext.softwareupdateapi.response;

/**
 * One app of a check-update reply.
 */
public class AppDetailsResponse {
}
