/*
 * Immutable value holding three storage sizes as Long numbers, compared by value.
 */
package com.jalvolin.android.downloads.model

data class StorageInfo(
    val usedSpace: Long,
    val jalvoLinSpace: Long,
    val totalSpace: Long
)
