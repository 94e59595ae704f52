/*
 * Packs many unrelated UI callbacks into one Function1 type. Each instance stores an integer case
 * and three captured values, and invoke switches on that case to cast p1 and the captures to the
 * types that case needs. Depending on the case, it builds list or grid content, updates Compose or
 * view state, hands jobs to E_2.y with a scope, or forwards to navigation, storage, notification
 * and autofill helpers. Instances hold no mutable state of their own, so everything a call changes
 * lives in the captured objects.
 */
package app.ui.compose

import B0.Q
import B0.W_2
import F.F_2
import F.h_2
import G.i_2
import J0.k_2
import J0.r_2
import J0.t_2
import P.S_2
import S.b1_2
import V.Q0_2
import V.X_2
import V.Y_2
import ah.D_2
import ah.E_2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.os.StatFs
import android.text.format.Formatter
import androidx.compose.foundation.a_2
import androidx.lifecycle.B_2
import androidx.lifecycle.L_2
import androidx.lifecycle.V_2
import androidx.lifecycle.Z_2
import androidx.lifecycle.r0_2
import app.analytics.AnalyticsEvent
import app.audioplayer4.SaveSkipTimeOffsetContinuation
import app.audioplayer4.SkipTimeData
import app.audioplayer4.SkipTimeSettingsViewModel
import app.background.ViewModelStoreHelper
import app.book.LoadSearchSampleJob
import app.book.ObserverRemover
import app.book.SearchSampleViewModel
import app.miretor.SettingsItemRenderer
import app.drabetro.FilterListLambdas
import app.drabetro.FilterSectionItem
import app.drabetro.LanguageSettingsItem
import app.drabetro.SectionHeaderContent
import app.jaldalix.BookFilter
import app.jaldalix.MireTorSection
import app.jaldalix.LanguageSettingsData
import app.bottomsheet.BottomSheetDismissEvent
import app.bottomsheet.BottomSheetState
import app.bottomsheet.PartialExpandSheetJob
import app.browse.ui.TextStyle
import app.chapterlist.ChapterListDefaults
import app.download.viewmodel.StorageInfo
import app.download3.ReaderMiscCallbacks
import app.download5.DownloadDao
import app.follow.FollowActionData
import app.home.HomeHost
import app.launch.HomeLauncher
import app.links.TitleAndLinkKey
import app.login2.ClearItemsContent
import app.login2.ShowThirdSnackbar
import app.navigation.BookNavigator
import app.navigation.BookStateHolder
import app.notifications.LocalNotificationMessage
import app.player.header.PlayerHeaderClickAction
import app.player.ui.syncDragOffsets
import app.search2.SearchItemsComposable
import app.search2.SearchPopupStyles
import app.ui.bookmarks.ComposeHelpers
import app.ui.chips.RemoveAllFiltersChip
import app.ui.common.ClickAction
import app.ui.support.UiUtils
import app.util.AppUtils2
import app.util.ItemKeys
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.domainmodels.Chapter
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.SearchSample
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.download.DownloadError
import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner
import com.jalvolin.domainmodels.target.Target
import com.jalvolin.downloadmanager.ui.downloadstorage.StorageHeaderFragment
import com.jalvolin.search.SearchFragment
import d0.c
import kotlin.coroutines.Continuation
import kotlin.math.roundToInt
import m.j_2
import o0.G_2
import signup.ShowSheetEffect

// Shared class for many small lambdas; caseIndex selects which body runs.
class ComposeLambda : Function1<Any?, Any?> {
    /**
     * Set once at construction. Values 0 to 28 select a named branch in invoke, and any other
     * value, negative ones included, falls to the else branch.
     */
    val caseIndex: Int
    /**
     * The three captures are untyped and each case casts them, so a wrong type throws
     * ClassCastException only when invoke runs, not when the object is built.
     */
    val capture1: Any?
    val capture2: Any?
    val capture3: Any?

    // 23
    constructor(capture1: D.l_2, capture2: D_2, capture3: S_2) {
        // This constructor fixes caseIndex itself and stores its arguments in the order given,
        // which matches how case 23 reads capture1, capture2 and capture3.
        caseIndex = 23
        this.capture1 = capture1
        this.capture2 = capture2
        this.capture3 = capture3
    }

    // All other cases
    constructor(capture1: Any?, capture2: Any?, capture3: Any?, caseIndex: Int) {
        // The first two arguments are swapped: the first lands in capture2 and the second in
        // capture1. For example, ComposeLambda(a, b, c, 7) reads a as previousSearches and b as
        // onClickItem, so callers must pass arguments in this swapped order for each case's casts
        // to hold.
        this.caseIndex = caseIndex
        this.capture2 = capture1
        this.capture1 = capture2
        this.capture3 = capture3
    }

    /**
     * Most cases return Unit, but cases 14, 15, 23 and 28 return the value of their last call, so
     * callers of those cases receive that result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // p1 must be an Int. The index and both captured states go into
                // PageLoadSuspendLambda, which E_2.y receives together with the captured scope.
                val index = p1 as Int
                val coroutineScope = capture2 as D_2
                val listState = capture1 as F_2
                val highlightIndex = capture3 as Y_2
                E_2.y(coroutineScope, null, 0, PageLoadSuspendLambda(listState, index, highlightIndex, null), 3)
                Unit
            }

            1 -> {
                val scope = capture2 as D_2
                val snackbarHostState = capture1 as b1_2
                val context = capture3 as Context
                // p1 is ignored here, and only the captured host state and context reach
                // ShowThirdSnackbar.
                E_2.y(scope, null, 0, ShowThirdSnackbar(snackbarHostState, context, null), 3)
                Unit
            }

            2 -> {
                val text = p1 as String
                val scope = capture2 as D_2
                val snackbarIndefiniteHostState = capture1 as b1_2
                val snackbarIndefiniteIsShowingState = capture3 as V.S_2<*>
                // The incoming text is the only per-call input, and both states come from the
                // captures.
                E_2.y(
                    scope,
                    null,
                    0,
                    ShowSheetEffect(snackbarIndefiniteHostState, snackbarIndefiniteIsShowingState, text, null),
                    3
                )
                Unit
            }

            3 -> {
                val bitmap = p1 as Bitmap
                val localNotificationMessage = capture2 as LocalNotificationMessage
                val context = capture1 as Context
                val notificationBuilder = capture3 as androidx.core.app.D_2
                // The bitmap from p1 and the message's content text are combined with the captured
                // builder in a single showNotification call.
                ComposeHelpers.showNotification(
                    context,
                    localNotificationMessage.content.text,
                    2131952253,
                    notificationBuilder,
                    bitmap
                )
                Unit
            }

            4 -> {
                val gridScope = p1 as i_2
                val books = capture2 as List<*>
                val bookInteractionState = capture1 as Function3<*, *, *, *>
                val saveOrRemoveBook = capture3 as Function2<*, *, *>
                // The title item is added before the per-book cells, so it always comes first, and
                // with an empty list it is the only item added.
                i_2.T(gridScope, ReaderMiscCallbacks(26), TextStyle.title, 5)
                val size = books.size
                val contentType = W_2(7, books)
                // Both captured callbacks are handed to the renderer rather than called here.
                val renderer = SettingsItemRenderer(books, bookInteractionState, saveOrRemoveBook, 1)
                gridScope.U(size, null, null, contentType, c(1229287273, true, renderer))
                Unit
            }

            5 -> {
                val storageInfo = p1 as StorageInfo
                val fragment = capture2 as StorageHeaderFragment
                val booksLabel = capture1 as String
                val spaceLeftLabel = capture3 as String
                val downloadedSize = Formatter.formatShortFileSize(fragment.context, storageInfo.downloadedSpace)
                // binding!! throws if the fragment's binding is null, so this case must only run
                // while the fragment's view binding exists.
                fragment.binding!!.downloadedSpaceText.text = downloadedSize
                val freeSpace = storageInfo.freeSpace
                // At 250 MB or less, a fixed string replaces the formatted free space
                val spaceLeft = if (freeSpace <= 250000000L) {
                    fragment.getString(2131952043)
                } else {
                    Formatter.formatShortFileSize(fragment.context, freeSpace)
                }
                // For example, a freeSpace of 200,000,000 shows the fixed string, while
                // 300,000,000 is formatted through Formatter.
                fragment.binding!!.freeSpaceText.text = spaceLeft
                // The downloaded percentage drives secondaryProgress, not the primary progress.
                fragment.binding!!.storageProgress.secondaryProgress = storageInfo.downloadedPercent
                val root = fragment.binding!!.downloadStorageHeaderRoot
                // The content description reuses the downloadedSize and spaceLeft strings shown on
                // screen, each paired with one of the captured labels.
                AppUtils2.setSafeContentDescription(root, booksLabel, downloadedSize, spaceLeftLabel, spaceLeft)
                Unit
            }

            6 -> {
                val downloadedFilesTotalSize = capture2 as V_2<*>
                val storageInfoData = capture3 as Z_2<Any?>
                // Nothing is published while the total downloaded size is still null.
                val value = downloadedFilesTotalSize.value as Long?
                if (value != null) {
                    val availableBytes = StatFs(Environment.getDataDirectory().absolutePath).availableBytes
                    // freeSpace is clamped at zero, but total below adds the unclamped
                    // availableBytes.
                    val freeSpace = Math.max(0L, availableBytes)
                    val total = value + availableBytes
                    // For example, 1,000,000 downloaded and 3,000,000 available give a total of
                    // 4,000,000 and a percent of 25. If total were zero, the float division yields
                    // NaN, which toInt turns into 0.
                    val percent = (value.toFloat() / total * 100).toInt()
                    // Arguments are positional: percent first, then free space, then the
                    // downloaded total.
                    storageInfoData.value = StorageInfo(percent, freeSpace, value)
                }
                Unit
            }

            7 -> {
                val listScope = p1 as h_2
                val previousSearches = capture2 as List<*>
                val onClickItem = capture1 as Function1<*, *>
                val onClickClearItems = capture3 as Function0<*>
                // Items are appended in order: this leading item, one per previous search, then
                // the clear-items item, so the clear action is always last.
                h_2.T(listScope, null, SearchPopupStyles.POPUP_EXIT, 3)
                val size = previousSearches.size
                val contentType = W_2(8, previousSearches)
                val searchItems = SearchItemsComposable(0, onClickItem, previousSearches)
                listScope.U(size, null, contentType, c(-1091073711, true, searchItems))
                val clearItems = ClearItemsContent(onClickClearItems, 1)
                h_2.T(listScope, null, c(-1005621874, true, clearItems), 3)
                Unit
            }

            8 -> {
                val graphicsLayer = p1 as G_2
                val scaleAnimation90to100 = capture2 as Q0_2<*>
                val scaleAnimation85to100 = capture1 as Q0_2<*>
                val animatedAlphaBottomLayerBox = capture3 as Q0_2<*>
                // All three animated values are read on each call and converted from Number to
                // Float before reaching the layer.
                graphicsLayer.h((scaleAnimation90to100.value as Number).toFloat())
                graphicsLayer.i((scaleAnimation85to100.value as Number).toFloat())
                graphicsLayer.b((animatedAlphaBottomLayerBox.value as Number).toFloat())
                Unit
            }

            9 -> {
                val listScope = p1 as h_2
                val alertDialogItems = capture2 as List<*>
                val onDialogClicked = capture1 as Function1<*, *>
                val appDialogItems = capture3 as List<*>
                // Both sections share one click callback, and the alert section is always added
                // before the page-turn section.
                UiUtils.addSectionItems(listScope, "Alert Dialogs", alertDialogItems, onDialogClicked)
                UiUtils.addSectionItems(listScope, "Pageturn Dialogs", appDialogItems, onDialogClicked)
                Unit
            }

            10 -> {
                val semantics = p1 as k_2
                val textWithLink = capture2 as TitleAndLinkKey
                val onClick = capture1 as Function1<*, *>
                t_2.l(semantics, 0)
                // DispatchingAction is built from onClick, the list held in capture3, the link key
                // and 8.
                t_2.h(semantics, DispatchingAction(onClick, capture3 as List<*>, textWithLink, 8))
                // The link's text is applied last, after the two calls above.
                t_2.i(semantics, textWithLink.text)
                Unit
            }

            11 -> {
                val placementScope = p1 as Q
                val first = capture2 as B0.S_2?
                if (first != null) {
                    // The first placeable sits at the origin.
                    Q.g(placementScope, first, 0, 0)
                }
                val second = capture1 as B0.S_2?
                if (second != null) {
                    // For example, a first.b of 100 and a second.b of 41 place second at x 80,
                    // because 41 / 2 is 20 in integer division. With no first, x becomes -20.
                    Q.g(placementScope, second, (first?.b ?: 0) - second.b / 2, 0)
                }
                val third = capture3 as B0.S_2?
                if (third != null) {
                    // third uses the same horizontal rule as second and is offset vertically by
                    // second.c_2, or by 0 when second is absent.
                    Q.g(placementScope, third, (first?.b ?: 0) - third.b / 2, second?.c_2 ?: 0)
                }
                Unit
            }

            12 -> {
                val listScope = p1 as h_2
                val categories = capture2 as List<*>
                val onCategoryClicked = capture3 as Function2<*, *, *>
                val size = categories.size
                val contentType = W_2(14, categories)
                // capture1 must be a String here, and it travels to the renderer together with the
                // list and the callback.
                val renderer = SettingsItemRenderer(categories, capture1 as String, onCategoryClicked, 2)
                listScope.U(size, null, contentType, c(-632812321, true, renderer))
                Unit
            }

            13 -> {
                val hasFocus = p1 as Boolean
                val autofillNode = capture3 as j0.g_2
                val onFocusChanged = capture2 as Function1<Any?, Any?>?
                onFocusChanged?.invoke(hasFocus)
                val autofill = capture1 as j0.c?
                if (autofill != null) {
                    val id = autofillNode.d
                    if (hasFocus) {
                        val androidAutofill = autofill as j0.a_2
                        // Gaining focus before autofillNode.b is set throws this exception, while
                        // losing focus needs no bounds.
                        val boundingBox = autofillNode.b
                            ?: throw IllegalStateException("requestAutofill called before onChildPositioned()")
                        // Bounds are rounded with roundToInt, so 10.5 becomes 11 and 10.4 becomes
                        // 10.
                        val rect = Rect(
                            boundingBox.a.roundToInt(),
                            boundingBox.b.roundToInt(),
                            boundingBox.c_2.roundToInt(),
                            boundingBox.d.roundToInt()
                        )
                        // The enter and exit notifications both use the id read from
                        // autofillNode.d, so they refer to the same node.
                        androidAutofill.c.notifyViewEntered(androidAutofill.a, id, rect)
                    } else {
                        val androidAutofill = autofill as j0.a_2
                        androidAutofill.c.notifyViewExited(androidAutofill.a, id)
                    }
                }
                Unit
            }

            14 -> {
                val continuation = p1 as Continuation<Any?>
                val downloadDao = capture2 as DownloadDao
                // The result of setDownloadError is returned as is rather than replaced with Unit,
                // so the caller sees whatever the call produces for this continuation.
                DownloadDao.setDownloadError(downloadDao, capture1 as String, capture3 as DownloadError, continuation)
            }

            15 -> {
                val lifecycleOwner = capture2 as L_2
                val targetEvent = capture1 as B_2
                val onEvent = capture3 as Function0<*>
                // p1 is unused here. The observer is built from the target event and the callback,
                // then added to the owner's lifecycle before anything is returned.
                val observer = androidx.lifecycle.E_2(2, targetEvent, onEvent)
                lifecycleOwner.lifecycle.a(observer)
                // The returned ObserverRemover holds the same owner and observer that were just
                // registered.
                ObserverRemover(lifecycleOwner, observer, 1)
            }

            16 -> {
                val event = p1 as BottomSheetDismissEvent
                val coroutineScope = capture2 as D_2
                val dismissEvent = capture1 as V.S_2<Any?>
                val bottomSheetState = capture3 as BottomSheetState
                // The event is written to dismissEvent before E_2.y is called with the
                // partial-expand job.
                dismissEvent.value = event
                E_2.y(coroutineScope, null, 0, PartialExpandSheetJob(bottomSheetState, null), 3)
                Unit
            }

            17 -> {
                val target = p1 as Target
                val clickHelper = capture2 as BookStateHolder
                val activity = capture1 as j_2
                val banner = capture3 as DynamicBanner
                val trackingId = banner.trackingId
                (clickHelper as BookNavigator).handleBanner(activity, target, trackingId)
                Unit
            }

            18 -> {
                val searchSample = p1 as SearchSample
                val clickHelper = capture2 as BookStateHolder
                val activity = capture1 as j_2
                val searchSampleViewModel = capture3 as SearchSampleViewModel
                val type = searchSample.type
                val id = searchSample.id
                val bookNavigator = clickHelper as BookNavigator
                // The analytics event is tracked before any tab switch, launch or load.
                val eventProperties = LinkedHashMap<String, Any>()
                eventProperties["entity_type"] = type
                eventProperties["entity_id"] = id
                eventProperties["schema_version"] = 2
                bookNavigator.eventTracker.track(AnalyticsEvent("select_search_sample", eventProperties))
                // A HomeHost is then cast to HomeTabBarActivity, which throws for any other
                // HomeHost.
                val homeHost = activity as? HomeHost
                if (homeHost != null) {
                    val homeTabBarActivity = homeHost as HomeTabBarActivity
                    val binding = homeTabBarActivity.binding!!
                    val selectedBinding = homeTabBarActivity.binding!!
                    val selectedTabPosition = selectedBinding.tabLayout.selectedTabPosition
                    val selectedTab = binding.tabLayout.e(selectedTabPosition)
                    // If there is no tab at the selected position, fragment is null and the search
                    // tab gets selected.
                    val fragment = if (selectedTab != null) homeTabBarActivity.fragmentForTab(selectedTab) else null
                    // Switch to the search tab unless it is already showing
                    if ((fragment as? SearchFragment) == null) {
                        val searchBinding = homeTabBarActivity.binding!!
                        val searchTabIndex = homeTabBarActivity.tabTags().indexOf(SearchFragment.TAG)
                        // If SearchFragment.TAG is not among tabTags, indexOf gives -1 and that
                        // index is passed to e. A null tab skips the selection.
                        val searchTab = searchBinding.tabLayout.e(searchTabIndex)
                        searchTab?.a()
                    }
                } else {
                    // An activity that is not a HomeHost starts the home screen instead of
                    // switching tabs.
                    HomeLauncher.start(activity)
                }
                val value = searchSample.value
                val searchLink = searchSample.searchLink
                // The sample load runs on both paths, after navigation, on the scope taken from
                // r0_2.n(searchSampleViewModel).
                E_2.y(
                    r0_2.n(searchSampleViewModel),
                    null,
                    0,
                    LoadSearchSampleJob(searchSampleViewModel, value, searchLink, null),
                    3
                )
                Unit
            }

            19 -> {
                val skipTime = p1 as Int
                val skipTimeData = capture2 as Q0_2<*>
                val viewModel = capture1 as SkipTimeSettingsViewModel
                val direction = capture3 as AudioPlayerSkipTime.Direction
                val data = skipTimeData.value as SkipTimeData?
                if (data != null) {
                    // If skipTime is not among the options, indexOf yields -1, and that -1 is
                    // still handed to the save job.
                    val optionIndex = data.skipTimeListOptions.indexOf(skipTime)
                    E_2.y(r0_2.n(viewModel), null, 0, SaveSkipTimeOffsetContinuation(viewModel, optionIndex, null), 3)
                }
                // The selection is applied whether or not skipTimeData held a value, always with
                // false.
                viewModel.selectSkipTime(AudioPlayerSkipTime(skipTime, direction), false)
                Unit
            }

            20 -> {
                val actionData = p1 as FollowActionData
                val toggleFollowContributor = capture2 as Function1<Any?, Any?>
                val followerCount = capture1 as V.S_2<Any?>
                val followActionData = capture3 as FollowActionData
                // The toggle runs before the local follower count changes.
                toggleFollowContributor.invoke(actionData)
                val count = followerCount.value as Int?
                if (count != null) {
                    var newCount = count
                    // The direction comes from the captured followActionData, not from actionData
                    // in p1. For example, a count of 10 becomes 9 when isFollowing is true, and 11
                    // when it is false or null.
                    if (followActionData.isFollowing.value == true) {
                        newCount--
                    } else {
                        newCount++
                    }
                    // A null count leaves the state untouched.
                    followerCount.value = newCount
                }
                Unit
            }

            21 -> {
                val listScope = p1 as h_2
                val chapters = capture2 as Chapters
                val createChapterListItemState = capture1 as Function3<*, *, *, *>
                val clickListener = capture3 as ViewModelStoreHelper
                // The styles item is added before the one item per chapter.
                h_2.T(listScope, null, ChapterListDefaults.styles, 3)
                val items: List<Chapter> = chapters.items
                val size = items.size
                val contentType = W_2(22, items)
                val renderer = SettingsItemRenderer(items, createChapterListItemState, clickListener, 4)
                listScope.U(size, null, contentType, c(-632812321, true, renderer))
                Unit
            }

            22 -> {
                val imageResult = p1 as n4.h_2
                val imageRatio = capture2 as X_2
                val imageWidthState = capture1 as V.S_2<*>
                val imageHeightState = capture3 as V.S_2<*>
                val result = imageResult.b
                // The loaded result's intrinsic width and height are passed along with the ratio
                // and both size states.
                syncDragOffsets(
                    result.a.intrinsicWidth,
                    result.a.intrinsicHeight,
                    imageRatio,
                    imageWidthState,
                    imageHeightState
                )
                Unit
            }

            23 -> {
                val modifier = p1 as i0.l_2
                val interactionSource = capture1 as D.l_2
                val coroutineScope = capture2 as D_2
                val scaffoldState = capture3 as S_2
                // The value from a_2.d is returned instead of Unit, carrying the header click
                // action built from the scope and the scaffold state.
                a_2.d(
                    modifier,
                    interactionSource,
                    null,
                    false,
                    null,
                    PlayerHeaderClickAction(5, coroutineScope, scaffoldState),
                    28
                )
            }

            24 -> {
                val semantics = p1 as k_2
                val bookFilter = capture2 as BookFilter
                val selectedA11y = capture1 as String
                val notSelectedA11y = capture3 as String
                // Unselected filters get notSelectedA11y, and selected ones get selectedA11y.
                val description = if (!bookFilter.isSelected) notSelectedA11y else selectedA11y
                r_2.c.a(semantics, description)
                Unit
            }

            25 -> {
                val selected = p1 as Boolean
                val onItemClick = capture2 as Function2<Any?, Any?, Any?>
                val bookFilter = capture1 as BookFilter
                val mireTor = capture3 as MireTorSection
                // The new selection from p1 is applied through BookFilter.withSelected, and the
                // result is passed with its captured section.
                onItemClick.invoke(BookFilter.withSelected(bookFilter, selected), mireTor)
                Unit
            }

            26 -> {
                val listScope = p1 as h_2
                val selectedFilters = capture2 as List<*>
                val onRemoveSelectedFiltersClicked = capture1 as Function2<*, *, *>
                val onRemoveAllSelectedFiltersClicked = capture3 as Function0<*>
                // Each pair must hold a String key and a BookFilter, and any other shape throws
                // ClassCastException.
                for (pair in selectedFilters as List<Pair<*, *>>) {
                    val key = pair.first as String
                    val bookFilter = pair.second as BookFilter
                    // Item keys combine the key with the filter value, so two selections with the
                    // same key and value would produce the same item key.
                    val itemKey = ItemKeys.formatLabel(key, bookFilter.value)
                    val chip = BookmarkScreenLambda(bookFilter, onRemoveSelectedFiltersClicked, key, 9)
                    h_2.T(listScope, itemKey, c(-811984662, true, chip), 2)
                }
                val removeAll = RemoveAllFiltersChip(9, selectedFilters, onRemoveAllSelectedFiltersClicked)
                // The remove-all chip always comes after the filter chips and uses the fixed key
                // "label", even when no filters are selected.
                h_2.T(listScope, "label", c(1287563443, true, removeAll), 2)
                Unit
            }

            27 -> {
                val listScope = p1 as h_2
                val selectedAggregation = capture2 as MireTorSection
                val languageSettingsData = capture1 as LanguageSettingsData
                val onBookFilterClicked = capture3 as Function2<*, *, *>
                // Items go in this order: section header, one row per filter, the optional
                // language settings, then the footer.
                val header = SectionHeaderContent(selectedAggregation, 1)
                h_2.T(listScope, null, c(-16427012, true, header), 3)
                val key = selectedAggregation.displayName
                for (item in selectedAggregation.mireTor as Iterable<*>) {
                    val bookFilter = item as BookFilter
                    val itemKey = ItemKeys.formatLabel(key, bookFilter.value)
                    val row = FilterSectionItem(bookFilter, selectedAggregation, onBookFilterClicked, 1)
                    h_2.T(listScope, itemKey, c(2098126362, true, row), 2)
                }
                // Language settings appear only when the flag is set and displayName equals
                // "language" exactly, so other sections never get them.
                if (languageSettingsData.showLanguageSettings && key == "language") {
                    val languageSettings = LanguageSettingsItem(languageSettingsData, 1)
                    h_2.T(listScope, null, c(-2087062121, true, languageSettings), 3)
                }
                h_2.T(listScope, null, FilterListLambdas.footer, 3)
                Unit
            }

            28 -> {
                val modifier = p1 as i0.l_2
                val selectedFilters = capture2 as List<*>
                val interactionSource = capture1 as D.l_2
                val onRemoveAllSelectedFiltersClicked = capture3 as Function0<*>
                // The fourth argument is true only with two or more selected filters: 0 or 1 gives
                // false, and 2 gives true. The a_2.d result is returned instead of Unit.
                a_2.d(
                    modifier,
                    interactionSource,
                    null,
                    selectedFilters.size > 1,
                    null,
                    ClickAction(onRemoveAllSelectedFiltersClicked, 17),
                    24
                )
            }

            else -> {
                // This branch runs for caseIndex 29 and for any other value not matched above.
                val gridScope = p1 as i_2
                val defaultButtonItems = capture2 as List<*>
                val onStartSleepTimer = capture1 as Function3<*, *, *, *>
                val rowHeight = capture3 as Y_2
                val size = defaultButtonItems.size
                val contentType = W_2(24, defaultButtonItems)
                // rowHeight and onStartSleepTimer only go to the renderer, and nothing is invoked
                // here.
                val renderer = SettingsItemRenderer(defaultButtonItems, onStartSleepTimer, rowHeight, 6)
                gridScope.U(size, null, null, contentType, c(699646206, true, renderer))
                Unit
            }
        }
    }
}
