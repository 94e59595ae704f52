// Stand-in for the reading-system SDK (com.telnetro, not served): the swipe renderers' options,
// with only the fields that the app's sources set.
package com.telnetro.readingsystem.renderer

data class SinglePageSwipeRendererOptions(
    val enableTextToSpeech: Boolean = false,
    val backgroundColor: String? = null,
)

data class SpreadSwipeRendererOptions(
    val enableTextToSpeech: Boolean = false,
    val backgroundColor: String? = null,
)
