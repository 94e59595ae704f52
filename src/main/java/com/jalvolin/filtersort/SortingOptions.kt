/*
 * Maps each sort string, shaped as "field|direction", to an icon resource, a title resource and a
 * numeric tracking id. `SortAdapter` looks entries up by exact `sortOption` equality, so callers
 * must use exactly these strings. Several entries share titles: both relevance entries use
 * `sort_option_relevance`, and the last-name author pair reuses the author titles. Such rows can
 * therefore look identical.
 */
package com.jalvolin.filtersort

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalvolin.android.R

enum class SortingOptions(
    val sortOption: String,
    @DrawableRes val iconDrawableResId: Int,
    @StringRes val titleStringResId: Int
) {
    // General
    RELEVANCE_DESC(
        "relevance|desc",
        R.drawable.ic_relevance_20,
        R.string.sort_option_relevance
    ),
    /**
     * Shares its icon and title with `RELEVANCE_DESC`, so the two rows read the same.
     */
    RELEVANCE_ASC("relevance|asc", R.drawable.ic_relevance_20, R.string.sort_option_relevance),
    PUBLISH_DATE_DESC(
        "publishdate|desc",
        R.drawable.ic_calendar_20,
        R.string.sort_option_published_desc
    ),
    PUBLISH_DATE_ASC(
        "publishdate|asc",
        R.drawable.ic_calendar_20,
        R.string.sort_option_published_asc
    ),
    RATING_DESC("rating|desc", R.drawable.ic_star_20, R.string.sort_option_rating_desc),
    RATING_ASC("rating|asc", R.drawable.ic_star_20, R.string.sort_option_rating_asc),
    TITLE_DESC("title|desc", R.drawable.ic_alphabet_20, R.string.sort_option_title_desc),
    TITLE_ASC("title|asc", R.drawable.ic_alphabet_20, R.string.sort_option_title_asc),
    AUTHOR_DESC("author|desc", R.drawable.ic_alphabet_20, R.string.sort_option_author_desc),
    AUTHOR_ASC("author|asc", R.drawable.ic_alphabet_20, R.string.sort_option_author_asc),

    // Author
    AUTHOR_LAST_NAME_DESC(
        "author_lastname|desc",
        R.drawable.ic_alphabet_20,
        R.string.sort_option_author_desc
    ),
    /**
     * Same icon and titles as `AUTHOR_ASC` and `AUTHOR_DESC`; only the sort string differs.
     */
    AUTHOR_LAST_NAME_ASC(
        "author_lastname|asc",
        R.drawable.ic_alphabet_20,
        R.string.sort_option_author_asc
    ),

    // Other
    POPULARITY_DESC("rank|desc", R.drawable.ic_popular_20, R.string.sort_option_popularity),
    POKED_DESC("poked|desc", R.drawable.ic_eye_20, R.string.sort_option_poked_desc),
    PROGRESS_DESC("progress|desc", R.drawable.ic_progress_20, R.string.sort_option_progress_desc);

    companion object {
        // Maps a sort option to its tracking id; unknown options count as relevance
        fun sortingOptionsToTrackEvent(option: String): Int {
            // Matches on strings, not on entries. The relevance pair, the
            // `AUTHOR_ASC`/`AUTHOR_DESC` pair and any unknown string all return 15. For example,
            // `"author|asc"` gives 15 while `"author_lastname|asc"` gives 1.
            return when (option) {
                AUTHOR_LAST_NAME_ASC.sortOption -> 1
                AUTHOR_LAST_NAME_DESC.sortOption -> 2
                POKED_DESC.sortOption -> 8
                POPULARITY_DESC.sortOption -> 9
                PROGRESS_DESC.sortOption -> 10
                PUBLISH_DATE_ASC.sortOption -> 11
                PUBLISH_DATE_DESC.sortOption -> 12
                RATING_ASC.sortOption -> 13
                RATING_DESC.sortOption -> 14
                TITLE_ASC.sortOption -> 18
                TITLE_DESC.sortOption -> 19
                else -> 15
            }
        }
    }
}
