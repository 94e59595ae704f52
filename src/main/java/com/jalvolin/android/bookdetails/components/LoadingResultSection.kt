/*
 * Draws the book-details area shown while details load or after a load fails: shimmering
 * placeholder bars for the loading state, or a short message with a retry button for an error
 * state, followed by a separator in both cases. LoadingResultSection picks the branch from the
 * BookDetailsResult subtype and calls LoadingBars only for Loading. Any other subtype throws, so
 * callers must pass only loading or error results. The retry callback receives the same result
 * object the section was drawn from.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.jalvolin.android.R
import com.jalvolin.android.bookheader.repository.BookDetailsResult
import com.jalvolin.compose_ui.components.DefaultSeparator
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.extensions.customShimmer
import com.jalvolin.compose_ui.theme.detailsLoadingBarColor
import com.jalvolin.compose_ui.utils.SmallButtonType

import timber.log.Timber

@Composable
fun LoadingBars(
    modifier: Modifier = Modifier
) {
    // Read here, outside the semantics block, because stringResource is composable and cannot be
    // called inside that non-composable lambda.
    val loadingContentDescription = stringResource(R.string.general_loading)
    // Each entry is a fraction of the available width for one bar, so four entries give four bars
    // of differing lengths.
    val loadingBarWidths = listOf(0.9f, 0.7f, 0.8f, 0.5f)
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {
            contentDescription = loadingContentDescription
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        loadingBarWidths.forEachIndexed { index, barWidth ->
            Spacer(
                modifier = Modifier
                    .height(20.dp)
                    .customShimmer(isSystemInDarkTheme())
                    .background(detailsLoadingBarColor())
                    .fillMaxWidth(barWidth)
            )
            // Gaps go only between bars: with four bars this adds three gaps and none after the
            // last one.
            if (index != loadingBarWidths.lastIndex) {
                Spacer(
                    modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_small))
                )
            }
        }
    }
}

@Composable
fun LoadingResultSection(
    resultState: BookDetailsResult,
    onRetryClicked: (BookDetailsResult) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            when (resultState) {
                is BookDetailsResult.Loading -> {
                    LoadingBars(Modifier.padding(dimensionResource(id = R.dimen.default_margin_medium)))
                }
                is BookDetailsResult.ErrorIsbn,
                is BookDetailsResult.ErrorBookId -> {
                    // True only for an ErrorBookId whose partialBook is non-null; for ErrorIsbn
                    // the safe cast yields null, so this is always false.
                    val partialBook = (resultState as? BookDetailsResult.ErrorBookId)?.partialBook != null
                    Timber.d("Load book error, do we have a partial book: $partialBook")
                    Column(
                        modifier = Modifier
                            .padding(dimensionResource(id = R.dimen.default_margin_medium))
                            .requiredHeight(dimensionResource(id = R.dimen.book_details_error_layout_min_height)),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // With a partial book the fallback description text replaces the short
                        // generic error message.
                        val errorMessage =
                            stringResource(if (partialBook) R.string.general_book_description_fallback else R.string.error_general_message_short)
                        Text(text = errorMessage, style = MaterialTheme.typography.caption)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))
                        val tryAgain = stringResource(R.string.general_try_again)
                        SmallButton(
                            title = tryAgain,
                            type = SmallButtonType.Bordered,
                            onClick = { onRetryClicked(resultState) }
                        )
                    }
                }
                else -> throw IllegalArgumentException("LoadOrError should only be called when isLoadingOrError is true")
            }
            // Drawn after either branch, so loading and error states both end with a separator.
            DefaultSeparator()
        }
    }
}
