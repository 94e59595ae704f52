/*
 * Card states that need special display: an upcoming edition with an optional drawable icon, or an
 * expiring edition with its availableTo text.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.annotation.DrawableRes

sealed class BookCardsSpecialState {
    data class UpcomingEdition(@DrawableRes val iconRes: Int?) : BookCardsSpecialState()
    data class ExpiringEdition(val availableTo: String) : BookCardsSpecialState()
}
