/*
 * Maps each sort key string, written as field|direction, to the icon and title resources shown in
 * the sort sheet. SortAdapter finds an entry by exact match on sortOption and falls back to
 * RELEVANCE_DESC when none matches.
 */
package com.jalvolin.android.bookcollection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalvolin.android.R

/**
 * sortOption values are compared with plain string equality, so they are case-sensitive. Every key
 * below is distinct, which keeps each lookup down to one entry.
 */
enum class SortingOptions(
    val sortOption: String,
    @DrawableRes val iconDrawableResId: Int,
    @StringRes val titleStringResId: Int
) {
    /**
     * Both relevance entries share the same icon and title, so on screen only the checkmark tells
     * them apart.
     */
    RELEVANCE_DESC(
        sortOption = "relevance|desc",
        iconDrawableResId = R.drawable.ic_relevance_20,
        titleStringResId = R.string.sort_option_relevance
    ),
    RELEVANCE_ASC(
        sortOption = "relevance|asc",
        iconDrawableResId = R.drawable.ic_relevance_20,
        titleStringResId = R.string.sort_option_relevance
    ),
    PUBLISH_DATE_DESC(
        sortOption = "publishdate|desc",
        iconDrawableResId = R.drawable.ic_calendar_20,
        titleStringResId = R.string.sort_option_published_desc
    ),
    PUBLISH_DATE_ASC(
        sortOption = "publishdate|asc",
        iconDrawableResId = R.drawable.ic_calendar_20,
        titleStringResId = R.string.sort_option_published_asc
    ),
    RATING_DESC(
        sortOption = "rating|desc",
        iconDrawableResId = R.drawable.ic_star_20,
        titleStringResId = R.string.sort_option_rating_desc
    ),
    RATING_ASC(
        sortOption = "rating|asc",
        iconDrawableResId = R.drawable.ic_star_20,
        titleStringResId = R.string.sort_option_rating_asc
    ),
    TITLE_DESC(
        sortOption = "title|desc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_title_desc
    ),
    TITLE_ASC(
        sortOption = "title|asc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_title_asc
    ),
    AUTHOR_DESC(
        sortOption = "author|desc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_author_desc
    ),
    AUTHOR_ASC(
        sortOption = "author|asc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_author_asc
    ),
    /**
     * These two reuse the author titles and icon, so "author_lastname|desc" looks the same as
     * "author|desc" in the list.
     */
    AUTHOR_LAST_NAME_DESC(
        sortOption = "author_lastname|desc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_author_desc
    ),
    AUTHOR_LAST_NAME_ASC(
        sortOption = "author_lastname|asc",
        iconDrawableResId = R.drawable.ic_alphabet_20,
        titleStringResId = R.string.sort_option_author_asc
    ),
    /**
     * The key field here is "rank". Like poked and progress, popularity has only a descending
     * entry.
     */
    POPULARITY_DESC(
        sortOption = "rank|desc",
        iconDrawableResId = R.drawable.ic_popular_20,
        titleStringResId = R.string.sort_option_popularity
    ),
    POKED_DESC(
        sortOption = "poked|desc",
        iconDrawableResId = R.drawable.ic_eye_20,
        titleStringResId = R.string.sort_option_poked_desc
    ),
    PROGRESS_DESC(
        sortOption = "progress|desc",
        iconDrawableResId = R.drawable.ic_progress_20,
        titleStringResId = R.string.sort_option_progress_desc
    );

    companion object
}
