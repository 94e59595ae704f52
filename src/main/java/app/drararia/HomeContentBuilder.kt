/*
 * Fills a lazy grid or lazy list with items, with the branch fixed at construction. The public
 * constructors store their arguments into the same seven untyped slots in different orders, and
 * invoke casts each slot back to the type its branch expects; for example tracker holds interests
 * in kind 0, books in kind 2 and a BookListCallbacks in kind 3. A constructor's argument order and
 * its branch's casts must change together, or invoke throws a ClassCastException. Kind 0 must be
 * given a LazyGridScope; every other kind casts its argument to LazyListScope.
 */
package app.drararia

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.analytics.BookListCallbacks
import app.bookheader.ResultListener
import app.bookheader2.LazyItemContent
import app.bookrow.pagingLoadStateItems
import app.decoration.BookDecorationViewModel
import app.dynamiccontent2.populateLoadState
import app.home2.MyHomeViewModel
import app.dalrorel.StatelessLambda
import booklist.BookDetailsNavigator
import com.jalvolin.domainmodels.decoration.BookCardConfiguration
import com.jalvolin.domainmodels.state.LoadState

// Builds the content of one lazy list or lazy grid; [kind] selects which one.
internal class HomeContentBuilder private constructor(
    private val kind: Int,
    private val contentState: Any?,
    private val tracker: Any?,
    private val headerClickCallbacks: Any?,
    private val userBooksNavigation: Any?,
    private val enabled: Boolean,
    private val myHomeButtonsViewModel: Any?,
) : (Any?) -> Unit {

    /**
     * Kind 3: each argument keeps the slot its name matches, so the branch casts them back under
     * the same names.
     */
    constructor(
        contentState: MutableState<LoadState>,
        tracker: BookListCallbacks,
        headerClickCallbacks: ResultListener,
        userBooksNavigation: BookDetailsNavigator,
        enabled: Boolean,
        myHomeButtonsViewModel: MyHomeViewModel,
    ) : this(3, contentState, tracker, headerClickCallbacks, userBooksNavigation, enabled, myHomeButtonsViewModel)

    /**
     * Kind 0: slots are reused out of name order, with the selection state in contentState,
     * interests in tracker, the interaction callback in headerClickCallbacks, the dismiss callback
     * in userBooksNavigation and the listener in myHomeButtonsViewModel.
     */
    constructor(
        interests: List<Interest>,
        isInSelectionMode: MutableState<Boolean>,
        interestInteractionState: (String, InterestPosition, Interaction.Type) -> Unit,
        enabled: Boolean,
        onDismissSelectionMode: () -> Unit,
        onInteractionChangedClickListener: InterestListener,
    ) : this(0, isInSelectionMode, interests, interestInteractionState, onDismissSelectionMode, enabled, onInteractionChangedClickListener)

    /**
     * Kind 2: leadingText lands in contentState, books in tracker, the decoration factory in
     * headerClickCallbacks, the click handler in userBooksNavigation and trailingText in
     * myHomeButtonsViewModel.
     */
    constructor(
        books: List<*>,
        enabled: Boolean,
        createBookCardDecorationState: Function3<*, *, *, *>,
        leadingText: String?,
        handleClickEvent: Function1<*, *>,
        trailingText: String?,
    ) : this(2, leadingText, books, createBookCardDecorationState, handleClickEvent, enabled, trailingText)

    /**
     * Kind comes from the caller and fits only branches that read a v3.c from tracker: kind 1, or
     * any kind reaching the else branch. With kind 1 the middle argument must be a Function4 and
     * the outer ones String?; otherwise leading must be a BookDecorationViewModel, middle a
     * BookCardConfiguration, and callback and trailing Function2s.
     */
    constructor(
        books: v3.c<*>,
        enabled: Boolean,
        leadingArgument: Any?,
        middleArgument: Any?,
        callback: Function<*>,
        trailingArgument: Any?,
        kind: Int,
    ) : this(kind, leadingArgument, books, middleArgument, callback, enabled, trailingArgument)

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as LazyGridScope
                val interests = tracker as List<*>
                val isInSelectionMode = contentState as MutableState<*>
                val interestInteractionState = headerClickCallbacks as Function3<*, *, *, *>
                val onDismissSelectionMode = userBooksNavigation as () -> Unit
                val onInteractionChangedClickListener = myHomeButtonsViewModel as InterestListener
                // The header is added as a single item before the interest items, so it comes
                // first; an empty interest list leaves only the header.
                scope.item(span = StatelessLambda(5)) {
                    InterestsHeader(isInSelectionMode)
                }
                // Every grid item shares the one selection-mode state and the same callbacks, and
                // receives the enabled flag given at construction.
                scope.items(interests) { interest ->
                    InterestGridItem(
                        interest,
                        isInSelectionMode,
                        interestInteractionState,
                        enabled,
                        onDismissSelectionMode,
                        onInteractionChangedClickListener,
                    )
                }
            }

            1 -> {
                val scope = p1 as LazyListScope
                val books = tracker as v3.c<*>
                val createBookCardDecorationState = headerClickCallbacks as Function4<*, *, *, *, *>
                val handleClickEvent = userBooksNavigation as Function1<*, *>
                val leadingText = contentState as String?
                val trailingText = myHomeButtonsViewModel as String?
                v3.f_2.c(scope, books) { book ->
                    PagedBookRowItem(book, leadingText, createBookCardDecorationState, handleClickEvent, trailingText)
                }
                // The show-more row is added after the book rows only when enabled, and it reuses
                // the row click handler.
                if (enabled) {
                    scope.item {
                        ShowMoreItem(handleClickEvent)
                    }
                }
                // Load-state items for books go last, after the optional show-more row.
                scope.pagingLoadStateItems(books)
            }

            2 -> {
                val scope = p1 as LazyListScope
                val books = tracker as List<*>
                val createBookCardDecorationState = headerClickCallbacks as Function3<*, *, *, *>
                val handleClickEvent = userBooksNavigation as Function1<*, *>
                val leadingText = contentState as String?
                val trailingText = myHomeButtonsViewModel as String?
                scope.items(books, key = StatelessLambda(24)) { book ->
                    BookRowItem(book, createBookCardDecorationState, leadingText, handleClickEvent, trailingText)
                }
                // Same show-more rule as kind 1, but this branch adds no load-state items after
                // it.
                if (enabled) {
                    scope.item {
                        ShowMoreItem(handleClickEvent)
                    }
                }
            }

            3 -> {
                val scope = p1 as LazyListScope
                val contentState = this.contentState as MutableState<*>
                val tracker = this.tracker as BookListCallbacks
                val headerClickCallbacks = this.headerClickCallbacks as ResultListener
                val userBooksNavigation = this.userBooksNavigation as BookDetailsNavigator
                val myHomeButtonsViewModel = this.myHomeButtonsViewModel as MyHomeViewModel
                // Items are added in a fixed order: user books, LazyItemContent, the top buttons,
                // then whatever populateLoadState adds.
                scope.item {
                    UserBooks(
                        tracker,
                        headerClickCallbacks,
                    )
                }
                scope.item {
                    LazyItemContent(
                        tracker,
                        userBooksNavigation,
                        enabled = enabled)
                }

                scope.item {
                    MyHomeTopButtons(myHomeButtonsViewModel)
                }
                // The state's value is read when invoke runs and must be a LoadState, or the cast
                // throws.
                scope.populateLoadState(contentState.value as LoadState)
            }

            else -> {
                // Any kind other than 0 to 3 lands here; it lists the entries of data with no
                // show-more row and then appends load-state items.
                val scope = p1 as LazyListScope
                val data = tracker as v3.c<*>
                val bookDecorationViewModel = contentState as BookDecorationViewModel
                val configuration = headerClickCallbacks as BookCardConfiguration
                val onBookClicked = userBooksNavigation as Function2<*, *, *>
                val onBookLongClicked = myHomeButtonsViewModel as Function2<*, *, *>
                v3.f_2.c(scope, data) { book ->
                    BookListItem(book, enabled, bookDecorationViewModel, configuration, onBookClicked, onBookLongClicked)
                }
                scope.pagingLoadStateItems(data)
            }
        }
    }
}
