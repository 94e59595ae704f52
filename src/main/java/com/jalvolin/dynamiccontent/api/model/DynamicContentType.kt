/*
 * Lists the kinds of content an entry can have; each type string equals its constant's name and is
 * the text DynamicContentTypeAdapter reads and writes.
 */
package com.jalvolin.dynamiccontent.api.model

enum class DynamicContentType(
    val type: String,
) {
    BookItem(type = "BookItem"),
    BookList(type = "BookList"),
    BookTopList(type = "BookTopList"),
    BookPromo(type = "BookPromo"),
    ConsumableBookPromo(type = "ConsumableBookPromo"),
    CategoryList(type = "CategoryList"),
    CategoryItem(type = "CategoryItem"),
    SeriesPromo(type = "SeriesPromo"),
    ReviewPrompt(type = "ReviewPrompt"),
    BrowseButton(type = "BrowseButton"),
    ;
}
