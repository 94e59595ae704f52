/*
 * Display data for a list indicator: optional text, optional icon resource, a color and
 * accessibility text.
 */
package com.jalvolin.domainmodels.badge

import androidx.compose.ui.graphics.Color

data class UserListIndicator(
    val string: String?,
    val color: Color,
    val iconRes: Int?,
    val a11yDescription: String,
)
