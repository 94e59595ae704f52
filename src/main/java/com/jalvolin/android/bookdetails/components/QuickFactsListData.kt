/*
 * Holds one quick-fact row: a drawable icon, its text, and accessibility descriptions; icon
 * description nullable.
 */
package com.jalvolin.android.bookdetails.components

import androidx.annotation.DrawableRes

data class QuickFactsListData(
    @DrawableRes val iconRes: Int,
    val text: String,
    val iconContentDescription: String?,
    val textContentDescription: String
)
