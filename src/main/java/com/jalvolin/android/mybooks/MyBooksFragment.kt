/*
 * Shows the user's sorted books with Compose inside a data-binding layout. Each emission of
 * viewModel.myBooksSorted replaces the Compose content (collapsible toolbar, book list, sort
 * action) and sets the editor to Enabled or Disabled, depending on whether the list is empty.
 * Book-open and context-menu events from the view model are forwarded to UserBooksNavigation. The
 * toolbar header writes the current selection into selectedBooksState, and a second Compose view
 * reads it to show or hide the remove button. Sorting converts between the repository's
 * BookSortOption and SortingOptions in both directions, limited to availableSortOptions.
 */
package com.jalvolin.android.mybooks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentMyBooksBinding
import com.jalvolin.common.contextmenu.ContextMenuConfig
import com.jalvolin.common.ui.AlertDialogType
import com.jalvolin.common.ui.AlertDialogs
import com.jalvolin.common.ui.RemovableItemsEditor
import com.jalvolin.compose_ui.components.CenteredTopAppBar
import com.jalvolin.compose_ui.components.CollapsibleToolbar
import com.jalvolin.compose_ui.components.PrimaryButton
import com.jalvolin.compose_ui.components.ToolbarSort
import com.jalvolin.compose_ui.components.TopAppBarClickEvent
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.LargeButtonType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.BookSortOption
import com.jalvolin.domainmodels.SortOption
import com.jalvolin.extensions.observeNonNull
import com.jalvolin.filtersort.SortingOptions
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.ListTrackingId
import com.jalvolin.tracking.SortBookCollectionOptions
import com.jalvolin.tracking.Tracker
import com.jalvolin.userbooks.UserBooksNavigation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MyBooksFragment : Hilt_MyBooksFragment() {

    /**
     * _binding is non-null only between onCreateView and onDestroyView; reading binding outside
     * that window throws, so observers use viewLifecycleOwner.
     */
    private var _binding: FragmentMyBooksBinding? = null
    private val binding: FragmentMyBooksBinding get() = _binding!!

    @Inject lateinit var userBooksNavigation: UserBooksNavigation

    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to the host activity, so edit mode and sort state live on when this fragment's view
     * is recreated.
     */
    private val viewModel: MyBooksViewModel by activityViewModels()

    /**
     * Written by ToolbarHeader through updateRemoveButtonText and copy, and read by
     * RemoveCheckedBooksButton; replacing the value recomposes the reader.
     */
    private val selectedBooksState: MutableState<SelectedBooks> =
        mutableStateOf(value = SelectedBooks())

    /**
     * selectedBooksCount is -1 when no selection count applies, that is, outside editing; the
     * remove button only appears for counts above 0.
     */
    data class SelectedBooks(
        val selectedBooksCount: Int,
        val selectedBooks: List<Book>,
    ) {
        // Lets SelectedBooks() mean "no count, empty list", which is the start value of
        // selectedBooksState.
        constructor(
            selectedBooksCount: Int = -1,
        ) : this(selectedBooksCount, listOf())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val binding: FragmentMyBooksBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_my_books,
            container,
            false,
        )

        _binding = binding

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on, for example on the
        // back stack.
        _binding = null
    }

    /**
     * The home (up) item closes the whole activity instead of popping a back stack, like the
     * toolbar's navigation icon.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so returning from book details counts as another screen view.
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.MyBooks)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed so the home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true)
        // Requires the host to be an AppCompatActivity, which MyBooksActivity is through its Hilt
        // base.
        val activity = (this.activity as AppCompatActivity)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Nulls are skipped. Each new list calls setContent again with that list, and the last
        // statement of this block resets the edit mode.
        viewModel.myBooksSorted.observeNonNull(viewLifecycleOwner) { myBooks ->
            binding.composeView.setContent {
                AndroidTheme {
                    val context = LocalContext.current
                    val scrollState = rememberLazyListState()
                    CollapsibleToolbar(
                        modifier = Modifier
                            .background(color = MaterialTheme.colors.background, shape = RectangleShape),
                        toolbarHeight = 125.dp,
                        listState = scrollState,
                        toolbarHeader = {
                            val editMode = viewModel.edit.editMode.observeAsState().value
                            ToolbarHeader(
                                editMode = editMode,
                                clickEvent = {
                                    handleTopBarClickEvent(it)
                                },
                            )
                        },
                        content = { contentPadding ->
                            MyBooksContent(
                                viewModel = viewModel,
                                listState = scrollState,
                                contentPadding = contentPadding,
                                books = myBooks,
                                onClick = { book ->
                                    val listTrackingId = ListTrackingId.MyBooks.getTrackingId()
                                    val properties = LinkedHashMap<String, Any>()
                                    properties["book_id"] = book.id
                                    if (listTrackingId != null) {
                                        // Added only when getTrackingId returns non-null, so the
                                        // open_book event may carry just book_id and
                                        // schema_version 2; tracking runs before the view model
                                        // handles the click.
                                        properties["list_tracking_id"] = listTrackingId
                                    }
                                    properties["schema_version"] = 2
                                    tracker.trackEvent(JalvoLinAnalyticsEvent("open_book", properties))
                                    viewModel.onBookItemClicked(book)
                                },
                                onLongClick = { book ->
                                    viewModel.onBookItemLongClicked(
                                        book,
                                        ListTrackingId.MyBooks.getTrackingId(),
                                    )
                                },
                            )
                        },
                        toolbarActions = {
                            ToolbarActions()
                        },
                    )
                }
            }
            // An empty list disables editing, so the header action disappears. Any non-empty
            // emission sets Enabled, which also replaces an Editing state, for example after
            // removing books.
            if (!myBooks.isEmpty()) viewModel.edit.mutableEditMode.value = RemovableItemsEditor.EditMode.Enabled else viewModel.edit.mutableEditMode.value = RemovableItemsEditor.EditMode.Disabled
        }

        // The view model decides when to navigate; the fragment only turns its event into a
        // details screen for that book.
        viewModel.navigateToBookWithId.observeNonNull(viewLifecycleOwner) {
            userBooksNavigation.showBookDetails(requireActivity(), it)
        }

        // The event's tracking id and dislike flag are packed into a ContextMenuConfig for the
        // shared context menu.
        viewModel.openContextMenu.observeNonNull(viewLifecycleOwner) {
            userBooksNavigation.showContextMenu(
                requireActivity(),
                it.book,
                ContextMenuConfig(
                    listTrackingId = it.listTrackingId,
                    recommendationDislike = it.recommendationDislike,
                ),
            )
        }

        // A separate Compose view from the list; it only sees the selection through
        // selectedBooksState.
        binding.removeCheckedBooksButtonComposeView.setContent {
            AndroidTheme {
                RemoveCheckedBooksButton(
                    selectedBooksState = selectedBooksState,
                    onRemovedClick = { state ->
                        lifecycleScope.launchWhenStarted {
                            // Uses the SelectedBooks the button passed at click time, so later
                            // writes to selectedBooksState do not change which books are removed.
                            val selectedBooks = state.selectedBooks
                            // If the view model asks for confirmation, removal runs only from the
                            // dialog's positive action; otherwise it runs at once.
                            if (viewModel.showRemoveSelectedBooksFromMyBooksConfirmation(selectedBooks)) {
                                requireContext().let { context ->
                                    AlertDialogs.showAlertDialog(
                                        context,
                                        AlertDialogType.RemoveFromMyBooks,
                                        onPositive = {
                                            viewModel.removeSelectedBooksFromMyBooks(selectedBooks)
                                        },
                                    )
                                }
                            } else {
                                viewModel.removeSelectedBooksFromMyBooks(selectedBooks)
                            }
                        }
                    },
                )
            }
        }
    }

    private fun handleTopBarClickEvent(event: TopAppBarClickEvent) {
        when (event) {
            TopAppBarClickEvent.ActionClicked -> {
                // Switches between Enabled and Editing in the shared editor; ToolbarHeader reacts
                // through the observed edit mode.
                viewModel.edit.toggleIsEditing()
            }
            TopAppBarClickEvent.NavigationIconClicked -> {
                requireActivity().finish()
            }
        }
    }

    /**
     * Runs during composition and writes selectedBooksState each time it composes. Enabled,
     * Disabled and null set the count to -1 so the remove button hides, though the last selected
     * list is kept. Editing writes both the count and the list: with 3 books checked the count
     * becomes 3 and the button offers to remove 3 books. The action reads Edit when enabled and
     * Cancel while editing, and is hidden when disabled.
     */
    @Composable
    private fun ToolbarHeader(
        editMode: RemovableItemsEditor.EditMode<Book>?,
        clickEvent: (TopAppBarClickEvent) -> Unit,
    ) {
        val (actionButtonText, actionButtonVisibility) = when (editMode) {
            RemovableItemsEditor.EditMode.Enabled -> {
                updateRemoveButtonText(itemsCount = -1)
                stringResource(id = R.string.general_edit) to true
            }
            is RemovableItemsEditor.EditMode.Editing -> {
                updateRemoveButtonText(itemsCount = editMode.selected.count())
                selectedBooksState.value = selectedBooksState.value.copy(selectedBooks = editMode.selected)
                stringResource(id = R.string.general_cancel) to true
            }
            RemovableItemsEditor.EditMode.Disabled, null -> {
                updateRemoveButtonText(itemsCount = -1)
                null to false
            }
        }

        // In the disabled case the label is null and becomes an empty string, while
        // shouldShowAction is false.
        CenteredTopAppBar(
            modifier = Modifier.background(color = MaterialTheme.colors.background, shape = RectangleShape),
            title = stringResource(id = R.string.general_my_books),
            actionTitle = actionButtonText.orEmpty(),
            shouldShowAction = actionButtonVisibility,
            navigationIconRes = R.drawable.ic_back_arrow_20,
            iconContentDescription = stringResource(id = R.string.accessibility_back_button),
            clickEvent = clickEvent,
        )
    }

    @Composable
    private fun ToolbarActions() {
        // Requires the repository's current option to be a SortOption.Book.
        val sortOption = ((viewModel.myBooksRepository.currentSortOption.value as SortOption.Book).option)
        val context = requireContext()
        // Pairs the option type with its direction. Only the seven orders in availableSortOptions
        // match: Published with descending false gives PUBLISH_DATE_ASC, while any other
        // combination, such as Title descending, throws.
        val sortingOptions = when {
            sortOption is BookSortOption.Poked && sortOption.descending -> SortingOptions.POKED_DESC
            sortOption is BookSortOption.Progress && sortOption.descending -> SortingOptions.PROGRESS_DESC
            sortOption is BookSortOption.Title && !sortOption.descending -> SortingOptions.TITLE_ASC
            sortOption is BookSortOption.Author && !sortOption.descending -> SortingOptions.AUTHOR_LAST_NAME_ASC
            sortOption is BookSortOption.Rating && sortOption.descending -> SortingOptions.RATING_DESC
            sortOption is BookSortOption.Published && sortOption.descending -> SortingOptions.PUBLISH_DATE_DESC
            sortOption is BookSortOption.Published && !sortOption.descending -> SortingOptions.PUBLISH_DATE_ASC
            else -> throw IllegalStateException("SortOption doesn't match availableSortOptions = $availableSortOptions")
        }
        // Rebuilt whenever ToolbarActions composes, with the active order preselected. On a change
        // it first logs sort_book_collection with schema_version 1, then maps the key string back
        // to a BookSortOption and stores it in the repository. Only Published sets its direction
        // explicitly; the others use their default constructors, which must match the directions
        // checked above.
        val bottomSheet = MyBooksSortBottomSheet(
            context = context,
            activeSortingOption = sortingOptions.sortOption,
            availableSortOptions = availableSortOptions,
            onSortChanged = { sortingOptions ->
                val selectedOptionValue = sortingOptions.sortOption
                val option = SortBookCollectionOptions.getOption(SortingOptions.sortingOptionsToTrackEvent(selectedOptionValue))
                val properties = LinkedHashMap<String, Any>()
                properties["option"] = option
                properties["schema_version"] = 1
                tracker.trackEvent(JalvoLinAnalyticsEvent("sort_book_collection", properties))
                viewModel.myBooksRepository.setCurrentSortOption(
                    SortOption.Book(
                        when (selectedOptionValue) {
                            "poked|desc" -> BookSortOption.Poked()
                            "progress|desc" -> BookSortOption.Progress()
                            "title|asc" -> BookSortOption.Title()
                            "author_lastname|asc" -> BookSortOption.Author()
                            "rating|desc" -> BookSortOption.Rating()
                            "publishdate|desc" -> BookSortOption.Published(descending = true)
                            "publishdate|asc" -> BookSortOption.Published(descending = false)
                            else -> throw IllegalStateException("SortingOptions isn't included in availableSortOptions = $availableSortOptions")
                        },
                    ),
                )
            },
        )
        // Enabled only when the observed list is non-null and non-empty; the sheet opens on click.
        ToolbarSort(
            isSortEnabled = viewModel.myBooksSorted.observeAsState().value?.isNotEmpty() == true,
            onSortButtonClicked = { bottomSheet.show() },
        )
    }

    /**
     * Changes only the count and keeps the selected list; -1 hides the remove button.
     */
    private fun updateRemoveButtonText(itemsCount: Int) {
        selectedBooksState.value = selectedBooksState.value.copy(selectedBooksCount = itemsCount)
    }
}

/**
 * The seven orders shown in the sort sheet. Every repository option must map to one of them in
 * ToolbarActions, and each sortOption key must have a branch in onSortChanged, or that code
 * throws.
 */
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
 * Renders from the shared selection: it is animated in while the count is above 0, and its click
 * hands back the SelectedBooks read in this composition.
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

    // Quantity and number both come from the adjusted amount: a count of 2 picks the plural form
    // showing 2, and while hidden, -1 becomes 1.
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
        // Uses the raw count rather than the adjusted amount, so -1 and 0 both keep the button
        // hidden.
        AnimatedVisibility(selectedBooks.selectedBooksCount > 0) {
            PrimaryButton(
                removeMultipleBooksText,
                LargeButtonType.Destructive,
                modifier =
                    Modifier
                        .defaultMinSize(
                            minWidth = dimensionResource(id = R.dimen.destructive_button_min_width),
                        ).width(IntrinsicSize.Max),
                enabled = true,
                isLoading = false,
            ) {
                // Passes the snapshot read at the start of this composition, including its
                // selected books list.
                onRemovedClick.invoke(selectedBooks)
            }
        }
    }
}
