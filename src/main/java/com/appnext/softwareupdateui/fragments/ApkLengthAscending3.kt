package com.appnext.softwareupdateui.fragments

import com.appnext.softwareupdateapi.updateversion.AppDetail

/**
 * Same ordering as ApkLengthAscending: smallest apkLength first, ties return 0.
 */
internal object ApkLengthAscending3 : Comparator<AppDetail> {

    /**
     * sort apps list according to their apk length
     */
    override fun compare(o1: AppDetail, o2: AppDetail): Int {

        return o1.apkLength.compareTo(o2.apkLength)

    }
}
