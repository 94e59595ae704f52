/*
 * Bundles many small, unrelated callbacks into one function object. caseId picks the branch,
 * firstCapture and secondCapture hold the values that branch closed over, and the single argument
 * to invoke is the value the caller supplies at call time. Each branch casts all three values to
 * the types it expects, so a dispatcher must be built with captures that match its caseId and
 * invoked with a matching argument, or a ClassCastException is thrown. Branches cover history-row
 * rating decoration, navigation graph setup, login routing, tracking events, Compose semantics and
 * layout callbacks, and view-model updates. Most branches return Unit, while a few return a
 * Modifier or an effect result that the caller uses as the lambda's result.
 */
package app.myhistory

import B0.W_2
import E.v0_2
import E0.Z0_2
import S.b1_2
import android.content.Context
import androidx.activity.result.IntentSenderRequest
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.paging.AuthorsViewModel
import app.bookdetails2.BookState
import app.bookdetails2.ErrorBookIdState
import app.bookdetails2.ErrorIsbnState
import app.bookdetail.BookDetailsViewModel
import app.booklist5.BookListViewModel2
import app.background.ViewModelStoreHelper
import app.options.BooksViewModel
import app.bottomsheet.BottomSheetDismissEvent
import app.category.CategoryItemContent
import collectionutils.replace
import com.jalvolin.android.R
import com.jalvolin.android.domain.market.Market
import com.jalvolin.android.signin.LoginBottomSheet
import com.jalvolin.android.dalrorel.DalroRelDialogFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.CategoryList
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.user_bookmarks.UserBookmark
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import identity.PendingIntentResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.book.ObserverRemover
import app.livedata.SingleLiveEvent
import loading.ProgressHandler
import app.login2.EmailLogin
import app.login2.ForgotPassword
import app.login2.LoginAction
import app.login2.LoginIdleHolder
import app.screens.LoginSheetAction
import logging.Logger
import app.reader.ReaderController
import reading.Locator
import review.ReviewClickHandler
import review.ReviewItemClickListener
import app.search2.SearchPopupStyles
import search.SearchSuggestionUiModel
import app.search2.SuggestionItemsComposable
import signup.DismissEffect
import signup.SignUpViewModel
import signup.SoftOptOutState
import app.browse.ui.BookCoverData
import app.browse.ui.BookInteraction
import tasteprofilebooks.BookInteractionState
import app.browse.ui.DalroRelViewModel
import app.bookcard.TopListPromoBookCardImageSize
import tracking.MarketingDialogAction
import com.jalvolin.tracking.Tracker
import com.jalvolin.android.domain.tracking.TrackingEvent
import app.download3.ReaderMiscCallbacks
import java.net.URLEncoder
import java.util.LinkedHashMap
import java.util.regex.Pattern

/**
 * Runs one of several callbacks, selected by [caseId], with the two captured values.
 */
class CallbackDispatcher(
    val caseId: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : (Any?) -> Any {
    /**
     * Any caseId not matched by 0 to 28 falls to the else branch, which treats p1 as a
     * DisposableEffectScope. Branches that finish without an explicit return reach the trailing
     * return Unit.
     */
    override fun invoke(p1: Any?): Any {
        when (caseId) {
            0 -> {
                // p1 may be null, and then progress is null, hasRating is false and only
                // isSelected is cleared.
                val rating = p1 as Rating?
                val book = firstCapture as Book
                val holder = secondCapture as HistoryBookViewHolder
                Logger.Default.debug("Book decorations for ${book.id} loaded: $rating")
                val progress = rating?.rating
                // Zero or negative ratings count as no rating. For example, rating 4 gives
                // hasRating true and progressString "4", while rating 0 gives false.
                val hasRating = progress != null && progress > 0
                // When progress is null this yields "null", but the string is only read inside the
                // hasRating branch.
                val progressString = progress.toString()
                // Set on every call, while the text, icon and content description below are only
                // written when hasRating is true.
                holder.binding.isSelected = hasRating
                if (hasRating) {
                    holder.binding.durationView.text = progressString
                    // Puts the star icon on the start side only, because the zeros mean no
                    // drawable for top, end and bottom.
                    holder.binding.durationView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_ratings_star_24dp_fill,
                        0,
                        0,
                        0
                    )
                    val historyRootLayout = holder.binding.historyRootLayout
                    // A one-element list, so the append loop below can skip a null or empty text.
                    val additions = listOf<String?>(
                        holder.itemView.context.resources.getString(
                            R.string.rating_my_rating_with_value, progressString
                        )
                    )
                    // Append the non-empty texts to the existing description, separated by ", "
                    var contentDescription = historyRootLayout.contentDescription?.toString() ?: ""
                    // For example, an existing description "Title" and addition X give "Title, X",
                    // and with no existing description the result is just X.
                    for (addition in additions.filter { !it.isNullOrEmpty() }) {
                        contentDescription = if (contentDescription.isEmpty()) {
                            addition!!
                        } else {
                            "$contentDescription, $addition"
                        }
                    }
                    Logger.Default.verbose("appendToContentDescription: $contentDescription")
                    historyRootLayout.contentDescription = contentDescription
                }
            }

            1 -> {
                val createNavGraph = p1 as NavGraphBuilder
                val fragment = firstCapture as UserBookmarksBottomSheetFragment
                val navController = secondCapture as NavController
                // Registers two routes, and each destination renders a composable of the fragment
                // with the same navController so the screens can navigate between them.
                createNavGraph.composable("user_bookmarks_list") {
                    fragment.UserBookmarksListScreen(navController)
                }
                createNavGraph.composable("user_bookmarks_add") {
                    fragment.AddUserBookmarkScreen(navController)
                }
            }

            2 -> {
                // p1 is only checked to be a Boolean, and its value is not used, so the bookmark
                // is added regardless of it.
                p1 as Boolean
                val viewModel = firstCapture as ViewModelStoreHelper
                val bookmark = secondCapture as UserBookmark
                viewModel.addBookmark(bookmark)
            }

            3 -> {
                val markSelected = p1 as Boolean
                val properties = firstCapture as Function2<Market.Language, Boolean, Unit>
                val language = secondCapture as Market.Language
                // The Boolean from p1 is passed second, after the captured language.
                properties.invoke(language, markSelected)
            }

            4 -> {
                val dismissEvent = p1 as BottomSheetDismissEvent
                val canDismiss = firstCapture as () -> Boolean
                val onDismiss = secondCapture as Function1<BottomSheetDismissEvent, Unit>
                // canDismiss is asked on every event, and if it returns false the event is dropped
                // and onDismiss never runs.
                if (canDismiss())
                    onDismiss.invoke(dismissEvent)
            }

            5 -> {
                val action = p1 as LoginAction
                val self = firstCapture as LoginBottomSheet
                val navController = secondCapture as NavController
                when (action) {
                    // The idle action hands the event to resultListener when one is set, and when
                    // resultListener is null the sheet dismisses itself instead.
                    LoginIdleHolder -> {
                        val event = BottomSheetDismissEvent(
                            false,
                            LoginSheetAction(self, 0)
                        )
                        self.resultListener?.invoke(event) ?: self.dismiss()
                    }

                    is EmailLogin -> {
                        val emailArgument = action.email ?: ""
                        // The regex replaces every {...} placeholder with the URL-encoded email. A
                        // null email becomes "", giving "login_email_screen?email=". Encoding
                        // turns a space into "+" and '$' or '\' into percent escapes, which
                        // matters because replaceAll would otherwise read those two as group
                        // references or escapes.
                        navController.navigate(
                            Pattern.compile("\\{.*?\\}")
                                .matcher("login_email_screen?email={email}")
                                .replaceAll(URLEncoder.encode(emailArgument, "utf-8"))
                        )
                    }

                    is ForgotPassword -> {
                        val emailArgument = action.email ?: ""
                        // Uses the same placeholder substitution as the email route, but targets
                        // the reset-password screen.
                        navController.navigate(
                            Pattern.compile("\\{.*?\\}")
                                .matcher("reset_password_screen?email={email}")
                                .replaceAll(URLEncoder.encode(emailArgument, "utf-8"))
                        )
                    }
                }
            }

            6 -> {
                val locator = p1 as Locator
                val showNoteAtLocation = firstCapture as Function1<Locator, Unit>
                val readerController = secondCapture as ReaderController
                // The note is shown first, and then the reader's locator is moved to the same
                // position.
                showNoteAtLocation(locator)
                readerController.updateLocator(locator)
            }

            7 -> {
                val message = p1 as String
                val vmScope = firstCapture as CoroutineScope
                val snackbarHostState = secondCapture as b1_2
                // DismissEffect is called inside a coroutine launched on the captured scope, so
                // this callback returns at once without waiting for it.
                vmScope.launch {
                    DismissEffect(snackbarHostState, message)
                }
            }

            8 -> {
                val observer = secondCapture as Observer<Any?>
                val singleLiveEvent = firstCapture as SingleLiveEvent<*>

                // An atomic swap means only a call that finds pending true forwards the value and
                // resets it to false. Later calls drop their value until pending is set to true
                // again, so one pending value reaches at most one observer.
                if (singleLiveEvent.pending.compareAndSet(true, false)) {
                    observer.onChanged(p1)
                }
            }

            9 -> {
                // The exception is only type-checked, and the user sees the generic error caption
                // rather than its message.
                p1 as Exception
                val showSnackbar = firstCapture as Function1<String, Unit>
                val context = secondCapture as Context
                val msg = context.getString(R.string.general_error_caption)
                showSnackbar(msg)
            }

            10 -> {
                val accepted = p1 as Boolean
                val tracking = firstCapture as Tracker
                val viewModel = secondCapture as SignUpViewModel
                // For example, accepted true sends Accept's value as the action, together with
                // schema_version 1.
                val action = if (accepted) MarketingDialogAction.Accept else MarketingDialogAction.Decline
                val properties = LinkedHashMap<String, Any>()
                properties["action"] = action.value
                properties["schema_version"] = 1
                tracking.track(TrackingEvent("select_marketing_send_out_dialog_action", properties))
                // Tracking happens first, and then the soft opt-out state records the choice with
                // its second flag false.
                viewModel.softOptOutState.update { SoftOptOutState(accepted, false) }
            }

            11 -> {
                val navigation = p1 as NavGraphBuilder
                val self = firstCapture as DalroRelDialogFragment
                val navController = secondCapture as NavController
                // Registers five taste profile routes. The last two carry enter or exit
                // transitions built by ReaderMiscCallbacks with different ids, and the first three
                // use the defaults.
                navigation.composable("taste_profile_interests_screen") {
                    self.InterestsScreen(navController)
                }
                navigation.composable("taste_profile_interests_done_screen") {
                    self.InterestsDoneScreen(navController)
                }
                navigation.composable("taste_profile_books_screen") {
                    self.BooksScreen(navController)
                }
                navigation.composable(
                    "taste_profile_books_done_screen",
                    exitTransition = ReaderMiscCallbacks(2),
                ) {
                    self.BooksDoneScreen(navController)
                }
                navigation.composable(
                    "taste_profile_save_books_screen",
                    enterTransition = ReaderMiscCallbacks(3),
                    exitTransition = ReaderMiscCallbacks(4),
                ) {
                    self.SaveBooksScreen()
                }
            }

            12 -> {
                val semanticsReceiver = p1 as SemanticsPropertyReceiver
                val book = firstCapture as Book
                val a11yCloseBookDescription = secondCapture as String
                // The result is the book title, a comma and space, and then the captured
                // description text.
                semanticsReceiver.contentDescription = "${book.title}, $a11yCloseBookDescription"
            }

            13 -> {
                val book = p1 as BookCoverData
                val tracking = firstCapture as Tracker
                val properties = LinkedHashMap<String, Any>()
                properties["schema_version"] = 1
                // The event is tracked before any check, so it is sent even on the early-return
                // path below.
                tracking.track(TrackingEvent("taste_profile_open_book_details", properties))
                val viewModel = secondCapture as DalroRelViewModel
                val interaction = viewModel.bookInteractionFor(book.bookId)
                // A book with no interaction and a non-Idle state opens details directly and
                // returns early. Otherwise its interaction is replaced by a copy in the Expanded
                // state.
                if (!interaction.hasInteraction() && interaction.state != BookInteractionState.Idle) {
                    viewModel.openBookDetails.value = book
                    return Unit
                }
                // replace swaps the old interaction entry for the expanded copy inside the list
                // read from bookInteractions.value.
                viewModel.bookInteractions.update {
                    viewModel.bookInteractions.value.replace(
                        interaction,
                        interaction.copy(state = BookInteractionState.Expanded)
                    )
                }
            }

            14 -> {
                // The checked value from p1 is ignored, and the new value is the negation of the
                // captured saveBook, so true becomes false and false becomes true.
                p1 as Boolean
                val onItemChecked = firstCapture as (Boolean) -> Unit
                val bookInteraction = secondCapture as BookInteraction
                onItemChecked(!bookInteraction.saveBook)
            }

            15 -> {
                val newState = p1 as Int
                val toolbarOffsetHeightPx = firstCapture as MutableFloatState
                val viewModel = secondCapture as AuthorsViewModel
                // The toolbar offset is reset to 0 before selectedTab takes the new tab index.
                toolbarOffsetHeightPx.floatValue = 0f
                viewModel.selectedTab.value = newState
            }

            16 -> {
                val lazyColumnScope = p1 as LazyListScope
                val items = firstCapture as List<SearchSuggestionUiModel>
                val onClickItem = secondCapture as (SearchSuggestionUiModel, Int) -> Unit
                // A single header item comes first, then one row per suggestion. Keys are null, so
                // rows are identified by position, and each row receives the list, the click
                // callback and its own index.
                lazyColumnScope.item(content = SearchPopupStyles.POPUP_ENTER)
                val size = items.size
                val contentType = W_2(9, items)
                lazyColumnScope.items(size, null, contentType) {
                    SuggestionItemsComposable(
                        items, onClickItem, it
                    )
                }
            }

            17 -> {
                val result = p1 as PendingIntentResult
                val launchActivityResult =
                    firstCapture as (IntentSenderRequest) -> Unit
                val onError = secondCapture as (Exception) -> Unit
                // Building the request and launching it are both inside try, so a failure in
                // either goes to onError instead of propagating.
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(result.pendingIntent.intentSender).build()
                    launchActivityResult(intentSenderRequest)
                } catch (e: Exception) {
                    onError(e)
                }
            }

            18 -> {
                val e = p1 as Exception
                (firstCapture as (Exception) -> Unit)(e)
                (secondCapture as ProgressHandler).showProgress(false)
            }

            19 -> {
                val coordinates = p1 as LayoutCoordinates
                val interestItemWidth = firstCapture as MutableIntState
                val interestItemHeight = secondCapture as MutableIntState
                // Both sizes are in pixels as reported by layout, and they are overwritten on
                // every call.
                interestItemWidth.intValue = coordinates.size.width
                interestItemHeight.intValue = coordinates.size.height
            }

            20 -> {
                val book = p1 as Book
                val onListenToSampleClicked = firstCapture as (Book) -> Unit
                val tracking = secondCapture as Tracker
                // The callback runs before tracking, and the tracked properties carry the book id
                // and schema_version 1.
                onListenToSampleClicked(book)
                val properties = LinkedHashMap<String, Any>()
                properties["book_id"] = book.id
                properties["schema_version"] = 1
                tracking.track(TrackingEvent("listen_to_book_sample", properties))
            }

            21 -> {
                p1 as BookState
                val partialBook = firstCapture as BookState
                val viewModel = secondCapture as BookDetailsViewModel
                // p1 is ignored, and the retry is chosen from the captured error state. A book-id
                // error with a partial book reprocesses it in viewModelScope, and without one it
                // reloads by id with false. An ISBN error reloads by ISBN, and any other state
                // throws IllegalArgumentException.
                when (partialBook) {
                    is ErrorBookIdState -> partialBook.partialBook?.let {
                        viewModel.viewModelScope.launch {
                            viewModel.downloadAndProcessBook(it)
                        }
                    } ?: run {
                        viewModel.loadBook(partialBook.bookId, false)
                    }

                    is ErrorIsbnState -> viewModel.loadBookByIsbn(partialBook.isbn)
                    else -> throw IllegalArgumentException("Should not reload on success or loading")
                }
            }

            22 -> {
                val position = p1 as Int
                val annotatedLinkString = firstCapture as AnnotatedString
                val uriHandler = secondCapture as (String) -> Unit
                // start and end both equal position, so only URL annotations covering that offset
                // match. The first match's item goes to uriHandler, and a position with no URL
                // annotation does nothing.
                annotatedLinkString.getStringAnnotations(tag = "URL", start = position, end = position)
                    .firstOrNull()?.let {
                        uriHandler(it.item)
                    }
            }

            23 -> {
                val semanticsReceiver = p1 as SemanticsPropertyReceiver
                val progress = firstCapture as TextFieldValue
                val defaultProgressPlaceholder = secondCapture as String
                // Blank text, whether empty or only spaces, falls back to the placeholder, so the
                // announced description is never blank text.
                val announceText =
                    progress.text.takeUnless { it.isBlank() }
                        ?: defaultProgressPlaceholder
                semanticsReceiver.contentDescription = announceText
            }

            24 -> {
                val progress = p1 as Double
                val imageSize = firstCapture as TopListPromoBookCardImageSize
                val imageWidth = secondCapture as MutableState<Dp>
                // The width only changes when progress is above 1.0. For example, progress 1.5
                // with an image width of 100 sets Dp(150f), and progress 1.0 or below leaves the
                // width as it was.
                if (progress > 1.0) {
                    imageWidth.value = Dp((progress * imageSize.width).toFloat())
                }
            }

            25 -> {
                val lazyGridScope = p1 as LazyGridScope
                val state = firstCapture as LoadState<*>
                val onCategoryClicked = secondCapture as (String) -> Unit
                // The state must be a LoadState.Success holding a CategoryList, or the casts
                // throw. The grid gets one cell per category, and each cell is given its index.
                val size = ((state as LoadState.Success<*>).item as CategoryList).categories.size
                lazyGridScope.items(size) {
                    CategoryItemContent(state, onCategoryClicked, it)
                }
            }

            26 -> {
                p1 as DisposableEffectScope
                val owner = firstCapture as LifecycleOwner
                val onResume = secondCapture as () -> Unit
                // The observer wraps onResume and is added to the owner's lifecycle here. The
                // returned ObserverRemover holds the same owner and observer and becomes the
                // effect's result.
                val observer = Z0_2(onResume, 2)
                owner.lifecycle.addObserver(observer)
                return ObserverRemover(owner, observer, 0)
            }

            27 -> {
                p1 as DisposableEffectScope
                val viewModel = firstCapture as BooksViewModel
                val listState = secondCapture as LazyListState
                // Returns the v0_2 value built from the view model and list state as the effect's
                // result, instead of Unit.
                return v0_2(5, viewModel, listState)
            }

            28 -> {
                val modifier = p1 as Modifier
                val reviewItemClickListener = firstCapture as ReviewItemClickListener
                val review = secondCapture as Review
                // Returns the incoming modifier chained with a click handler that holds the
                // listener and the review.
                return modifier.clickable(
                    onClick = ReviewClickHandler(reviewItemClickListener, review, 2),
                )
            }

            else -> {
                p1 as DisposableEffectScope
                val viewModel = firstCapture as BookListViewModel2
                val listState = secondCapture as LazyListState
                // Has the same shape as case 27 but uses id 6 and BookListViewModel2. This branch
                // also runs for any unmatched caseId.
                return v0_2(6, viewModel, listState)
            }
        }
        return Unit
    }
}
