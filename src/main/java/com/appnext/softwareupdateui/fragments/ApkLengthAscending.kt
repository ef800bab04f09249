package com.appnext.softwareupdateui.fragments

import com.appnext.softwareupdateapi.updateversion.AppDetail

/**
 *Sort apps list in ascending order and return app list a/c to sort order with Apk Length field
 */
internal object ApkLengthAscending : Comparator<AppDetail> {
    /**
     * sort apps list according to their apk length
     */
    override fun compare(o1: AppDetail, o2: AppDetail): Int {
        // Smaller apkLength sorts first; equal lengths return 0 and count as ties.
        return o1.apkLength.compareTo(o2.apkLength)
    }
}
