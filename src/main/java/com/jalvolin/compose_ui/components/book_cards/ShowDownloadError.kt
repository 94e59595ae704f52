/*
 * Marks a download error to show and records whether that error can be retried.
 */
package com.jalvolin.compose_ui.components.book_cards

data class ShowDownloadError(
    val isErrorRetryable: Boolean,
)
