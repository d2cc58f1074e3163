/*
 * Holds top scan progress data: byte size, state, current app name and formatted size text.
 */
package com.lorvaria.cleaner.module.home.index.data

import unnamed.StringLookup

data class HomeTopScanData(
    var fileSize: Long,
    var state: Int,
    var currentAppName: String,
    var fileSizeText: String,
    var fileSizeUnit: Pair<String, String>? = null
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it.
     */
    var unitStr: String = StringLookup.decodeText("")
}
