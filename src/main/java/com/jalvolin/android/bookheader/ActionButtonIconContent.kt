/*
 * Draws the download slot of the header's action buttons inside a column: a green spinner while a
 * download runs, otherwise the icon drawn from downloadIconRes and tinted with the given color.
 */
package com.jalvolin.android.bookheader

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.Green

@Composable
fun ColumnScope.DownloadButtonIcon(
    downloadIconRes: Int,
    isDownloading: Boolean,
    color: Color,
) {
    // While isDownloading is true, the spinner replaces the icon entirely, so downloadIconRes and
    // color are not used.
    if (isDownloading) {
        // The spinner is sized to the icon height and then padded inward, so the ring draws
        // smaller while the slot keeps the icon's height. Its color is always Green, not the color
        // argument.
        CircularProgressIndicator(
            modifier = Modifier
                .size(dimensionResource(R.dimen.book_header_action_icon_height))
                .padding(
                    dimensionResource(R.dimen.book_header_action_download_spinner_padding),
                ),
            strokeWidth = dimensionResource(
                R.dimen.book_header_action_download_spinner_stroke_width,
            ),
            color = Green,
        )
    } else {
        // contentDescription is null, so the icon adds no spoken label of its own.
        Icon(
            modifier = Modifier.height(dimensionResource(R.dimen.book_header_action_icon_height)),
            painter = painterResource(downloadIconRes),
            tint = color,
            contentDescription = null,
        )
    }
}
