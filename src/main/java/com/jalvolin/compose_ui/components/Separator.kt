/*
 * Wraps the Material Divider three ways: a themed horizontal separator, a fixed grey one, and a
 * narrow one sized by width for vertical use.
 */
package com.jalvolin.compose_ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.Grey05
import com.jalvolin.compose_ui.theme.Grey10
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.compose_ui.theme.separatorColor

/**
 * Passes Black to separatorColor in dark theme and White otherwise, and takes the thickness from
 * the thick_separator_size dimension.
 */
@Composable
fun DefaultSeparator(modifier: Modifier = Modifier) {
    Divider(
        thickness = dimensionResource(id = R.dimen.thick_separator_size),
        color = separatorColor(if (isSystemInDarkTheme()) Black else White),
        modifier = modifier
    )
}

@Composable
fun DefaultSeparatorDark(modifier: Modifier) {
    // Sizes the line through a height modifier rather than Divider's thickness, applied after the
    // caller's own modifier.
    Divider(
        color = Grey05,
        modifier = modifier.height(dimensionResource(id = R.dimen.default_separator_size))
    )
}

@Composable
fun VerticalDivider(
    modifier: Modifier = Modifier
) {
    // Padding adds 8dp on both sides, then the line shifts 1dp to the right; its width is the
    // thick separator size.
    Divider(
        color = Grey10,
        modifier = modifier
            .padding(horizontal = 8.dp)
            .offset(x = 1.dp)
            .width(dimensionResource(id = R.dimen.thick_separator_size))
    )
}
