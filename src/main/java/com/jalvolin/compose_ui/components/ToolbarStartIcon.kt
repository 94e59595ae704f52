/*
 * Draws the start icon from the given drawable, with a content description always taken from the
 * general_close string resource, whatever drawable is passed.
 */
package com.jalvolin.compose_ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R

@Composable
internal fun ToolbarStartIcon(@DrawableRes startIconRes: Int) {
    Icon(
        painter = painterResource(startIconRes),
        contentDescription = stringResource(R.string.general_close)
    )
}
