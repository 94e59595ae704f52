/*
 * Display switches for one review row; every field has a default, so callers set only what
 * differs.
 */
package com.jalvolin.compose_ui.screens

import androidx.annotation.DrawableRes
import com.jalvolin.android.R

data class ReviewItemConfig(
    val isReportEnabled: Boolean = false,
    val isItemClickable: Boolean = false,
    val showRemoveButton: Boolean = false,
    @DrawableRes val profileIconRes: Int = R.drawable.img_avatar_purple,
    val reviewUpvoteState: ReviewUpvoteState? = null,
)
