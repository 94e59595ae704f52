/*
 * Renders the special-state banners on the book details screen: an audio sample button, notes
 * about editions leaving the catalogue, upcoming-release notices and delay notices.
 * SpecialStatesSection is the entry point. It reads one SpecialStatesSectionData and picks a
 * single background colour for the whole column by a fixed priority. It then stacks each
 * sub-section whose condition holds, so several can appear at once. Each sub-section draws its own
 * full-width coloured box with the normal margin as padding. UpcomingBookRelease passes the date
 * lines to UpcomingEditionText, which first reduces the edition list to an
 * UpcomingBookReleaseUiState and then draws that state.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.IconText
import com.jalvolin.compose_ui.components.SmallButton
import com.jalvolin.compose_ui.theme.Black
import com.jalvolin.compose_ui.theme.LightAndroidTheme
import com.jalvolin.compose_ui.theme.PurplePastel
import com.jalvolin.compose_ui.theme.RedPastel
import com.jalvolin.compose_ui.theme.Yellow
import com.jalvolin.compose_ui.utils.SmallButtonType
import com.jalvolin.compose_ui.utils.TestTags
import com.jalvolin.domainmodels.Book
import org.joda.time.format.DateTimeFormat

/**
 * Click callbacks pass data outward in different shapes: onUpdateClick receives data.book.id,
 * while onListenPreviewClick receives the whole book. isLoading is only forwarded to the refresh
 * button inside the upcoming block.
 */
@Composable
fun SpecialStatesSection(
    modifier: Modifier = Modifier,
    data: SpecialStatesSectionData,
    topPadding: Dp,
    isLoading: Boolean,
    onUpdateClick: (Int) -> Unit,
    onListenPreviewClick: (Book) -> Unit,
) {
    // Read by name; data.book and data.upcomingEditionPublishedSoon are read where they are used.
    val unpublishedEditions = data.unpublishedEditions
    val upcomingEditions = data.upcomingEditions
    val audioPreviewEnabled = data.audioPreviewEnabled
    val delayedEditions = data.delayedEditions

    // Checks run in order and the first match wins, so the audio preview's yellow outranks every
    // other state. For example, a book with both an upcoming edition and an audio preview gets
    // Yellow, not PurplePastel. Unpublished and delayed states share RedPastel, and with none of
    // the four conditions the column stays transparent.
    val backgroundColor =
        when {
            audioPreviewEnabled -> Yellow

            unpublishedEditions.audioBookUnpublishedDate != null ||
                unpublishedEditions.eBookUnpublishedDate != null -> {
                RedPastel
            }

            upcomingEditions.isNotEmpty() -> {
                PurplePastel
            }

            delayedEditions.isNotEmpty() -> {
                RedPastel
            }

            else -> {
                Color.Transparent
            }
        }

    // Background is applied before padding, so the chosen colour also fills the topPadding strip.
    // The child blocks below repaint their own areas with their own colours.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(backgroundColor)
                .padding(top = topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The audio sample button, when enabled, always sits at the top of the stack.
        if (audioPreviewEnabled) {
            AudioPreview(
                onClick = {
                    onListenPreviewClick(data.book)
                },
            )
        }
        // The expiry texts are resolved through the Context with the formatted date as the format
        // argument. Each date is rendered with Joda's locale-dependent short date style.
        val context = LocalContext.current
        val audioBookUnpublishedDate = unpublishedEditions.audioBookUnpublishedDate
        val eBookUnpublishedDate = unpublishedEditions.eBookUnpublishedDate
        // Builds at most one message from the two expiry dates. Both dates give two "available
        // until" lines joined by a newline. A single date gives its line, plus a "still available"
        // line for the other format when the book has editions of that format. No dates give null,
        // and then no disclaimer is drawn. Example: only an ebook date with hasAudioEditions true
        // yields the ebook expiry line followed by the audiobook-still-available line.
        val unPublishedMessage =
            if (eBookUnpublishedDate != null && audioBookUnpublishedDate != null) {
                val eBookMessage =
                    context.getString(
                        R.string.unpublished_ebook_available_until,
                        eBookUnpublishedDate.toString(DateTimeFormat.shortDate()),
                    )
                val audiobookMessage =
                    context.getString(
                        R.string.unpublished_audiobook_available_until,
                        audioBookUnpublishedDate.toString(DateTimeFormat.shortDate()),
                    )
                "$eBookMessage\n$audiobookMessage"
            } else if (eBookUnpublishedDate != null) {
                buildString {
                    append(
                        context.getString(
                            R.string.unpublished_ebook_available_until,
                            eBookUnpublishedDate.toString(DateTimeFormat.shortDate()),
                        ),
                    )
                    if (unpublishedEditions.hasAudioEditions && audioBookUnpublishedDate == null) {
                        append("\n")
                        append(context.getString(R.string.unpublished_audiobook_still_available))
                    }
                }
            } else if (audioBookUnpublishedDate != null) {
                buildString {
                    append(
                        context.getString(
                            R.string.unpublished_audiobook_available_until,
                            audioBookUnpublishedDate.toString(DateTimeFormat.shortDate()),
                        ),
                    )
                    // Mirrors the ebook branch: the audiobook is leaving, and the ebook line is
                    // added only when the book has ebook editions.
                    if (unpublishedEditions.hasEbookEditions) {
                        append("\n")
                        append(context.getString(R.string.unpublished_ebook_still_available))
                    }
                }
            } else {
                null
            }
        if (unPublishedMessage != null) {
            BookExpirationDisclaimer(
                unPublishedMessage = unPublishedMessage,
            )
        }
        // The block appears whenever the list is non-empty. Its refresh button additionally
        // depends on upcomingEditionPublishedSoon, and a click reports the book id.
        if (upcomingEditions.isNotEmpty()) {
            UpcomingBookRelease(
                upcomingEditions = data.upcomingEditions,
                upcomingEditionPublishedSoon = data.upcomingEditionPublishedSoon,
                isLoading = isLoading,
                onClick = {
                    onUpdateClick(data.book.id)
                },
            )
        }

        // Delay notices come last and receive the list unchanged.
        if (delayedEditions.isNotEmpty()) {
            DelayedBookRelease(
                delayedEditions = delayedEditions,
            )
        }
    }
}

/**
 * A centred yellow strip holding one bordered small button, drawn inside LightAndroidTheme and
 * tagged "sample-listen-button" for UI tests.
 */
@Composable
fun AudioPreview(onClick: () -> Unit) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .background(Yellow)
                .padding(dimensionResource(R.dimen.default_margin_normal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LightAndroidTheme {
            SmallButton(
                modifier = Modifier.testTag("sample-listen-button"),
                title = stringResource(R.string.general_listen_sample),
                type = SmallButtonType.Bordered,
                onClick = onClick,
            )
        }
    }
}

/**
 * Shows the prebuilt, possibly two-line message centred on RedPastel. The line break comes from
 * the newline that SpecialStatesSection inserted.
 */
@Composable
fun BookExpirationDisclaimer(unPublishedMessage: String) {
    LightAndroidTheme {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .background(RedPastel)
                    .padding(dimensionResource(R.dimen.default_margin_normal)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = unPublishedMessage,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * Chooses one sentence from the number of delayed editions. More than one gives the combined text,
 * and exactly one picks a text by its format. An empty list yields an empty string, so the red
 * strip is still drawn but carries no text. The inner when is used as a value, so it must cover
 * every Format value to compile.
 */
@Composable
fun DelayedBookRelease(delayedEditions: List<SpecialStatesSectionData.DelayedEdition>) {
    val context = LocalContext.current
    val resId: String =
        when {
            delayedEditions.isEmpty() -> ""

            delayedEditions.size > 1 -> {
                context.getString(R.string.general_upcoming_delayed_both)
            }

            else -> {
                when (delayedEditions.first().format) {
                    Book.Edition.Format.AudioBook -> {
                        context.getString(R.string.general_upcoming_delayed_audiobook)
                    }

                    Book.Edition.Format.Ebook -> {
                        context.getString(R.string.general_upcoming_delayed_ebook)
                    }
                }
            }
        }

    Column(
        modifier =
            Modifier
                .fillMaxWidth(1f)
                .background(RedPastel)
                .padding(dimensionResource(R.dimen.default_margin_normal)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = resId, color = iconAndTextColor, style = MaterialTheme.typography.body2)
    }
}

/**
 * Unlike DelayedBookRelease, an empty list here gives a null resource and nothing at all is drawn.
 * More than one edition gives the general upcoming title, while a single edition picks its title
 * by format. The edition dates follow under the title.
 */
@Composable
fun UpcomingBookRelease(
    upcomingEditions: List<SpecialStatesSectionData.UpcomingEdition>,
    upcomingEditionPublishedSoon: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    val resId =
        when {
            upcomingEditions.isEmpty() -> null
            upcomingEditions.size > 1 -> R.string.book_details_upcoming_book
            else -> {
                when (upcomingEditions.first().format) {
                    Book.Edition.Format.AudioBook -> R.string.upcoming_audiobook
                    Book.Edition.Format.Ebook -> R.string.upcoming_ebook
                }
            }
        }

    resId?.let {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .background(PurplePastel)
                    .padding(dimensionResource(R.dimen.default_margin_normal)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Text colour and icon tint both use iconAndTextColor, so the icon and its label
            // always match.
            IconText(
                text = stringResource(it),
                style = MaterialTheme.typography.h2,
                fontWeight = FontWeight.Bold,
                iconRes = R.drawable.ic_upcoming_20,
                color = iconAndTextColor,
                iconTint = iconAndTextColor,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_small)))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                UpcomingEditionText(upcomingEditions)
                // The refresh button is only offered when an edition is published soon. While
                // isLoading is true, it shows its loading state.
                if (upcomingEditionPublishedSoon) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.default_margin_medium)))
                    LightAndroidTheme {
                        SmallButton(
                            title = stringResource(R.string.general_refresh_page),
                            type = SmallButtonType.Bordered,
                            isLoading = isLoading,
                            onClick = onClick,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Works in two passes. The list is first reduced to an UpcomingBookReleaseUiState, then a when
 * over that state draws zero, one or two Text lines.
 */
@Composable
fun UpcomingEditionText(upcomingEditions: List<SpecialStatesSectionData.UpcomingEdition>) {
    val state =
        when {
            upcomingEditions.isEmpty() -> UpcomingBookReleaseUiState.Empty

            // More than one edition is taken to mean an ebook and an audiobook. first with a
            // predicate throws NoSuchElementException if either format is absent. Further editions
            // of a format after the first match are ignored.
            upcomingEditions.size > 1 -> {
                val eBookEdition = upcomingEditions.first { it.format == Book.Edition.Format.Ebook }
                val audiobook =
                    upcomingEditions.first { it.format == Book.Edition.Format.AudioBook }
                val eBookAvailableFrom = eBookEdition.availableFrom
                val audiobookAvailableFrom = audiobook.availableFrom
                // Dates are compared with ==, which calls equals on the availableFrom values.
                // Equal dates collapse into one combined line; otherwise each format keeps its own
                // date.
                if (eBookAvailableFrom == audiobookAvailableFrom) {
                    UpcomingBookReleaseUiState.BothEditionsSameDates(availableFrom = eBookAvailableFrom)
                } else {
                    UpcomingBookReleaseUiState.BothEditionsDifferentDates(
                        ebookAvailableFrom = eBookAvailableFrom,
                        audiobookAvailableFrom = audiobookAvailableFrom,
                    )
                }
            }

            else -> {
                // Exactly one edition remains here, and its format alone picks the state.
                val upcomingEdition = upcomingEditions.first()
                val availableFrom = upcomingEdition.availableFrom
                when (upcomingEdition.format) {
                    Book.Edition.Format.AudioBook ->
                        UpcomingBookReleaseUiState.OnlyAudiobook(
                            availableFrom = availableFrom,
                        )
                    Book.Edition.Format.Ebook ->
                        UpcomingBookReleaseUiState.OnlyEbook(
                            availableFrom = availableFrom,
                        )
                }
            }
        }
    // Example: an ebook from date A and an audiobook from date B give two lines, each formatted as
    // "label: date". The audiobook line is drawn first.
    when (state) {
        is UpcomingBookReleaseUiState.BothEditionsDifferentDates -> {
            val eBookAvailabilityText =
                "%s: %s".format(
                    stringResource(R.string.general_ebook),
                    state.ebookAvailableFrom,
                )
            val audioAvailabilityText =
                "%s: %s".format(
                    stringResource(R.string.general_audio_book),
                    state.audiobookAvailableFrom,
                )
            Text(
                text = audioAvailabilityText,
                modifier =
                    Modifier.testTag(
                        TestTags.BOOK_DETAILS_UPCOMING_BOOK_FORMAT("Ebook"),
                    ),
                color = iconAndTextColor,
                style = MaterialTheme.typography.body2,
            )
            Text(
                text = eBookAvailabilityText,
                modifier =
                    Modifier.testTag(
                        TestTags.BOOK_DETAILS_UPCOMING_BOOK_FORMAT("AudioBook"),
                    ),
                color = iconAndTextColor,
                style = MaterialTheme.typography.body2,
            )
        }

        is UpcomingBookReleaseUiState.BothEditionsSameDates -> {
            // Labels are ordered audiobook then ebook and joined by " & " before the shared date.
            val availabilityText =
                "%s & %s: %s".format(
                    stringResource(R.string.general_audio_book),
                    stringResource(R.string.general_ebook),
                    state.availableFrom,
                )
            Text(
                text = availabilityText,
                modifier =
                    Modifier.testTag(TestTags.BOOK_DETAILS_UPCOMING_BOOK_FORMAT("audiobook-and-ebook-upcoming")),
                color = iconAndTextColor,
                style = MaterialTheme.typography.body2,
            )
        }

        // Empty draws nothing. UpcomingBookRelease already skips rendering for an empty list, so
        // this branch only matters for other callers.
        UpcomingBookReleaseUiState.Empty -> {}
        is UpcomingBookReleaseUiState.OnlyAudiobook -> {
            // Single-format states show only the date, since the title above was already chosen by
            // the same format. The %s pattern uses the string form of availableFrom.
            val availabilityText = "%s".format(state.availableFrom)
            Text(
                text = availabilityText,
                modifier =
                    Modifier.testTag(TestTags.BOOK_DETAILS_UPCOMING_BOOK_FORMAT("AudioBook")),
                color = iconAndTextColor,
                style = MaterialTheme.typography.body2,
            )
        }

        is UpcomingBookReleaseUiState.OnlyEbook -> {
            // Same as the audiobook case: only the date's string form is shown, under the
            // ebook-specific title.
            val availabilityText = "%s".format(state.availableFrom)
            Text(
                text = availabilityText,
                modifier =
                    Modifier.testTag(TestTags.BOOK_DETAILS_UPCOMING_BOOK_FORMAT("Ebook")),
                color = iconAndTextColor,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * Top-level value read by DelayedBookRelease, UpcomingBookRelease and UpcomingEditionText for text
 * and icon colour. Changing it recolours all three blocks at once.
 */
val iconAndTextColor = Black
