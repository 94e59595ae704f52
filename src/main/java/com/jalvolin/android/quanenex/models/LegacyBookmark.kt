package com.jalvolin.android.quanenex.models

import ag.o
import ag.s_2

/**
 * docIndex and docProgress have no defaults, so a missing key still yields null.
 */
@s_2(generateAdapter = true)
internal data class LegacyBookmark(
    @o(name = "docIndex")
    val docIndex: Int?,
    @o(name = "docProgress")
    val docProgress: Float?,
    @o(name = "chapterPath")
    val chapterPath: String? = null,
    @o(name = "updateProgress")
    val updateProgress: Boolean? = null,
)
