@file:JvmName("BaseBookHeaderViewModelKt")

package com.jalvolin.android.bookheader

val EMPTY_COVER_DATA =
    CoverData(
        coverUrl = null,
        isSynched = false,
        progress = null,
        bookTitle = null,
        isLoading = false,
        headerData = null,
    )
/**
 * 5 is also the when's fallback for downloads that match no other branch.
 */
val EMPTY_ACTION_BUTTON_DATA =
    ActionButtonData(
        isInMyBooks = false,
        actionButtonState = 5,
        isLoading = false,
        headerData = null,
    )
val EMPTY_CONSUME_BUTTONS_DATA =
    ConsumeButtonsData(
        hasAudioBook = true,
        hasEbook = true,
        isLoadingButtons = false,
        headerData = null,
    )
