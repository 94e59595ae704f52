/*
 * Gson-mapped pair of Long values read from the "start" and "end" keys.
 */
package com.jalvolin.android.api.model

import com.google.gson.annotations.SerializedName

data class Track(
    @SerializedName("start")
    val start: Long,
    @SerializedName("end")
    val end: Long
)
