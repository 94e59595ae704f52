/*
 * Gson-mapped reading position whose JSON keys match the property names; chapterPath may be null.
 */
package com.jalvolin.android.epub

import com.google.gson.annotations.SerializedName

data class EBookPosition(
    @SerializedName("docIndex")
    val docIndex: Int,
    @SerializedName("docProgress")
    val docProgress: Double,
    @SerializedName("chapterPath")
    val chapterPath: String?
)
