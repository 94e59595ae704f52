/*
 * Draws the navigation icon from a drawable resource id, passing iconContentDescription straight
 * to Icon, where null marks the icon as decorative.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

@Composable
internal fun CenteredTopAppBarNavIcon(
    navigationIconRes: Int,
    iconContentDescription: String?
) {
    Icon(
        painter = painterResource(navigationIconRes),
        contentDescription = iconContentDescription
    )
}
