/*
 * Draws the round overlays shown on book cards: a download-error icon, a read checkmark and a
 * percentage progress ring. Each composable stacks a translucent dark disc and a foreground inside
 * a centered Box, and later children paint over earlier ones. The shared size sets the diameter of
 * the error and read discs and of the progress ring. Only the read and progress circles take a
 * modifier from the caller.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.compose_ui.theme.BlackAlpha75
import com.jalvolin.compose_ui.theme.White
import com.jalvolin.extensions.asRoundedPercentage

/**
 * This is the diameter shared by the error disc, the read disc and the progress ring, so these
 * overlays match on a card.
 */
val bookCardDecorationSize = 55.dp

@Composable
fun DownloadErrorCircle(
    errorColor: Color
) {
    Box(
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(bookCardDecorationSize)
                .clip(CircleShape)
                .background(BlackAlpha75)
        )

        // The null contentDescription leaves the icon silent for accessibility services, and the
        // tint comes from the caller's error color.
        Icon(
            painter = painterResource(id = R.drawable.ic_download_error),
            contentDescription = null,
            tint = errorColor
        )
    }
}

@Composable
fun MarkedAsReadCircle(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(bookCardDecorationSize)
                .clip(CircleShape)
                .background(BlackAlpha75)
        )

        Icon(
            painter = painterResource(id = R.drawable.ic_checkmark),
            contentDescription = null,
            tint = Color.White
        )
    }
}

@Composable
fun ProgressCircle(
    modifier: Modifier = Modifier,
    progress: Double
) {
    val progressPercentageText = stringResource(
        id = R.string.general_percentage,
        progress.asRoundedPercentage()
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // This disc is 50.dp while the ring uses bookCardDecorationSize, so the ring's outer edge
        // extends slightly beyond the dark fill.
        Box(
            modifier = Modifier
                .size(50.dp)
                .clip(CircleShape)
                .background(BlackAlpha75)
        )

        Text(
            text = progressPercentageText,
            color = White,
            style = MaterialTheme.typography.h4
        )

        // The Material indicator takes progress as a fraction from 0 to 1, so 0.25 draws a quarter
        // ring; the Double is narrowed to Float here.
        CircularProgressIndicator(
            progress = progress.toFloat(),
            modifier = Modifier
                .size(bookCardDecorationSize)
                .clearAndSetSemantics {
                    disabled()
                },
            color = White,
            strokeWidth = 5.dp
        )
    }
}
