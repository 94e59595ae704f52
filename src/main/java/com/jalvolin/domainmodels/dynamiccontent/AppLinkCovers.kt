/*
 * Link-cover data whose display image list is capped at three URLs.
 */
package com.jalvolin.domainmodels.dynamiccontent

private const val MAX_NUMBER_OF_IMAGES_TO_DISPLAY = 3

data class AppLinkCovers(
    val title: String?,
    val description: String?,
    private val imageUrls: List<String>,
) {
    /**
     * Computed once at construction: five URLs yield the first three, and fewer pass through
     * unchanged.
     */
    val limitedImageUrls: List<String> = imageUrls.take(MAX_NUMBER_OF_IMAGES_TO_DISPLAY)

    companion object {
        val EMPTY = AppLinkCovers(title = "", description = "", imageUrls = listOf())
    }
}
