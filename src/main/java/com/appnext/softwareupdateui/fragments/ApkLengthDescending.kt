package com.appnext.softwareupdateui.fragments

import com.appnext.softwareupdateapi.updateversion.AppDetail

/**
 *Sort apps list in descending  order and return app list a/c to sort order with Apk Length field
 */
internal object ApkLengthDescending : Comparator<AppDetail> {
    /**
     * sort apps list according to their apk length
     */
    override fun compare(o1: AppDetail, o2: AppDetail): Int {

        // Operands are swapped against the ascending comparator, so the largest apkLength comes
        // first.
        return o2.apkLength.compareTo(o1.apkLength)

    }
}
