package com.jalvolin.domainmodels

import ag.o
import ag.s_2

/**
 * JSON name "audioposition" differs from the Kotlin property name.
 */
@s_2(generateAdapter = true)
data class AudioBookSynchBookmark(
    @o(name = "audioposition")
    val audioBookPosition: Int
)
