/*
 * Renders the manage-downloads section for a book's editions from a DownloadEditionsViewState held
 * in Compose State. While that state is null a centred spinner is shown. Otherwise there is one
 * downloadSizeItem row per edition present, plus a combined row, with
 * ComposeHelpers.LinearLoadingIndicator calls placed between them. Each row takes its label and
 * icon from a DownloadStatusLabel the view state has already chosen, and its size text from
 * Android's Formatter. Taps go back to the caller along with the whole view state.
 */
package app.download.editions

import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.dispatch3.UiComponents
import app.ui.ComposeUtils
import app.ui.common3.ComposeHelpers
import app.ui.theme.appTypography

/**
 * Padding inside each row; because clickable is applied before padding, the padded area is part of
 * the tap target.
 */
private val contentPadding = PaddingValues(horizontal = 20.dp, vertical = 15.dp)

/**
 * Outer padding around the whole section column.
 */
private val sectionPadding = PaddingValues(top = 16.dp, bottom = 24.dp)

// Space between the status icon and its label
private val itemSpacing = 10.dp

@Composable
fun downloadSizeItem(
    item: DownloadStatusLabel?,
    sizeText: String,
    onClick: () -> Unit,
) {
    // A null label means the view state matched no status for this edition, so no row is emitted
    // at all rather than an empty one.
    if (item == null) return

    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .fillMaxWidth()
            .padding(contentPadding),
    ) {
        // weight(1f) gives the label all width left after the size text, which pushes the size to
        // the row's end.
        UiComponents.textWithIcon(
            style = appTypography.labelLarge,
            text = ComposeUtils.getStringRes(item.textRes),
            icon = item.iconRes,
            iconSpacing = itemSpacing,
            modifier = Modifier.weight(1f),
        )

        Text(
            text = sizeText,
            style = appTypography.labelSmall,
        )
    }
}

@Composable
fun downloadEditionsSection(
    downloadEditionsViewState: State<DownloadEditionsViewState?>,
    onAudiobookClick: (DownloadEditionsViewState) -> Unit,
    onEbookClick: (DownloadEditionsViewState) -> Unit,
    onCombinedClick: (DownloadEditionsViewState) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(sectionPadding),
    ) {
        // Reading value inside composition subscribes to the State, so the section recomposes
        // whenever the view state is replaced.
        val viewState = downloadEditionsViewState.value
        if (viewState != null) {
            val context = LocalContext.current

            ComposeHelpers.LinearLoadingIndicator()

            // A missing file size is formatted as 0 bytes rather than hiding the row.
            if (viewState.hasAudiobook) {
                downloadSizeItem(
                    item = viewState.audiobookStatus,
                    sizeText = Formatter.formatShortFileSize(
                        context,
                        viewState.audioBookFileSize ?: 0L,
                    ),
                    onClick = { onAudiobookClick(viewState) },
                )
            }

            // The indicator between the audiobook and ebook rows appears only when both editions
            // exist.
            if (viewState.hasBothEditions) ComposeHelpers.LinearLoadingIndicator()

            if (viewState.hasEbook) {
                downloadSizeItem(
                    item = viewState.ebookStatus,
                    sizeText = Formatter.formatShortFileSize(
                        context,
                        viewState.ebookFileSize ?: 0L,
                    ),
                    onClick = { onEbookClick(viewState) },
                )
            }

            // This is true only when both editions exist and are both downloaded or both not
            // downloaded. In exactly those cases combinedStatus is non-null, so this row never
            // collapses to nothing. The size is the sum of both, e.g. 30,000,000 + 2,000,000 bytes
            // are formatted as one 32,000,000-byte figure.
            if (viewState.canRemoveDownloads) {
                ComposeHelpers.LinearLoadingIndicator()
                downloadSizeItem(
                    item = viewState.combinedStatus,
                    sizeText = Formatter.formatShortFileSize(
                        context,
                        (viewState.ebookFileSize ?: 0L) + (viewState.audioBookFileSize ?: 0L),
                    ),
                    onClick = { onCombinedClick(viewState) },
                )
            }

            ComposeHelpers.LinearLoadingIndicator()
        } else {
            // A null view state is treated as still loading.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
            ) { CircularProgressIndicator() }
        }
    }
}
