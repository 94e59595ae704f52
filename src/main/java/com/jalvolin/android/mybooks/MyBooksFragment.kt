package com.jalvolin.android.mybooks

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.filtersort.SortingOptions

internal val availableSortOptions =
    listOf<SortingOptions>(
        SortingOptions.POKED_DESC,
        SortingOptions.PROGRESS_DESC,
        SortingOptions.TITLE_ASC,
        SortingOptions.AUTHOR_LAST_NAME_ASC,
        SortingOptions.RATING_DESC,
        SortingOptions.PUBLISH_DATE_DESC,
        SortingOptions.PUBLISH_DATE_ASC,
    )

/**
 * Destructive button that passes the current selection to onRemovedClick; it is shown only while
 * at least one book is checked.
 */
@Composable
internal fun RemoveCheckedBooksButton(
    selectedBooksState: State<MyBooksFragment.SelectedBooks>,
    onRemovedClick: (MyBooksFragment.SelectedBooks) -> Unit,
) {
    val selectedBooks = selectedBooksState.value
    // Keep a valid plural count while the button is hidden
    val selectedBookAmount = selectedBooks.selectedBooksCount.takeIf { it > 0 } ?: 1
    val resources = LocalContext.current.resources

    // The count is both the plural quantity and the format argument, e.g. 3 selected picks the
    // plural form and fills in 3.
    val booksText =
        resources.getQuantityString(
            R.plurals.general_number_of_books,
            selectedBookAmount,
            selectedBookAmount,
        )
    val removeMultipleBooksText =
        stringResource(
            R.string.general_remove_multiple,
            booksText,
        )
    Row(
        modifier =
            Modifier
                .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Visibility uses the real count, so with zero checked the button hides while its text
        // still formats with 1.
        AnimatedVisibility(selectedBooks.selectedBooksCount > 0) {
            PrimaryButton(
                removeMultipleBooksText,
                LargeButtonType.Destructive,
                modifier =
                    Modifier
                        .defaultMinSize(
                            minWidth = dimensionResource(id = R.dimen.destructive_button_min_width),
                        ).width(IntrinsicSize.Max),
                disabled = false,
                loading = false,
            ) {
                // Hands over the selection read during the latest composition, not a fresh read of
                // the state.
                onRemovedClick.invoke(selectedBooks)
            }
        }
    }
}
