/*
 * Builds the top of the book details screen. HeaderSection reads cover, button, hint and
 * release-state data and a loading flag from BookDetailsViewModel, then hands them to
 * BookDetailsHeader. BookDetailsHeader places three children in a ConstraintLayout: the header
 * layout, an optional special-states section below it, and the consume buttons centred on the
 * header's bottom edge. Click callbacks pass down to these children, wrapped in lambdas.
 */
package com.jalvolin.android.bookdetails.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.BookDetailsViewModel
import com.jalvolin.android.bookheader.ActionButtonData
import com.jalvolin.android.bookheader.ConsumeButtons
import com.jalvolin.android.bookheader.ConsumeButtonsData
import com.jalvolin.android.bookheader.CoverData
import com.jalvolin.android.bookheader.HeaderClickCallbacks
import com.jalvolin.android.bookheader.HeaderHintStates
import com.jalvolin.android.bookheader.HeaderLayout
import com.jalvolin.android.bookheader.repository.BookDetailsResult
import com.jalvolin.domainmodels.Book

@Composable
fun BookDetailsHeader(
    modifier: Modifier = Modifier,
    coverData: CoverData,
    headerHintStates: HeaderHintStates,
    actionButtonData: ActionButtonData,
    clickCallbacks: HeaderClickCallbacks,
    consumeButtonsData: ConsumeButtonsData,
    bookReleaseState: SpecialStatesSectionData?,
    isLoading: Boolean,
    onUpdateClick: (Int) -> Unit,
    onListenPreviewClick: (Book) -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        ConstraintLayout {
            // The header gets no constraints, so it sits at the parent's top-start; the other two
            // children are placed relative to its bottom.
            val (header, consumeButtons, specialStates) = createRefs()
            HeaderLayout(
                modifier =
                    Modifier.constrainAs(header) {
                    },
                actionButtonData = actionButtonData,
                coverData = coverData,
                clickCallbacks = clickCallbacks,
                headerHintStates = headerHintStates,
            )

            // With no release state the whole section is left out, and no padding is worked out.
            if (bookReleaseState != null) {
                // True when at least one consume button is shown; the non-short-circuit `or` gives
                // the same result as `||` here.
                val showingActionButtons =
                    consumeButtonsData.showListenButton or consumeButtonsData.showReadButton
                // True when any special state is present: upcoming or delayed editions, an audio
                // preview, or an unpublished date for either format.
                val showingStateSectionHeaderOverlapping =
                    bookReleaseState.upcomingEditions.isNotEmpty() || bookReleaseState.delayedEditions.isNotEmpty() ||
                        bookReleaseState.audioPreviewEnabled ||
                        (
                            bookReleaseState.unpublishedEditions.audioBookUnpublishedDate != null ||
                                bookReleaseState.unpublishedEditions.eBookUnpublishedDate != null
                        )
                // Half a button height when both the consume buttons and a special state are shown
                val specialStatesVerticalPadding =
                    if (showingActionButtons and showingStateSectionHeaderOverlapping) {
                        // The consume buttons are centred on the header's bottom edge, so half
                        // their height hangs over this section; for example, a 48dp button height
                        // gives 24dp of padding.
                        dimensionResource(R.dimen.primary_button_height) / 2
                    } else {
                        0.dp
                    }

                SpecialStatesSection(
                    modifier =
                        Modifier.constrainAs(specialStates) {
                            // Only a top link is set, so horizontally the section falls back to
                            // the parent's start.
                            top.linkTo(header.bottom)
                        },
                    data = bookReleaseState,
                    topPadding = specialStatesVerticalPadding,
                    isLoading = isLoading,
                    onUpdateClick = { onUpdateClick(it) },
                    onListenPreviewClick = { onListenPreviewClick(bookReleaseState.book) },
                )
            }

            // Declared after the special-states section, so it draws on top of that section where
            // they overlap.
            ConsumeButtons(
                modifier =
                    Modifier.constrainAs(consumeButtons) {
                        // Tying both the top and the bottom to the same edge centres the buttons
                        // vertically on that edge.
                        bottom.linkTo(header.bottom)
                        top.linkTo(header.bottom)
                        centerHorizontallyTo(parent)
                    },
                consumeButtonsData = consumeButtonsData,
                clickCallbacks = clickCallbacks,
            )
        }
    }
}

@Composable
fun HeaderSection(
    modifier: Modifier = Modifier,
    viewModel: BookDetailsViewModel,
    headerClickCallbacks: HeaderClickCallbacks,
    onUpdateClick: (Int) -> Unit,
    onListenPreviewClick: (Book) -> Unit,
) {
    val coverData = viewModel.coverData
    val actionButtonData = viewModel.actionButtonData
    val consumeButtonsData = viewModel.consumeButtonsData
    val specialStatesSectionData = viewModel.specialStatesSectionData
    // collectAsState recomposes this function on each new emission; only the Loading case is used,
    // as the flag passed below.
    val bookResult = viewModel.bookResultStateFlow.collectAsState().value
    val headerHintStates = viewModel.hintState.value
    val isLoading = bookResult is BookDetailsResult.Loading

    BookDetailsHeader(
        modifier = modifier,
        coverData = coverData,
        headerHintStates = headerHintStates,
        actionButtonData = actionButtonData,
        clickCallbacks = headerClickCallbacks,
        consumeButtonsData = consumeButtonsData,
        bookReleaseState = specialStatesSectionData,
        isLoading = isLoading,
        onUpdateClick = { onUpdateClick(it) },
        onListenPreviewClick = { onListenPreviewClick(it) },
    )
}
