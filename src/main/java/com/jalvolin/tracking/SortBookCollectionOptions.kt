/*
 * Maps a sort option number from 1 to 19 to a field-and-direction value ending in _asc or _desc;
 * for example, 13 gives "rating_asc".
 */
package com.jalvolin.tracking

public object SortBookCollectionOptions {

    // Maps the sort option number to its tracking value; unknown numbers throw.
    @JvmStatic
    fun getOption(option: Int): String = when (option) {
        1 -> "author_asc"
        2 -> "author_desc"
        3 -> "filesize_asc"
        4 -> "filesize_desc"
        // Only the descending order exists for finished, poked, popularity, progress and
        // relevance.
        5 -> "finished_desc"
        6 -> "opened_asc"
        7 -> "opened_desc"
        8 -> "poked_desc"
        9 -> "popularity_desc"
        10 -> "progress_desc"
        11 -> "published_asc"
        12 -> "published_desc"
        13 -> "rating_asc"
        14 -> "rating_desc"
        15 -> "relevance_desc"
        16 -> "saved_asc"
        17 -> "saved_desc"
        18 -> "title_asc"
        19 -> "title_desc"
        else -> throw NullPointerException()
    }
}
