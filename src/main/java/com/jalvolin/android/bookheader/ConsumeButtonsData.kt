package com.jalvolin.android.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

/**
 * The visibility flags are independent, and nothing here ties them to bookHeaderData being null.
 */
data class ConsumeButtonsData(
    /**
     * Value will set the visibility of the listen button.
     */
    val showListenButton: Boolean,
    /**
     * Value will set the visibility of the read button.
     */
    val showReadButton: Boolean,
    /**
     * Value will set the visibility of the header buttonsContainer holding the action buttons.
     */
    val showButtonsContainer: Boolean,
    val bookHeaderData: BookHeaderData?,
)
