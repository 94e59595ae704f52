/*
 * Defines the placeholder header states the view model holds before any header data arrives; each
 * one carries null BookHeaderData.
 */
@file:JvmName("BaseBookHeaderViewModelKt")

package com.jalvolin.android.bookheader

val EMPTY_COVER_DATA =
    CoverData(
        imageUrl = null,
        isSynched = false,
        progress = null,
        accessibilityTitle = null,
        enableCoverClicks = false,
        bookHeaderData = null,
    )
/**
 * NotDownloaded is also the when's fallback for downloads that match no other branch.
 */
val EMPTY_ACTION_BUTTON_DATA =
    ActionButtonData(
        isSaved = false,
        headerDownloadStatus = HeaderDownloadStatus.NotDownloaded,
        enableButtons = false,
        bookHeaderData = null,
    )
/**
 * Both buttons are flagged visible, but the container flag stays off until real header data sets
 * it to true.
 */
val EMPTY_CONSUME_BUTTONS_DATA =
    ConsumeButtonsData(
        showListenButton = true,
        showReadButton = true,
        showButtonsContainer = false,
        bookHeaderData = null,
    )
