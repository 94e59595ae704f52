/*
 * Implements one Function1 whose body is chosen by the integer variant, so a single class serves
 * as the callback for several screens: bookmark and book lists, a banner link click, the
 * account-creation navigation graph, inbox item clicks, series promo clicks and a contributor
 * header. The six captured slots are untyped, and each branch casts them back to the types it
 * expects, so the slot order used at construction must match the casts in invoke. The three
 * secondary constructors fix that order for variants 2, 3 and 4, while the other variants are
 * built through the primary constructor. Any variant outside 0 to 5 falls through to the
 * contributor branch.
 */
package app.ui.compose

import Qg.q_2
import V.Q0_2
import V.S_2
import V.Y_2
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraphBuilder
import app.analytics.schemaVersionedEvent
import app.appnavigation.AppNavigator
import signup.ComposeHomeButtonLambda
import signup.ComposeRouteLambda
import app.audioplayer.inject.ConsentRouteLambda
import app.background.ViewModelStoreHelper
import app.banner.TargetTypeMapping
import app.booklist.compose.BookListItemContent
import app.booklist.compose.ItemIndexMapper
import app.bookmarks2.BookmarksConfig
import app.books.keys.BookKeyLambda
import app.books.removal.BookClickListener
import app.click.ClickHelper
import app.click.DefaultClickHelper
import app.contenttype.ContentTypeLambda
import app.contributor.ContributorViewModel
import app.contributor.compose.ContributorHeaderLambda
import app.dispatch3.CrashReportTask
import app.dynamiccontent.DynamicContentNavigation
import app.dynamiccontent.DynamicContentViewModel
import app.follow.FollowViewModel
import app.inbox.EditModeEnabled
import app.intents.dynamicContentIntent
import app.lists.IndexKeyLambda
import app.loadstate.loadStateItem
import app.navigation.TargetLinkNavigation
import app.popup.showTargetPopup
import app.book.FollowSeries
import app.seriespromo.OpenSeries
import app.seriespromo.SeriesPromoClickCallbacks
import app.tracking.Tracker
import app.tracking.TrackingEvent
import app.weblink.OpenWeblinkLambda
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.domainmodels.Follow
import com.jalvolin.domainmodels.contributor.ContributorResult
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.inbox.InboxItem
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.domainmodels.target.Target
import app.util.b_2
import java.util.LinkedHashMap
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch
import m.j_2
import s3.B_2

/**
 * Lambda shared by several screens; [variant] selects which body runs and
 * [first] to [sixth] hold the captured values of that body.
 */
class ScreenLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val variant: Int
) : Function1<Any?, Unit> {

    /**
     * Stores snackbarIndefiniteIsShowingState in third and showSnackbarIndefinite in fourth,
     * swapping their parameter order. Branch 2 of invoke reads them back from those slots, so both
     * sides must change together.
     */
    constructor(
        sheet: CreateAccountBottomSheet,
        showSnackbar: Function1<*, *>,
        showSnackbarIndefinite: Function1<*, *>,
        hideSnackbar: Function0<*>,
        snackbarIndefiniteIsShowingState: Q0_2,
        navController: B_2
    ) : this(sheet, showSnackbar, snackbarIndefiniteIsShowingState, showSnackbarIndefinite, hideSnackbar, navController, 2)

    /**
     * Puts clickListener in second and editModeState in third, the reverse of the parameter order,
     * which matches the casts in branch 3.
     */
    constructor(
        books: List<*>,
        editModeState: Q0_2,
        clickListener: BookClickListener,
        onSubscribeToCheckBoxState: q_2,
        onSubscribeToDecorationState: q_2,
        a11yRemoveFromMyBooks: String
    ) : this(books, clickListener, editModeState, onSubscribeToCheckBoxState, onSubscribeToDecorationState, a11yRemoveFromMyBooks, 3)

    /**
     * Moves inboxEditModeState to third and shifts the two callbacks and the tracker into fourth
     * through sixth. Branch 4 casts these slots in that layout.
     */
    constructor(
        activity: j_2,
        targetLinkNavigation: TargetLinkNavigation,
        toggleInboxItemForDeletion: Function1<*, *>,
        setItemAsClicked: Function1<*, *>,
        tracker: Tracker,
        inboxEditModeState: Q0_2
    ) : this(activity, targetLinkNavigation, inboxEditModeState, toggleInboxItemForDeletion, setItemAsClicked, tracker, 4)

    /**
     * Every cast below is unchecked at construction, so a slot holding the wrong type fails with
     * ClassCastException only when invoke runs for that variant.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (variant) {
            // Branch 0 receives a LazyListScope and adds one row per bookmark.
            0 -> {
                val scope = arg as LazyListScope
                val bookmarks = first as List<*>
                val highlightIndex = second as Y_2
                val deleteUserBookmarksEditModeState = third as Q0_2
                val clickListener = fourth as ViewModelStoreHelper
                val eventCallbacks = fifth as CrashReportTask
                val config = sixth as BookmarksConfig
                // Keys come from IndexKeyLambda wrapping BookmarkKeyLambda over the list, and
                // content types come from ContentTypeLambda. Each row is drawn by
                // BookmarkListItemLambda, which receives all six captured values.
                val bookmarkKey = BookmarkKeyLambda(0)
                val size = bookmarks.size
                val key = IndexKeyLambda(11, bookmarkKey, bookmarks)
                val contentType = ContentTypeLambda(1, bookmarks)
                val itemContent = BookmarkListItemLambda(
                    bookmarks,
                    highlightIndex,
                    deleteUserBookmarksEditModeState,
                    clickListener,
                    eventCallbacks,
                    config
                )
                // With an empty bookmark list the size is 0, so no rows are added.
                scope.items(size, key, contentType, ComposableLambdaImpl(-1091073711, true, itemContent))
            }
            // Branch 1 handles a banner link click; arg is the clicked Target and may be null.
            1 -> {
                val target = arg as Target?
                val tracker = first as Tracker
                val dynamicBanner = second as DynamicBanner
                val bannerToShareState = third as S_2
                val onClickScrollToLastItem = fourth as Function0<*>
                val clickHelper = fifth as ClickHelper
                val activity = sixth as j_2
                val type = target?.type
                // A null target type yields -1 and so reaches the else branch. Otherwise the
                // type's ordinal is looked up in the switch map, and only mapped values 1 and 2
                // get their own handling.
                val index = if (type == null) {
                    -1
                } else {
                    TargetTypeMapping.`$SwitchMap$com$jalvolin$domainmodels$target$Target$TargetType`[type.ordinal]
                }
                when (index) {
                    // Case 1 sends open_banner_link with the banner tracking id, the link tracking
                    // id and schema_version 3, then stores the banner in bannerToShareState
                    // instead of navigating.
                    1 -> {
                        val bannerTrackingId = dynamicBanner.trackingId
                        val linkTrackingId = target?.trackingId ?: ""
                        // LinkedHashMap keeps the keys in insertion order in the event payload.
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["banner_tracking_id"] = bannerTrackingId
                        map["link_tracking_id"] = linkTrackingId
                        map["schema_version"] = 3
                        tracker.track(TrackingEvent("open_banner_link", map))
                        bannerToShareState.value = dynamicBanner
                    }
                    2 -> {
                        val bannerTrackingId = dynamicBanner.trackingId
                        val linkTrackingId = target?.trackingId ?: ""
                        val map: MutableMap<String, Any> = LinkedHashMap()
                        map["banner_tracking_id"] = bannerTrackingId
                        map["link_tracking_id"] = linkTrackingId
                        map["schema_version"] = 3
                        tracker.track(TrackingEvent("open_banner_link", map))
                        // Case 2 sends the same event as case 1 and then calls
                        // onClickScrollToLastItem.
                        onClickScrollToLastItem.invoke()
                    }
                    else -> {
                        // Every other case, including a null target, goes to
                        // DefaultClickHelper.onTargetClick with the banner tracking id. The cast
                        // fails if clickHelper is any other ClickHelper implementation.
                        val bannerTrackingId = dynamicBanner.trackingId
                        (clickHelper as DefaultClickHelper).onTargetClick(activity, target, bannerTrackingId)
                    }
                }
            }
            // Branch 2 receives a NavGraphBuilder and passes three route names to b_2.A, each with
            // its content wrapped in a ComposableLambdaImpl.
            2 -> {
                val navGraphBuilder = arg as NavGraphBuilder
                val sheet = first as CreateAccountBottomSheet
                val showSnackbar = second as Function1<*, *>
                val showSnackbarIndefinite = fourth as Function1<*, *>
                val hideSnackbar = fifth as Function0<*>
                val snackbarIndefiniteIsShowingState = third as Q0_2
                val navController = sixth as B_2
                // Only the consent route's content gets the snackbar callbacks, their showing
                // state and the navController. The email route gets sheet and showSnackbar, and
                // the account-created route gets only sheet.
                val consentContent = ConsentRouteLambda(
                    sheet,
                    showSnackbar,
                    showSnackbarIndefinite,
                    hideSnackbar,
                    snackbarIndefiniteIsShowingState,
                    navController
                )
                b_2.A(
                    navGraphBuilder,
                    "consent_screen_route",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(1518406891, true, consentContent),
                    126
                )
                val emailContent = ComposeRouteLambda(0, sheet, showSnackbar)
                b_2.A(
                    navGraphBuilder,
                    "email_screen_route",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(1205329684, true, emailContent),
                    126
                )
                val accountCreatedContent = ComposeHomeButtonLambda(sheet, 0)
                b_2.A(
                    navGraphBuilder,
                    "account_created_screen_route",
                    null,
                    null,
                    null,
                    null,
                    ComposableLambdaImpl(1978371635, true, accountCreatedContent),
                    126
                )
            }
            // Branch 3 adds one header item with the fixed key -666, drawn by BooksHeaderLambda,
            // and then one row per book.
            3 -> {
                val scope = arg as LazyListScope
                val books = first as List<*>
                val editModeState = third as Q0_2
                val clickListener = second as BookClickListener
                val onSubscribeToCheckBoxState = fourth as q_2
                val onSubscribeToDecorationState = fifth as q_2
                val a11yRemoveFromMyBooks = sixth as String
                val headerKey = -666
                val headerContent = BooksHeaderLambda(books, editModeState, clickListener, 3)
                scope.item(key = headerKey, content = ComposableLambdaImpl(2078768064, true, headerContent))
                val bookKey = BookKeyLambda(4)
                val size = books.size
                // Row keys come from ItemIndexMapper over BookKeyLambda and the list. Row content
                // gets both q_2 values, the click listener and the accessibility string, but not
                // editModeState, which only the header receives.
                val key = ItemIndexMapper(1, bookKey, books)
                val contentType = ContentTypeLambda(19, books)
                val itemContent = BookListItemContent(
                    books,
                    onSubscribeToCheckBoxState,
                    onSubscribeToDecorationState,
                    clickListener,
                    a11yRemoveFromMyBooks
                )
                scope.items(size, key, contentType, ComposableLambdaImpl(-632812321, true, itemContent))
            }
            // Branch 4 handles a click on an inbox item.
            4 -> {
                val inboxItem = arg as InboxItem
                val activity = first as j_2
                val targetLinkNavigation = second as TargetLinkNavigation
                val toggleInboxItemForDeletion = fourth as Function1<InboxItem, *>
                val setItemAsClicked = fifth as Function1<InboxItem, *>
                val tracker = sixth as Tracker
                val inboxEditModeState = third as Q0_2
                // In edit mode a click only toggles the item for deletion, with no tracking, no
                // clicked mark and no navigation.
                if (inboxEditModeState.value is EditModeEnabled) {
                    toggleInboxItemForDeletion.invoke(inboxItem)
                } else {
                    val target = inboxItem.target
                    // Outside edit mode, an item without a target does nothing.
                    if (target != null) {
                        val trackingId = target.trackingId
                        val map = LinkedHashMap<String, Any>()
                        // tracking_id is added only when the target has one.
                        if (trackingId != null) {
                            map["tracking_id"] = trackingId
                        }
                        tracker.track(schemaVersionedEvent(2, map, "schema_version", "open_inbox_item", map))
                        // The item is marked clicked after tracking and before any navigation.
                        // This happens for every target type, including types that have no branch
                        // below.
                        setItemAsClicked.invoke(inboxItem)
                        when (target.type) {
                            Target.TargetType.Popup -> {
                                val supportFragmentManager = activity.supportFragmentManager
                                showTargetPopup(supportFragmentManager, target)
                            }
                            Target.TargetType.Weblink -> {
                                // The weblink is opened in a coroutine launched on the activity's
                                // lifecycleScope rather than inline.
                                activity.lifecycleScope.launch(
                                    block = OpenWeblinkLambda(targetLinkNavigation, target, activity, null)
                                )
                            }
                            Target.TargetType.Deeplink -> {
                                target.trackingId
                                targetLinkNavigation.openDeeplink(target, activity)
                            }
                            // BookList and ShareUrl targets open through targetLinkNavigation.
                            // Other types are tracked and marked clicked but open nothing.
                            Target.TargetType.BookList -> targetLinkNavigation.openBookList(target, activity)
                            Target.TargetType.ShareUrl -> targetLinkNavigation.openShareUrl(target, activity)
                            else -> {}
                        }
                    }
                }
            }
            // Branch 5 handles series promo callbacks. FollowSeries uses only the first three
            // slots, while OpenSeries also reads fourth, fifth and sixth.
            5 -> {
                val seriesPromoClickCallbacks = arg as SeriesPromoClickCallbacks
                val clickHelper = first as ClickHelper
                val activity = second as j_2
                val followViewModel = third as FollowViewModel
                val seriesUrl = fourth as String
                when (seriesPromoClickCallbacks) {
                    is FollowSeries -> {
                        val defaultClickHelper = clickHelper as DefaultClickHelper
                        val followActionData = seriesPromoClickCallbacks.followActionData
                        // Following needs a logged-in session. Otherwise the login screen is
                        // opened through AppNavigator and the follow state is not toggled.
                        if (defaultClickHelper.accountState.session.isLoggedIn()) {
                            followViewModel.toggleFollow(followActionData, Follow.Type.Series)
                        } else {
                            (defaultClickHelper.navigator as AppNavigator).openLogin(activity)
                        }
                    }
                    // OpenSeries is matched by equality, not by type.
                    OpenSeries -> {
                        val series = fifth as SeriesPromo.Series
                        val name = series.name
                        val imageUrl = series.imageUrl
                        val id = series.id
                        val defaultClickHelper = clickHelper as DefaultClickHelper
                        val map = LinkedHashMap<String, Any>()
                        map["series_id"] = id
                        // sixth may be null; in that case tracking_id is left out, while series_id
                        // is always sent.
                        val trackingId = sixth as String?
                        if (trackingId != null) {
                            map["tracking_id"] = trackingId
                        }
                        val event = schemaVersionedEvent(2, map, "schema_version", "open_series", map)
                        defaultClickHelper.tracker.track(event)
                        // The intent is started only after the event is tracked, and it is built
                        // from seriesUrl in fourth plus the series name and image URL.
                        activity.startActivity(dynamicContentIntent(activity, seriesUrl, name, imageUrl))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // The default branch runs for any variant other than 0 to 5. It adds a contributor
                // header item without a key, then a load-state item.
                val scope = arg as LazyListScope
                val contributorResult = second as ContributorResult
                val contributor = fourth as Contributor
                val dynamicContentNavigation = sixth as DynamicContentNavigation
                val headerContent = ContributorHeaderLambda(
                    contributorResult,
                    third as DynamicContentViewModel,
                    contributor,
                    fifth as FollowViewModel,
                    dynamicContentNavigation,
                    4
                )
                scope.item(content = ComposableLambdaImpl(704505775, true, headerContent))
                // The load state is read once, when invoke runs, from ContributorViewModel's
                // loadState value and passed to loadStateItem.
                loadStateItem(scope, (first as ContributorViewModel).loadState.value as LoadState)
            }
        }
    }
}
