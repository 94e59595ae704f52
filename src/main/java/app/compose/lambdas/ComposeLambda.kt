/*
 * Stores four untyped values plus a changed mask and, when called with a Composer, casts those
 * values to the parameters of one of thirty composables and calls it. The integer delegate picks
 * the composable: 0 through 28 each map to one named call, and every other value falls to the
 * final bucketSections call. The four value slots carry no types, so each branch decides which
 * slot feeds which parameter. The same slot can be a callback in one branch and a view model or
 * state holder in another. A caller must pair the delegate with slot contents that fit that
 * branch, because a mismatch only shows up as a cast failure when invoke runs.
 */
package app.compose.lambdas

import E.z_2
import F.F_2
import V.S_2
import V.X_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import app.alertdialog.DialogLabels
import app.analytics.BookListCallbacks
import app.audioplayer4.SkipTimeSettingsViewModel
import app.audioplayer4.SkipTimeSheet
import app.background.ViewModelStoreHelper
import app.book.PromoViewModel
import app.book.SeriesPromoItem
import app.book.card.BadgeState
import app.book.card.BookCardDecorationData
import app.book.card.BookCardRatingState
import app.ixdarix.ContextMenuData
import app.bookcard.CaptionText
import app.bookdetails.sections.HintsSection
import app.bookdetails.sections.UiBadgesSectionData
import app.jaldalix.BookFilter
import app.jaldalix.MireTorSection
import app.jaldalix.LanguageSettingsData
import app.bookheader.DetailsCard
import app.bookheader.ResultListener
import app.bookmarks2.BookmarksViewModel
import app.category.CategoryGridContent
import app.chapterlist.ChapterList
import app.common.RecommendationSeedsSection
import contextmenu.ContextMenuConfig
import app.contextmenu2.ContextMenuSections
import app.dispatch3.UiComponents
import app.dispatch3.addBookmarkDialog
import app.download.editions.downloadEditionsSection
import app.dynamiccontent2.renderSeriesPromo
import app.finish.PlayerActionDelegate
import app.follow.FollowViewModel
import app.navigation.BookStateHolder
import app.onboarding.OnboardingContent
import app.onboarding.OnboardingType
import app.player.ui.ChapterListSection
import app.player.ui.PlayerCoverImage
import app.player3.PlayerSliderStates
import app.reviewprompt.CrossfadeContent
import app.reviewprompt.ReviewPromptState
import app.ui.TooltipContainer
import app.ui.bookmarks.chipWithLabel
import app.ui.common3.ListContent
import app.ui.compose2.bucketRow
import app.ui.compose2.bucketSections
import app.ui.compose2.filterBottomSheet
import app.ui.support.DialogContent
import app.ui.support.DialogTestContent
import app.ui.util.InterestsScreen
import app.ui.util2.contentWithTitle
import app.util.ButtonRow
import app.util.ReviewSection
import app.util.SecondaryActionBar
import app.viewmodel.ReviewVariant
import com.jalvolin.common.ui.dialogs.DialogType
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.RecommendationSeeds
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import com.jalvolin.domainmodels.dynamiccontent.DynamicContentItem
import com.jalvolin.domainmodels.dynamiccontent.SeriesPromo
import com.jalvolin.domainmodels.state.LoadState
import media.browser.WrapperHolder
import ui.signin.GoogleSignInButton

// Restart lambda: re-invokes the composable selected by [delegate] with the captured arguments.
class ComposeLambda : (Composer, Int) -> Unit {
    /**
     * Read only by the when in invoke: 0 to 28 select named branches, and any other value,
     * negative or above 28, runs the bucketSections branch.
     */
    val delegate: Int
    /**
     * name, age, isStudent and greet are untyped slots whose meaning depends on delegate. For
     * example, name is the onTooltipClicked callback in branch 0, a ResultListener in branch 11
     * and a ViewModelStoreHelper in branch 21. The changed field is never cast; every branch
     * forwards it as the flags for its composable.
     */
    val name: Any?
    val age: Any?
    val isStudent: Any?
    val greet: Any?
    val changed: Int

    /**
     * All four constructors assign the same six fields and differ only in parameter order and
     * declared types, which keeps their signatures distinct. The order only decides which
     * positional argument lands in which slot. This one takes name first as a nullable () -> Unit
     * and age as any Function. So ComposeLambda(f, g, a, b, 0, 25) stores f in name and g in age,
     * matching branch 25, where name is onShowAuthToken and age is onShowRefreshToken.
     */
    constructor(name: (() -> Unit)?, age: Function<*>?, isStudent: Any?, greet: Any?, changed: Int, delegate: Int) {
        this.delegate = delegate
        this.name = name
        this.age = age
        this.isStudent = isStudent
        this.greet = greet
        this.changed = changed
    }

    /**
     * Takes age first and name second, with greet typed as a Function. For branch 1,
     * ComposeLambda(viewModel, onDismiss, onBookmarkCreated, showLoginDialog, 0, 1) puts the view
     * model in age, onDismiss in name, onBookmarkCreated in isStudent and showLoginDialog in
     * greet, which is exactly the split that branch casts.
     */
    constructor(age: Any?, name: (() -> Unit)?, isStudent: Any?, greet: Function<*>?, changed: Int, delegate: Int) {
        this.delegate = delegate
        this.age = age
        this.name = name
        this.isStudent = isStudent
        this.greet = greet
        this.changed = changed
    }

    /**
     * Puts name third, between isStudent and greet, with greet typed as a Function. Branch 20 fits
     * this order: view model in age, direction in isStudent, the onBackPressed callback in name
     * and the one-argument isScrolling callback in greet.
     */
    constructor(age: Any?, isStudent: Any?, name: Any?, greet: Function<*>?, changed: Int, delegate: Int) {
        this.delegate = delegate
        this.age = age
        this.isStudent = isStudent
        this.name = name
        this.greet = greet
        this.changed = changed
    }

    /**
     * Puts name last and types all four slots as Any?, so it accepts values with no function type.
     * An example is branch 12, whose three strings go to age, isStudent and greet and whose click
     * callback goes to name, in that positional order.
     */
    constructor(age: Any?, isStudent: Any?, greet: Any?, name: Any?, changed: Int, delegate: Int) {
        this.delegate = delegate
        this.age = age
        this.isStudent = isStudent
        this.greet = greet
        this.name = name
        this.changed = changed
    }

    /**
     * Every branch forwards the stored changed mask with bit 0 set, passed through
     * updateChangedFlags. For changed = 6 (binary 110) the callee receives updateChangedFlags(7).
     * Casts check only the erased class or interface, so as State<*>, as List<*> or as (Any?) ->
     * Unit pass for any State, any List or any one-argument function. A slot holding the wrong
     * kind of object throws at its cast before the composable is called.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Only delegate picks the branch; the slot contents are never inspected beforehand.
        // Pairing a delegate with slots built for another branch therefore fails at the first
        // mismatched cast rather than being detected up front.
        when (delegate) {
            // content must be a three-parameter function; the cast verifies that arity but not the
            // argument types. The click callback comes from name.
            0 -> {
                val anchor = age as UiComponents
                val tooltipStyle = isStudent as TooltipStyle
                val content = greet as (Any?, Any?, Any?) -> Unit
                val onTooltipClicked = name as () -> Unit
                TooltipContainer(
                    anchor = anchor,
                    tooltipStyle = tooltipStyle,
                    content = content,
                    onTooltipClicked = onTooltipClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // All three callbacks are no-argument functions, so swapping name, isStudent or greet
            // would still pass the casts. Only the slot order decides which action each one runs.
            1 -> {
                val viewModel = age as BookmarksViewModel
                val onDismiss = name as () -> Unit
                val onBookmarkCreated = isStudent as () -> Unit
                val showLoginDialog = greet as () -> Unit
                addBookmarkDialog(
                    viewModel,
                    onDismiss,
                    onBookmarkCreated,
                    showLoginDialog,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // name holds the no-argument dismiss callback, while age and greet hold one-argument
            // callbacks and isStudent holds the list of links.
            2 -> {
                val onDismiss = name as () -> Unit
                val onActionClicked = age as (Any?) -> Unit
                val tocLinks = isStudent as List<*>
                val onTocLinkClicked = greet as (Any?) -> Unit
                contentWithTitle(
                    onDismiss = onDismiss,
                    onActionClicked = onActionClicked,
                    tocLinks = tocLinks,
                    onTocLinkClicked = onTocLinkClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // The compound-button callback, passed last, is read from name, while the audiobook
            // and ebook callbacks come from isStudent and greet.
            3 -> {
                val downloadEditionsViewState = age as State<*>
                val onAudioBookButtonClicked = isStudent as (Any?) -> Unit
                val onEbookButtonClicked = greet as (Any?) -> Unit
                val onCompoundButtonClicked = name as (Any?) -> Unit
                downloadEditionsSection(
                    downloadEditionsViewState,
                    onAudioBookButtonClicked,
                    onEbookButtonClicked,
                    onCompoundButtonClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // Branches 4 and 6 share one slot layout: the first value in age, a BookListCallbacks
            // tracker in isStudent, then name and greet as no-argument callbacks passed in that
            // order.
            4 -> {
                val type = age as OnboardingType
                val tracker = isStudent as BookListCallbacks
                val onShowOnboarding = name as () -> Unit
                val onDismissDialog = greet as () -> Unit
                OnboardingContent(
                    type,
                    tracker,
                    onShowOnboarding,
                    onDismissDialog,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // name supplies the no-argument hint callback and greet the one-argument click
            // callback; the State cast does not check what the state holds.
            5 -> {
                val bookDetailsHintStates = age as State<*>
                val onClickHint = name as () -> Unit
                val uiBadgesSectionData = isStudent as UiBadgesSectionData
                val onClick = greet as (Any?) -> Unit
                HintsSection(
                    bookDetailsHintStates,
                    onClickHint,
                    uiBadgesSectionData,
                    onClick,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            6 -> {
                val variant = age as ReviewVariant
                val tracker = isStudent as BookListCallbacks
                val onCloseClicked = name as () -> Unit
                val onDoneClicked = greet as () -> Unit
                InterestsScreen(
                    variant,
                    tracker,
                    onCloseClicked,
                    onDoneClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // The clear-all callback, passed last, comes from name; greet carries the one-argument
            // item click.
            7 -> {
                val previousSearches = age as List<*>
                val state = isStudent as F_2
                val onClickItem = greet as (Any?) -> Unit
                val onClickClearItems = name as () -> Unit
                ListContent(previousSearches, state, onClickItem, onClickClearItems, composer, updateChangedFlags(changed or 1))
            }
            // name supplies onCancel, the only no-argument callback here, and content must take
            // three arguments.
            8 -> {
                val onCredential = age as (Any?) -> Unit
                val onError = isStudent as (Any?) -> Unit
                val onCancel = name as () -> Unit
                val content = greet as (Any?, Any?, Any?) -> Unit
                GoogleSignInButton(onCredential, onError, onCancel, content, composer, updateChangedFlags(changed or 1))
            }
            // greet feeds the primary button and name the secondary one; both must be one-argument
            // functions.
            9 -> {
                val type = age as DialogType
                val dialogContent = isStudent as DialogLabels
                val onPrimaryButtonClicked = greet as (Any?) -> Unit
                val onSecondaryButtonClicked = name as (Any?) -> Unit
                DialogContent(type, dialogContent, onPrimaryButtonClicked, onSecondaryButtonClicked, composer, updateChangedFlags(changed or 1))
            }
            // name holds the toolbar callback and greet the second list; the two List casts accept
            // any list regardless of element type.
            10 -> {
                val onToolbarClick = name as () -> Unit
                val onDialogClicked = age as (Any?) -> Unit
                val customDialogItems = isStudent as List<*>
                val alertDialogItems = greet as List<*>
                DialogTestContent(onToolbarClick, onDialogClicked, customDialogItems, alertDialogItems, composer, updateChangedFlags(changed or 1))
            }
            // Three State slots are passed through unchanged, and name must be a ResultListener
            // for the click callbacks.
            11 -> {
                val coverDataState = age as State<*>
                val bookDetailsHintStates = isStudent as State<*>
                val actionButtonData = greet as State<*>
                val clickCallbacks = name as ResultListener
                DetailsCard(
                    coverDataState,
                    bookDetailsHintStates,
                    actionButtonData,
                    clickCallbacks,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // All three strings are cast to non-null String, so a null in age, isStudent or greet
            // throws here instead of reaching chipWithLabel.
            12 -> {
                val currentValue = age as String
                val displayText = isStudent as String
                val contentDescription = greet as String
                val onItemClick = name as () -> Unit
                chipWithLabel(
                    currentValue,
                    displayText,
                    contentDescription,
                    onItemClick,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // Only greet and name are cast to nullable types, so the badge and rating may be null;
            // age and isStudent must be set.
            13 -> {
                val ratingScope = age as z_2
                val decorationData = isStudent as BookCardDecorationData
                CaptionText(ratingScope, decorationData, greet as BadgeState?, name as BookCardRatingState?, composer, updateChangedFlags(changed or 1))
            }
            // isStudent must be a LoadState; the retry callback, passed last, comes from name.
            14 -> {
                val screenOrientationState = age as State<*>
                val categoryResult = isStudent as LoadState
                val onCategoryClicked = greet as (Any?) -> Unit
                val onRetryClicked = name as () -> Unit
                CategoryGridContent(
                    screenOrientationState,
                    categoryResult,
                    onCategoryClicked,
                    onRetryClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // isStudent and greet are cast to nullable Series and String, so a missing series or
            // text reaches SeriesPromoItem as null. age and name must be non-null.
            15 -> {
                val isFollowingSeriesState = age as State<*>
                val handleClickEvent = name as (Any?) -> Unit
                SeriesPromoItem(isFollowingSeriesState, isStudent as SeriesPromo.Series?, greet as String?, handleClickEvent, composer, updateChangedFlags(changed or 1))
            }
            // name is the thumbs-up callback and greet, passed last, the ReviewPromptState.
            16 -> {
                val onClickThumbsUp = name as () -> Unit
                val onClickThumbsDown = age as () -> Unit
                val onClickGiveFeedback = isStudent as () -> Unit
                val reviewPromptVariant = greet as ReviewPromptState
                CrossfadeContent(
                    onClickThumbsUp,
                    onClickThumbsDown,
                    onClickGiveFeedback,
                    reviewPromptVariant,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // The click callback in name must take two arguments, and greet must be a
            // ContextMenuConfig.
            17 -> {
                val sectionStates = age as List<*>
                val contextMenuData = isStudent as ContextMenuData
                val config = greet as ContextMenuConfig
                val onClick = name as (Any?, Any?) -> Unit
                ContextMenuSections(
                    sectionStates,
                    contextMenuData,
                    config,
                    onClick,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // name carries a BookStateHolder, the same role it plays in branch 19.
            18 -> {
                val recommendationsSeeds = age as RecommendationSeeds
                val seededRecommendationViewModel = isStudent as PromoViewModel
                val item = greet as DynamicContentItem
                val clickHelper = name as BookStateHolder
                RecommendationSeedsSection(
                    recommendationsSeeds,
                    seededRecommendationViewModel,
                    item,
                    clickHelper,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // greet may be null since it is cast to String?; the view model, promo and holder must
            // be non-null.
            19 -> {
                val followViewModel = age as FollowViewModel
                val seriesPromo = isStudent as SeriesPromo
                val clickHelper = name as BookStateHolder
                renderSeriesPromo(
                    followViewModel,
                    seriesPromo,
                    greet as String?,
                    clickHelper,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            20 -> {
                val viewModel = age as SkipTimeSettingsViewModel
                val direction = isStudent as AudioPlayerSkipTime.Direction
                val onBackPressed = name as () -> Unit
                val isScrolling = greet as (Any?) -> Unit
                SkipTimeSheet(
                    viewModel,
                    direction,
                    onBackPressed,
                    isScrolling,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // All three State slots are cast to State<*>, so a state of the wrong value type
            // passes here and only fails where ChapterListSection reads it.
            21 -> {
                val chaptersHeaderDataState = age as State<*>
                val activeChapterTimeState = isStudent as State<*>
                val isExpandedState = greet as State<*>
                val clickListener = name as ViewModelStoreHelper
                ChapterListSection(
                    chaptersHeaderDataState,
                    activeChapterTimeState,
                    isExpandedState,
                    clickListener,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // The item-state factory must be a three-argument function; its return type is not
            // checked by the cast.
            22 -> {
                val chapters = age as Chapters
                val listState = isStudent as F_2
                val clickListener = name as ViewModelStoreHelper
                val createChapterListItemState = greet as (Any?, Any?, Any?) -> Any?
                ChapterList(
                    chapters,
                    listState,
                    clickListener,
                    createChapterListItemState,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // Width comes from greet and height from name, both cast to the same type. Storing
            // them the other way round passes every cast but swaps the two values passed to
            // PlayerCoverImage.
            23 -> {
                val headerMetadataState = age as State<*>
                val imageRatio = isStudent as X_2
                val imageWidthState = greet as S_2
                val imageHeightState = name as S_2
                PlayerCoverImage(headerMetadataState, imageRatio, imageWidthState, imageHeightState, composer, updateChangedFlags(changed or 1))
            }
            // Slots alternate state and callback: age and greet are states, and isStudent and name
            // are their one-argument change callbacks.
            24 -> {
                val useNewSleepTimerState = age as State<*>
                val onSleepTimerStateChanged = isStudent as (Any?) -> Unit
                val useShortAutoPauseCountdownState = greet as State<*>
                val onUseShortAutoPauseCountdownChanged = name as (Any?) -> Unit
                ButtonRow(
                    useNewSleepTimerState,
                    onSleepTimerStateChanged,
                    useShortAutoPauseCountdownState,
                    onUseShortAutoPauseCountdownChanged,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // All four slots are no-argument callbacks, so any permutation passes the casts. Only
            // the slot order decides which token action each button triggers.
            25 -> {
                val onShowAuthToken = name as () -> Unit
                val onShowRefreshToken = age as () -> Unit
                val onDestroyAuthToken = isStudent as () -> Unit
                val onDestroyRefreshToken = greet as () -> Unit
                SecondaryActionBar(
                    onShowAuthToken,
                    onShowRefreshToken,
                    onDestroyAuthToken,
                    onDestroyRefreshToken,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // greet must be a one-argument function and name a WrapperHolder; the other two slots
            // are typed objects.
            26 -> {
                val playerSliderStates = age as PlayerSliderStates
                val sliderActionHandler = isStudent as PlayerActionDelegate
                val sliderCoordinates = greet as (Any?) -> Unit
                val talkBackSliderActions = name as WrapperHolder
                ReviewSection(
                    playerSliderStates,
                    sliderActionHandler,
                    sliderCoordinates,
                    talkBackSliderActions,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // name must be a two-argument callback for the filter clicks, and greet a one-argument
            // callback for the show-more action.
            27 -> {
                val mireTorInfoState = age as State<*>
                val languageSettingsData = isStudent as LanguageSettingsData
                val onShowMoreFiltersClicked = greet as (Any?) -> Unit
                val onBookFilterClicked = name as (Any?, Any?) -> Unit
                filterBottomSheet(
                    mireTorInfoState,
                    languageSettingsData,
                    onShowMoreFiltersClicked,
                    onBookFilterClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
            // age must be the LazyItemScope of the item being composed, and name supplies the
            // two-argument item click callback.
            28 -> {
                val itemScope = age as LazyItemScope
                val bookFilter = isStudent as BookFilter
                val mireTor = greet as MireTorSection
                val onItemClick = name as (Any?, Any?) -> Unit
                bucketRow(itemScope, bookFilter, mireTor, onItemClick, composer, updateChangedFlags(changed or 1))
            }
            else -> {
                // Reached for delegate 29 and for every other value outside 0 to 28. name holds
                // the no-argument remove-all callback, and greet holds the two-argument remove
                // callback.
                val selectedFiltersScope = age as z_2
                val mireTorDataState = isStudent as State<*>
                val onRemoveSelectedFiltersClicked = greet as (Any?, Any?) -> Unit
                val onRemoveAllSelectedFiltersClicked = name as () -> Unit
                bucketSections(
                    selectedFiltersScope,
                    mireTorDataState,
                    onRemoveSelectedFiltersClicked,
                    onRemoveAllSelectedFiltersClicked,
                    composer,
                    updateChangedFlags(changed or 1),
                )
            }
        }
    }
}
