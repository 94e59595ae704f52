/*
 * Extension helpers that turn BookModel fields into display values: locale-aware short and full
 * dates, ISBN checks against the ebook and audiobook editions, the published year, series-part
 * visibility and rating text.
 */
package com.jalvolin.android.api.model

import android.content.Context
import com.jalvolin.android.R
import java.text.SimpleDateFormat

val Context.dateFormat get() = SimpleDateFormat("d MMM", resources.configuration.locale)
val Context.fullDateFormat
    get() = SimpleDateFormat("d MMM, yyyy", resources.configuration.locale)

/**
 * False when there is no ebook edition or that edition has no ISBN.
 */
fun BookModel.isEbook(isbn: String) = ebookEdition?.isbn?.contentEquals(isbn) ?: false

fun BookModel.isAudioBook(isbn: String) = audiobookEdition?.isbn?.contentEquals(isbn) ?: false

fun BookModel.getFinishedDateString(context: Context) = finishedDate?.let {
    context.dateFormat.format(it.toDate())
}

fun BookModel.getFullFinishedDateString(context: Context) = finishedDate?.let {
    context.fullDateFormat.format(it.toDate())
}

val BookModel.publishedYearString: String
    get() = published?.let {
        "${it.year}"
    } ?: ""

fun BookModel.shouldShowSeriesPart(): Boolean = hasSeries() && seriesPartNumber > 0

/**
 * A positive user grade wins, e.g. userGrade 4 gives "4"; 0 or less falls back to
 * grade.formatRating.
 */
val BookModel.formattedRating get() = if (userGrade > 0) "$userGrade" else grade.formatRating

fun BookModel.getContentDescriptionForRating(context: Context): String = context.resources.getString(
    R.string.accessibility_rating,
    formattedRating
)
