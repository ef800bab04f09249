/*
 * Shared string constants used as event names, storage keys, request types and default values;
 * being compile-time constants, their literal text is inlined at each call site.
 */
package com.drametix.versionupdate.utils

object Constant {
    const val CUSTOM_VERSION_EVENT_NAME = "custom-version-event-name"
    const val SEND_PACKAGE_NAME_EVENT = "send-package-name-event"

    const val CAN_REQ_BOTH: String = "CAN_REQ_BOTH"            // Both request
    const val CAN_REQ_ONLY_VIEW: String = "CAN_REQ_ONLY_VIEW"  // Only View request
    const val CAN_REQ_ONLY_SERVER: String = "CAN_REQ_ONLY_SERVER" // Only Server request
    const val APP_LIST: String = "APP_LIST" // App list
    const val LAST_SYNC_TIME: String = "LAST_SYNC_TIME" // Time of last sync

    // WebView loading states
    const val WEB_VIEW_LOADING: String = "webview_loading"
    const val START_LOADING: String = "start_loading"

    // App-related info
    const val PACKAGE_NAME: String = "package_name"
    const val VARIES_WITH_DEVICE: String = "Varies with device"
    const val DEFAULT_VERSION_REQUEST: String = "1"

    // Request types and metadata
    const val REQUEST_TYPE: String = "request_type"
    const val VERSION_TAG: String = "reAt0"
    const val VERSION_CODE: String = "version_code"
    const val VERSION_NAME: String = "version_name"

    /**
     * This key name and the threshold value below are separate constants; the value is kept as a
     * string, so callers must parse it before any numeric use.
     */
    const val REQUEST_THRESHOLD_TIME: String = "REQUEST_THRESHOLD_TIME"
    const val THRESHOLD_REQUEST_TIME: String = "1440"

    /**
     * One string holding several space-separated tokens; the exact spacing is part of the value.
     */
    const val ABOUT_CLICK_TAG: String = "VfPpkd-Bz112c-LgbsSe yHy1rc eT1oJ QDwDD mN1ivc VxpoF"
}
