/*
 * Composable screens for a paged list of Book items, with loading, empty and error states and an
 * edit mode for selecting books. ListScreen reads the paging state and picks which view to show.
 * ViewModelScreen gets its view model from Hilt, sends back presses to the navigator and starts
 * collection once, then draws ViewModelScreenContent inside AppTheme. SelectionSummary and
 * ActionRow read the same EditMode state, so both recompose when edit mode or the selection
 * changes.
 */
package app.inbox

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import app.activity.findActivity
import app.button.AppButton
import app.common.InfoMessage
import app.divider.AppDivider
import app.error.ErrorState
import app.navigation.Navigator
import app.result.ResultNavigator
import app.style.ButtonStyles
import app.theme.AppTheme
import app.theme.Theme
import app.topbar.AppTopBar
import app.util.BackPressHandler
import app.util.isEmptyResult
import app.util.isRefreshError
import app.util.isRefreshing
import app.util.refreshError
import app.util.thenIf

/**
 * Takes no parameters because the title, message and icon all come from fixed resource ids;
 * ListScreen shows it when the paging result is empty.
 */
@Composable
fun EmptyState() {
    InfoMessage(
        title = stringResource(2131952342),
        message = stringResource(2131952341),
        icon = 2131231481
    )
}

/**
 * Uses Dimens.itemSpacing both as outer padding and as the gap between rows, so the space at the
 * edges matches the space between items.
 */
@Composable
fun PagedContent(
    pagingItems: LazyPagingItems<Book>,
    onBookClick: (Book) -> Unit,
    onBookLongClick: (Book) -> Unit,
    editMode: State<EditMode>,
    onItemClick: (Long, Long, Long) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: (Long) -> Unit
) {
    LazyColumn(
        contentPadding = PaddingValues(Dimens.itemSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
    ) {
        // bookItems takes its arguments by position in a different order from this function's
        // parameters, so reordering them here would mix up callbacks that share a type.
        bookItems(pagingItems, editMode, onRefresh, onBookLongClick, onItemClick, onLoadMore, onBookClick)
    }
}

/**
 * onToggleSelection is never passed to PagedContent directly; it only reaches the list through the
 * openBook call that each book click runs.
 */
@Composable
fun ListScreen(
    pagingItems: LazyPagingItems<Book>,
    onOpenBook: (Book) -> Unit,
    navigator: Navigator,
    resultNavigator: ResultNavigator,
    onBookLongClick: (Book) -> Unit,
    editMode: State<EditMode>,
    onItemClick: (Long, Long, Long) -> Unit,
    onRefresh: () -> Unit,
    onToggleSelection: (Book) -> Unit,
    onLoadMore: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Theme.colors.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The navigation click finishes the whole host activity instead of going through
        // navigator, unlike the back press handling in ViewModelScreen.
        val activity = LocalContext.current.findActivity()
        Column {
            AppTopBar(
                title = stringResource(2131952217),
                onNavigationClick = { activity.finish() }
            )
            AppDivider(color = Theme.colors.background)
        }
        when {
            // The first matching branch wins, so an empty result hides a refresh in progress and a
            // refresh error. Any other state falls through to PagedContent, where each book click
            // is handed to openBook along with editMode and both navigators.
            pagingItems.isEmptyResult() -> EmptyState()
            pagingItems.isRefreshing() -> LoadingIndicator()
            // retry() on LazyPagingItems runs the failed load again, and the when above picks a
            // new branch as the paging state updates.
            pagingItems.isRefreshError() -> ErrorState(
                modifier = Modifier.padding(top = 20.dp),
                error = pagingItems.refreshError(),
                onRetry = { pagingItems.retry() }
            )
            else -> PagedContent(
                pagingItems = pagingItems,
                onBookClick = { book ->
                    openBook(activity, resultNavigator, onToggleSelection, onOpenBook, navigator, editMode, book)
                },
                onBookLongClick = onBookLongClick,
                editMode = editMode,
                onItemClick = onItemClick,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore
            )
        }
    }
}

@Composable
fun LoadingIndicator() {
    // Fills all remaining space so the spinner sits in the centre of the area below the top bar.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxSize()
    ) {
        CircularProgressIndicator()
    }
}

@Composable
fun ViewModelScreen(
    viewModel: InboxViewModel = hiltViewModel(),
    navigator: Navigator,
    resultNavigator: ResultNavigator
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the same SnackbarHostState lives across recompositions and is shared by the
    // collector and the screen content.
    val snackbarHostState = remember { SnackbarHostState() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Back presses on this screen go to navigator.navigateUp().
    BackPressHandler { navigator.navigateUp() }

    // The Unit key means the effect starts once on entering composition and is cancelled when the
    // screen leaves it.
    LaunchedEffect(Unit) {
        collectOnLifecycleStarted(viewModel, lifecycleOwner, scope, snackbarHostState, context)
    }

    AppTheme {
        ViewModelScreenContent(
            viewModel = viewModel,
            snackbarHostState = snackbarHostState,
            navigator = navigator,
            resultNavigator = resultNavigator
        )
    }
}

@Composable
fun SelectionSummary(
    modifier: Modifier = Modifier,
    editMode: State<EditMode>,
    onClick: (List<Book>) -> Unit
) {
    val mode = editMode.value
    val isEditMode = mode is EditModeEnabled
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 48.dp)
            .animateContentSize()
            // Collapsed while edit mode is off
            .thenIf(!isEditMode) { height(0.dp) }
            .padding(top = 24.dp, bottom = 24.dp)
    ) {
        // When edit mode is off, the list is empty and count is 0.
        val selectedItems = (mode as? EditModeEnabled)?.selectedItems ?: emptyList()
        val count = selectedItems.size
        // The plural text needs a positive quantity even when nothing is selected
        val quantity = if (count > 0) count else 1
        // With 3 books selected, the plural string is formatted with 3 and then placed into the
        // wrapper string. With none selected, quantity 1 keeps the call valid, but that text is
        // not used.
        val selectedText = stringResource(
            2131952263,
            LocalContext.current.resources.getQuantityString(2131820558, quantity, quantity)
        )
        val emptyText = stringResource(2131952260)
        // A count of 0 gives the empty text, the Secondary style and a disabled button. Any
        // positive count gives the selected text, the Primary style and an enabled button.
        val (text, style, enabled) = if (count > 0) {
            Triple(selectedText, ButtonStyles.Primary, true)
        } else {
            Triple(emptyText, ButtonStyles.Secondary, false)
        }
        // The click passes the selectedItems list read during this composition, not a later value.
        AppButton(
            modifier = Modifier
                .heightIn(min = dimensionResource(2131165454))
                .padding(2.dp),
            text = text,
            style = style,
            enabled = enabled,
            onClick = { onClick(selectedItems) }
        )
    }
}

@Composable
fun ActionRow(
    editMode: State<EditMode>,
    onAction: () -> Unit
) {
    // Remembered across recompositions; together with indication = null, a press on the row shows
    // no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row {
        // The weighted Spacer takes the free width first, so the clickable label is pushed towards
        // the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onAction() }
                )
        ) {
            Row(
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                Icon(
                    painter = painterResource(2131231157),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp)
                )
                // Reading editMode.value here makes the label recompose when edit mode is turned
                // on or off.
                Text(
                    text = if (editMode.value is EditModeEnabled) {
                        stringResource(2131952178)
                    } else {
                        stringResource(2131952204)
                    },
                    fontWeight = FontWeight.SemiBold,
                    style = Theme.typography.labelMedium
                )
            }
        }
    }
}
