package com.appnext.softwareupdateui.fragments

import com.appnext.softwareupdateapi.updateversion.AppDetail

internal object ApkLengthAscending5 : Comparator<AppDetail> {

    /**
     * sort apps list according to their apk length
     */
    override fun compare(o1: AppDetail, o2: AppDetail): Int            {

        // Ascending by apkLength; equal lengths return 0 and add no further ordering.
        return o1.apkLength.compareTo(o2.apkLength)

    }
}
