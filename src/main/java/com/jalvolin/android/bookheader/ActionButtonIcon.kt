package com.jalvolin.android.bookheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

/**
 * Draws an action icon at the header icon height, tinted with the color the button passes in.
 * The null content description means the icon itself is not announced by accessibility services.
 */
@Composable
fun ColumnScope.ActionButtonIcon(iconRes: Int, color: Color) {
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.height(dimensionResource(id = R.dimen.book_header_action_icon_height)),
        tint = color,
    )
}

/**
 * Only callable inside a Column, because it extends ColumnScope.
 */
@Composable
fun ColumnScope.ActionButtonIcon(color: Color) {
    // A null description gives the icon no accessibility label of its own.
    Icon(
        painter = painterResource(id = R.drawable.ic_more_25_white),
        contentDescription = null,
        modifier = Modifier.height(dimensionResource(id = R.dimen.book_header_action_icon_height)),
        tint = color
    )
}
