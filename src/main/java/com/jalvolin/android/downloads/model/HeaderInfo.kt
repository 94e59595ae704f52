/*
 * Immutable value pairing two storage text strings with an integer percentage.
 */
package com.jalvolin.android.downloads.model

data class HeaderInfo(
    val jalvolinStorageString: String,
    val freeStorageString: String,
    val jalvolinStoragePercent: Int
)
