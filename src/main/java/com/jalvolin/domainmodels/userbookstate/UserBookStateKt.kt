/*
 * Derives display facts and menu actions from a UserBookState: My Books membership, checkmark
 * visibility, owned formats, and which save or history action to offer. It also formats a Float
 * rating to one decimal.
 */
@file:JvmName("UserBookStateKt")

package com.jalvolin.domainmodels.userbookstate

import com.jalvolin.domainmodels.action.BookAction
import java.util.Locale

val UserBookState.hasProgress: Boolean
  get() = progress != null

/**
 * Any non-null progress counts, even 0.0, so an unsaved book with progress 0.0 is still in My
 * Books.
 */
val UserBookState.isInMyBooks: Boolean
  get() = isSaved || hasProgress

val UserBookState.showReadCheckmark: Boolean
  get() = isMarkedAsRead || isFinished

val UserBookState.isEBookOwned: Boolean
  get() = ownedEditions == OwnedEditions.Both || ownedEditions == OwnedEditions.Ebook

val UserBookState.isAudioBookOwned: Boolean
  get() = ownedEditions == OwnedEditions.Both || ownedEditions == OwnedEditions.AudioBook

fun UserBookState.toSaveAction(): BookAction =
  if (isInMyBooks) BookAction.RemoveFromMyBooks else BookAction.SaveToMyBooks

/**
 * Branch order matters: finished beats progress, which beats a read mark, so a finished book that
 * also has progress gives RemoveFromHistory.
 */
fun UserBookState.toHistoryAction(): BookAction =
  when {
    isFinished -> BookAction.RemoveFromHistory
    hasProgress -> BookAction.MoveToHistory
    isMarkedAsRead -> BookAction.UnmarkAsRead
    else -> BookAction.MarkAsRead
  }

/**
 * Uses the default locale, so 4f becomes "4.0", or "4,0" where the decimal separator is a comma.
 */
val Float.formattedRating: String
  get() = "%.1f".format(Locale.getDefault(), this)
