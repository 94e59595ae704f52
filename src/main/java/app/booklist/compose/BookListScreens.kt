/*
 * Lays out horizontal book carousels in Compose: each section is a column with an optional
 * clickable header, a gap and a LazyRow whose items come from one of two private
 * HomeContentBuilder overloads. BookListSection draws a plain list of books and builds each card's
 * modifier with a composable callback. StatusListSection draws a BookList: it first adds a
 * load-state cover item through addCoverContent, then keyed items that animate their placement.
 * MessageSection shows only a message header above a row with no items. Header and card clicks all
 * go to the caller's handleClickEvent as ClickEventReceiver values, so navigation is decided
 * outside these composables.
 */
package app.booklist.compose

import com.jalvolin.android.R

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.state5.ErrorResultState
import app.state5.SuccessResultState

/**
 * The caller owns listState, so the row's scroll position survives recomposition and can be driven
 * from outside. cardDecoration is called once per book to build that card's modifier.
 */
@Composable
fun BookListSection(
  modifier: Modifier = Modifier,
  actionTitle: String,
  subtitle: String?,
  description: String? = null,
  listState: LazyListState,
  books: List<BookListItem.Book>,
  showAction: Boolean,
  cardDecoration: @Composable (BookListItem) -> Modifier,
  handleClickEvent: Function1<ClickEventReceiver, Unit>,
) {
  Column(
    modifier = modifier.fillMaxWidth(),
  ) {
    // A null subtitle is shown as an empty string, but the click event gets the raw subtitle,
    // possibly null, as both bookListId and sectionId.
    DalroRelHeader(
      subtitle = subtitle.orEmpty(),
      title = actionTitle,
      onClick = {
        handleClickEvent(
          ClickEventReceiver.Navigation.BookListClicked(
            bookListId = subtitle,
            description = description,
            sectionId = subtitle
          )
        )
      },
      modifier = Modifier
        .padding(horizontal = SizeDefaults.largeSize),
    )

    // The vertical gap between the header and the row reuses the horizontal_padding dimension.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))

    // clearAndSetSemantics with an empty block drops every book card's semantics from the
    // accessibility tree, so only the header stays reachable there.
    LazyRow(
      state = listState,
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.item_spacing)),
      contentPadding = PaddingValues(horizontal = SizeDefaults.smallSize),
      modifier = Modifier
        .clearAndSetSemantics { },
      content =
      HomeContentBuilder(
        books = books,
        showAction = showAction,
        subtitle = subtitle,
        cardDecoration = cardDecoration,
        handleClickEvent = handleClickEvent,
        description = description
      ),
    )
  }
}

/**
 * Row content for [BookListSection]: one item per book.
 */
private fun HomeContentBuilder(
  books: List<BookListItem.Book>,
  showAction: Boolean,
  subtitle: String?,
  cardDecoration: @Composable (BookListItem) -> Modifier,
  handleClickEvent: Function1<ClickEventReceiver, Unit>,
  description: String?
): LazyListScope.() -> Unit =
  {
    items(books) { book ->
      FavouriteBookItem(
        item = book,
        modifier = cardDecoration(book),
        showAction = showAction,
        handleClickEvent = handleClickEvent,
        subtitle = subtitle,
        description = description
      )
    }
  }


/**
 * The default paddingValues reads horizontal_padding during composition. showSpacer switches both
 * the header and the gap beneath it on or off.
 */
@Composable
fun MessageSection(
  modifier: Modifier = Modifier,
  message: String?,
  paddingValues: PaddingValues = PaddingValues(
    horizontal = dimensionResource(R.dimen.horizontal_padding),
  ),
  showSpacer: Boolean = true
) {
  // clearAndSetSemantics here hides the whole section, message included, from accessibility
  // services.
  Column(
    modifier = modifier
      .fillMaxWidth()
      .clearAndSetSemantics { },
  ) {
    if (showSpacer) {
      // The header has no title and an empty click handler, so it only displays the message. A
      // null message shows as empty.
      DalroRelHeader(
        subtitle = message.orEmpty(),
        title = null,
        onClick = { },
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.horizontal_padding)),
      )

      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
    }

    LazyRow(
      horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.item_spacing)),
      contentPadding = paddingValues,
      modifier = Modifier
        .semantics { },
      content = { },
    )
  }
}

/**
 * Unlike BookListSection, the row draws bookList, not books; books only travels inside the
 * header's click event. createBookCardDecorationState gets each item, showAction and two nulls.
 */
@Composable
fun StatusListSection(
  actionTitle: String,
  subtitle: String?,
  description: String?,
  listState: LazyListState,
  books: List<BookListItem.Book> = emptyList(),
  bookList: BookList,
  showAction: Boolean,
  showHeader: Boolean = true,
  paddingValues: PaddingValues = PaddingValues(
    horizontal = SizeDefaults.smallSize,
  ),
  createBookCardDecorationState: (BookListItem, Boolean, Int?, Int?) -> Modifier,
  handleClickEvent: (ClickEventReceiver) -> Unit
) {
  Column(
    modifier = Modifier.fillMaxWidth(),
  ) {

    // When showHeader is false, both the header and its spacer are skipped, so the row sits at the
    // top of the column.
    if (showHeader) {
      DalroRelHeader(
        subtitle = subtitle.orEmpty(),
        title = actionTitle,
        onClick = {
          handleClickEvent(
            ClickEventReceiver.Navigation.BookListClicked(
              bookListId = subtitle,
              description = description,
              sectionId = subtitle,
              books = books
            )
          )
        },
        modifier = Modifier.padding(horizontal = SizeDefaults.largeSize),
      )

      Spacer(modifier = Modifier.height(dimensionResource(R.dimen.horizontal_padding)))
    }

    // Passing bookList here selects the BookList overload of HomeContentBuilder. The plain
    // .semantics {} leaves card semantics visible to accessibility, unlike BookListSection.
    LazyRow(
      state = listState,
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.item_spacing)),
      contentPadding = paddingValues,
      modifier = Modifier
        .semantics { },
      content =
        HomeContentBuilder(
          books = bookList,
          showAction = showAction,
          subtitle = subtitle,
          cardDecoration = createBookCardDecorationState,
          handleClickEvent = handleClickEvent,
          description = description
        ),
    )
  }
}

/**
 * Row content for [StatusListSection]: the list's items plus its load state item.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun HomeContentBuilder(
  books: BookList,
  showAction: Boolean,
  subtitle: String?,
  cardDecoration: (BookListItem, Boolean, Int?, Int?) -> Modifier,
  handleClickEvent: Function1<ClickEventReceiver, Unit>,
  description: String?
): LazyListScope.() -> Unit =
  {
    addCoverContent(books)
    items(
      items = books.items,
      key = { item -> item.listKey }
    ) { item ->

      BookItem(
        book = item,
        modifier = cardDecoration(
          item,
          showAction,
          null,
          null
        )
          .animateItemPlacement(
            animationSpec = spring(
              stiffness = Spring.StiffnessMediumLow,
              visibilityThreshold = IntOffset.VisibilityThreshold
            )
          ),
        subtitle = subtitle,
        description = description,
        handleClickEvent = handleClickEvent,
      )
    }
  }

/**
 * Adds at most one leading item before the book items, chosen by the load state of bookList.title.
 * A success state adds an empty 32 dp box and an error state adds a coloured 32 dp box with an
 * icon. Any other state adds nothing, so the first book moves from index 1 to index 0.
 */
fun LazyListScope.addCoverContent(
  bookList: BookList
) {
  // This is the box's side length; the icon uses half of it, 16 dp.
  val size = 32.dp

  val state = bookList.title.state
  if (state is SuccessResultState) {
    item {
      Box(
        modifier = Modifier
          .size(size),
      )
    }
  } else if (state is ErrorResultState) {
    // The background falls back to primaryColor when categoryColor is null.
    item {
      Box(
        modifier = Modifier
          .size(size)
          .background(bookList.categoryColor?.color ?: bookList.primaryColor.color),
        contentAlignment = Alignment.Center
      ) {
        // Show value icon
        Icon(
          contentDescription = null,
          modifier = Modifier.size(size / 2),
          painter = painterResource(id = bookList.coverValueIcon),
          tint = AppTheme.colors.value.primary,
        )
      }
    }
  }
}
