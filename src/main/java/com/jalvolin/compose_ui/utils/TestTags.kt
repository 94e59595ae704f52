/*
 * Builds tag strings: one from a format name, one joining a list title and an item title.
 */
package com.jalvolin.compose_ui.utils

object TestTags {
    @JvmField
    val BOOK_DETAILS_UPCOMING_BOOK_FORMAT: (String) -> String = { format -> "upcoming-publish-date-$format" }

    @JvmStatic
    fun createListItemTestTag(listTitle: String, itemTitle: String) =
        "listTitle-$listTitle-itemTitle-$itemTitle"
}
