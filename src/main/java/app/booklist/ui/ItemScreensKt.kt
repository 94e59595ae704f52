/*
 * Composable screens for a book list. ItemsScreen reads the view model's current empty-state value
 * and shows one of three things: an empty screen, a centred spinner, or the list. In the list case
 * it stacks ItemList above ActionButton in a column and feeds both from the view model's
 * selected-books flow. It saves the scroll position to the view model's sortOptionsState pair and
 * restores it from there. SelectionHeader and IconLabel draw a count line and a pressable label
 * whose colour shows the press state and whether there are items.
 */
package app.booklist.ui

import android.content.res.Configuration
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jalvolin.myhistory.BookClickListener
import app.booklist.state.BookListState3
import app.booklist5.BookListViewModel2
import app.booklist5.SelectionState
import app.theme.AppTheme
import app.theme.ColorPalette
import app.analytics.BookListCallbacks
import app.ui.button.AppButton
import app.ui.buttonstyle.ButtonStyles
import app.ui.emptyscreen.EmptyScreen
import app.util.OnResume
import app.util.isPhone
import app.util.thenIf

/**
 * Lays out the given items in a full-size lazy column over the theme background and passes the
 * selection state and both click handlers to bookListItems. The caller owns listState, so the
 * scroll position lasts only as long as the caller keeps that state.
 */
@Composable
fun ItemList(
  modifier: Modifier,
  listState: LazyListState,
  contentPadding: PaddingValues,
  list: List<Item>,
  selectedState: State<SelectionState>,
  onItemClick: (Item, Int, Boolean) -> Unit,
  onSortClick: (Item, Int, Boolean) -> Unit,
  clickCallbacks: BookClickListener,
) {
  // Resolved here because the LazyColumn content lambda is not a composable scope, so string
  // resources cannot be read inside it.
  val title = stringResource(2131952262)
  LazyColumn(
    modifier = modifier.background(AppTheme.colors.background).fillMaxSize(),
    state = listState,
    contentPadding = contentPadding,
    verticalArrangement = Arrangement.Top,
  ) {
    bookListItems(list, selectedState, clickCallbacks, onItemClick, onSortClick, title)
  }
}

/**
 * Default image height for ItemsScreen's empty screens; ExpandedHeight replaces it only on a
 * portrait phone when the state is not EmptyAfterFiltering.
 */
val CompactHeight = 50.dp

val ExpandedHeight = 70.dp

/**
 * Centred row of a tinted icon followed by semibold caption text. The icon has no description and
 * the text clears its own semantics, so callers set the accessible label on modifier, as
 * SelectionHeader does.
 */
@Composable
fun IconLabel(modifier: Modifier = Modifier, text: String, textColor: Color, iconTint: Color) {
  // The same dimension is used as the gap after the icon.
  val iconSize = dimensionResource(2131165400)
  
  Row(
    modifier = modifier.background(AppTheme.colors.background),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      painter = painterResource(2131231157),
      contentDescription = null,
      modifier = Modifier.padding(end = iconSize),
      tint = iconTint,
    )
    Text(
      text = text,
      modifier = Modifier.clearAndSetSemantics { },
      color = textColor,
      fontWeight = FontWeight.SemiBold,
      style = AppTheme.typography.caption,
    )
  }
}

/**
 * Picks the body from viewModel.emptyState on each recomposition. Only the Success branch builds
 * the list, and only EmptyAfterFiltering offers a button, which logs the action before clearing
 * filters.
 */
@Composable
fun ItemsScreen(
  viewModel: BookListViewModel2,
  contentPadding: PaddingValues,
  clickCallbacks: BookClickListener,
  tracker: BookListCallbacks,
  modifier: Modifier = Modifier,
) {
  // Runs on each resume and logs the state value current at that moment, not the one read at first
  // composition.
  OnResume { tracker.trackScreenView(viewModel.emptyState.value) }
  
  val state = viewModel.emptyState.value
  
  // Example: a portrait phone showing NotReadEmptyResult gets 70.dp; the same phone in landscape,
  // or any EmptyAfterFiltering state, keeps 50.dp.
  val isPortraitPhone = isPhone(LocalConfiguration.current) &&
    LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
  val isEmptyAfterFiltering = state is BookListState3.EmptyAfterFiltering
  var bookPadding = CompactHeight
  if (!isEmptyAfterFiltering && isPortraitPhone) {
    bookPadding = ExpandedHeight
  }
  
  val emptyState = viewModel.getEmptyStateUi(state)
  
  when (state) {
    is BookListState3.EmptyAfterFiltering -> {
      Box(Modifier.padding(contentPadding)) {
        EmptyScreen(
          title = null,
          body = stringResource(emptyState.body),
          imageHeight = bookPadding,
          image = emptyState.image,
          showButton = true,
          onButtonClick = {
            tracker.trackClearFilters()
            viewModel.clearFilters()
          },
        )
      }
    }
    is BookListState3.NotReadEmptyResult -> {
      Box(Modifier.padding(contentPadding)) {
        EmptyScreen(
          modifier = Modifier,
          title = stringResource(emptyState.title),
          body = stringResource(emptyState.body),
          imageHeight = bookPadding,
          image = emptyState.image,
        )
      }
    }
    // Matched by equality rather than by type, so only this exact value shows the spinner.
    BookListState3.footerState -> {
      Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
      }
    }
    is BookListState3.Success -> {
      Column(modifier.fillMaxSize()) {
        // Seeded from the saved (index, offset) pair so a returning list starts where it was left.
        val listState = rememberLazyListState(
          viewModel.sortOptionsState.first,
          viewModel.sortOptionsState.second,
        )
        // Keeps the scroll position when the list leaves the composition
        DisposableEffect(null) {
          onDispose {
            viewModel.sortOptionsState =
              listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
          }
        }
        // Keyed on a constant, so it runs once each time this branch enters the composition and
        // repeats the jump to the saved position.
        LaunchedEffect(null) {
          listState.scrollToItem(viewModel.sortOptionsState.first, viewModel.sortOptionsState.second)
        }
        val selectedBooks = viewModel.selectedBooksFlow
        // A weight with fill = false lets the list shrink to its content yet stop short of the
        // action button, which keeps the button on screen below long lists.
        ItemList(
          modifier = Modifier.weight(1.0f, fill = false),
          listState = listState,
          contentPadding = contentPadding,
          list = state.items,
          selectedState = selectedBooks.collectAsState(),
          onItemClick = { item, index, selected -> viewModel.onItemClick(item, index, selected) },
          onSortClick = { _, _, _ -> },
          clickCallbacks = clickCallbacks,
        )
        // Removal goes to clickCallbacks along with the selected books; the view model is not
        // called directly here.
        ActionButton(
          modifier = Modifier.semantics { },
          state = selectedBooks.collectAsState(),
          onClick = { clickCallbacks.onRemoveBooks(it) },
        )
      }
    }
  }
}

/**
 * Stays composed at all times but collapses to zero height when no selection is in progress, and
 * animateContentSize animates the change in height.
 */
@Composable
fun ActionButton(modifier: Modifier = Modifier, state: State<SelectionState>, onClick: (List<Item>) -> Unit) {
  val selectionState = state.value
  val isSelecting = selectionState is SelectionState.Selecting
  
  Box(
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 48.dp)
      .animateContentSize()
      .thenIf(!isSelecting) { height(0.dp) }
      .padding(top = 24.dp, bottom = 24.dp),
    contentAlignment = Alignment.Center,
  ) {
    val selection = if (isSelecting) selectionState as SelectionState.Selecting else null
    val selectedBooks = selection?.selectedBooks ?: emptyList()
    val size = selectedBooks.size
    // The plural resource always gets at least 1, so an empty selection still formats a valid
    // quantity, even though that text is then not shown.
    val count = if (size > 0) size else 1
    
    val removeText = stringResource(
      2131952263,
      LocalContext.current.resources.getQuantityString(2131820556, count, count),
    )
    val hintText = stringResource(2131952260)
    // Example: three selected books give the remove text with count 3, the primary style and an
    // enabled button. Selecting with none chosen gives the disabled secondary hint instead.
    val (buttonText, style, enabled) = if (size > 0) {
      Triple(removeText, ButtonStyles.primary, true)
    } else {
      Triple(hintText, ButtonStyles.secondary, false)
    }
    
    // The button is at least the given minimum width and otherwise sizes to its widest content.
    AppButton(
      modifier = Modifier.widthIn(min = dimensionResource(2131165454)).width(IntrinsicSize.Max),
      text = buttonText,
      style = style,
      enabled = enabled,
      onClick = { onClick(selectedBooks) },
    )
  }
}

/**
 * Shows a plural count of the list size and a pressable label whose text depends on whether a
 * selection is in progress.
 */
@Composable
fun SelectionHeader(list: List<Item>, onClick: () -> Unit, state: State<SelectionState>) {
  val hasItems = list.isNotEmpty()
  val selectedItems = list.size
  val interactionSource = remember { MutableInteractionSource() }
  val isPressed = interactionSource.collectIsPressedAsState()
  // The clickable has no indication, so this colour is the only press feedback: mutedGreen while
  // pressed or when the list is empty, otherwise the surface colour.
  val background = if (!isPressed.value && hasItems) AppTheme.colors.surface else ColorPalette.mutedGreen
  val headerText = if (state.value is SelectionState.Selecting) stringResource(2131952178) else stringResource(2131952204)
  
  Row(
    modifier = Modifier
      .wrapContentHeight()
      .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.Bottom,
  ) {
    Text(
      text = pluralStringResource(2131820556, selectedItems, selectedItems),
      modifier = Modifier,
      textAlign = TextAlign.End,
      style = AppTheme.typography.subtitle,
    )
    Spacer(Modifier.weight(1.0f))
    // Taps are ignored when the list is empty, though a press still changes the colour.
    Box(
      modifier = Modifier
        .padding(top = 8.dp)
        .clickable(
          interactionSource = interactionSource,
          indication = null,
          onClick = { if (hasItems) onClick() },
        ),
    ) {
      // The header text becomes the label's only accessibility description.
      IconLabel(
        modifier = Modifier.clearAndSetSemantics { contentDescription = headerText },
        text = headerText,
        textColor = background,
        iconTint = background,
      )
    }
  }
}
