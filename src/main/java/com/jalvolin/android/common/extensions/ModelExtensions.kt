/*
 * Maps a profile's icon id to a background color and an avatar drawable, and builds the text shown
 * when a book's ebook or audiobook edition has an unpublish date. Both profile lookups match on
 * exact id strings and fall back to the orange variant for any id they don't list. The book
 * message checks the editions in a fixed order and joins its parts with newlines. It returns null
 * when neither edition has an unpublish date.
 */
package com.jalvolin.android.common.extensions

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Profile
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.ebookEdition
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Each adult id shares its color with its "_kid" twin, and "avatar_not_activated" has a color of
 * its own. An unlisted id, such as "avatar_yellow", gets the same orange as the explicit orange
 * ids.
 */
@ColorRes
fun Profile.getProfileBackgroundColorRes(): Int {
    return when (icon.id) {
        "avatar_purple",
        "avatar_purple_kid",
        -> R.color.bb_primary

        "avatar_red",
        "avatar_red_kid",
        -> R.color.bb_error

        "avatar_gray",
        "avatar_gray_kid",
        -> R.color.bb_gray_500

        "avatar_blue",
        "avatar_blue_kid",
        -> R.color.bb_blue

        "avatar_green",
        "avatar_green_kid",
        -> R.color.bb_green_500

        "avatar_not_activated" -> R.color.bb_cricket

        "avatar_orange_kid",
        "avatar_orange",
        -> R.color.bb_orange

        else -> R.color.bb_orange
    }
}

/**
 * Unlike the color lookup, kid ids get their own drawables here. The fallback is the orange
 * astronaut, so an unknown id still gets an icon that matches the orange background color above.
 */
@DrawableRes
fun Profile.getProfileIconResId(): Int {
    return when (icon.id) {
        "avatar_purple" -> R.drawable.avatars__astronaut_purple
        "avatar_red" -> R.drawable.avatars__astronaut_red
        "avatar_gray" -> R.drawable.avatars__astronaut_gray
        "avatar_blue" -> R.drawable.avatars__astronaut_blue
        "avatar_green" -> R.drawable.avatars__astronaut_green
        "avatar_orange" -> R.drawable.avatars__astronaut_orange
        "avatar_not_activated" -> R.drawable.avatars__astronaut_not_activated

        "avatar_orange_kid" -> R.drawable.avatars__kidz_orange
        "avatar_purple_kid" -> R.drawable.avatars__kidz_purple
        "avatar_red_kid" -> R.drawable.avatars__kidz_red
        "avatar_gray_kid" -> R.drawable.avatars__kidz_gray
        "avatar_blue_kid" -> R.drawable.avatars__kidz_blue
        "avatar_green_kid" -> R.drawable.avatars__kidz_green

        else -> R.drawable.avatars__astronaut_orange
    }
}

/**
 * The date is formatted with Joda's locale-dependent short date style and passed as the string
 * resource's single format argument.
 */
private fun getEditionUnpublishedMessage(
    context: Context,
    @StringRes stringRes: Int,
    unpublishedDate: DateTime
): String {
    return context.getString(
        stringRes,
        unpublishedDate.toString(DateTimeFormat.shortDate())
    )
}

/**
 * The order of the branches matters. The both-dates case must come first, or the ebook-only branch
 * would catch it and drop the audiobook line. For example, an ebook with a date plus an audiobook
 * without one gives the ebook line and then the keep-audiobook line.
 */
fun Book.getUnpublishedMessage(context: Context): String? =
    when {
        ebookEdition()?.jalvoLinUnpublishDate != null && audioBookEdition()?.jalvoLinUnpublishDate != null -> {
            val ebookMessage = ebookEdition()?.jalvoLinUnpublishDate?.let {
                getEditionUnpublishedMessage(context, R.string.book_unpublished_ebook, it)
            }
            val audiobookBookMessage = audioBookEdition()?.jalvoLinUnpublishDate?.let {
                getEditionUnpublishedMessage(context, R.string.book_unpublished_audiobook, it)
            }
            "$ebookMessage\n$audiobookBookMessage"
        }

        ebookEdition()?.jalvoLinUnpublishDate != null -> {
            val ebookMessage = ebookEdition()?.jalvoLinUnpublishDate?.let {
                getEditionUnpublishedMessage(context, R.string.book_unpublished_ebook, it)
            }
            // This branch is reached only when the audiobook edition is missing or has no date.
            // The keep-audiobook note is therefore added only when an audiobook edition exists.
            val extraMessage = if (audioBookEdition() != null && audioBookEdition()?.jalvoLinUnpublishDate == null) {
                context.getString(R.string.book_unpublished_keep_audiobook)
            } else {
                null
            }
            if (extraMessage != null) "$ebookMessage\n$extraMessage" else ebookMessage
        }

        audioBookEdition()?.jalvoLinUnpublishDate != null -> {
            val audiobookBookMessage = audioBookEdition()?.jalvoLinUnpublishDate?.let {
                getEditionUnpublishedMessage(context, R.string.book_unpublished_audiobook, it)
            }
            val extraMessage = when {
                // Here any ebook edition has no unpublish date, because earlier branches would
                // have matched. Its mere presence is enough to add the keep-ebook note.
                ebookEdition() != null -> context.getString(R.string.book_unpublished_keep_ebook)
                else -> null
            }
            if (extraMessage != null) "$audiobookBookMessage\n$extraMessage" else audiobookBookMessage
        }

        else -> null
    }
