package com.appnext.softwareupdateui.utils

import kotlin.math.log10
import kotlin.math.pow

// Formats a byte count with one decimal place and a 1024-based unit
fun getFileSize(size: Long): String {
    // Avoids log10 of zero or negative values.
    if (size <= 0) return "0"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // Example: 1536 bytes gives group 1, so 1536/1024 = "1.5 KB".
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    val scaledSize = size / 1024.0.pow(digitGroups)
    return String.format("%.1f %s", scaledSize, units[digitGroups])
}
