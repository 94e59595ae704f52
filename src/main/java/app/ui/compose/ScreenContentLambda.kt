/*
 * Replays one of eleven composables when Compose restarts a scope. It works from six untyped
 * argument slots plus the caller's change flags, with caseIndex naming the composable. Four
 * secondary constructors each take one composable's arguments, store them in a slot order of their
 * own and fix the case number. invoke then reads the slots in the order that restores the
 * composable's parameters. A further generic constructor stores its first two arguments swapped,
 * and each branch forces recomposition by setting the low bit of the stored flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import E.z_2
import V.Q0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.ixdarix.ContextMenuViewModel
import app.bookmarks.BookmarksResult
import app.bookmarks.click.BookmarkClickListener
import app.bookmarks2.BookmarksConfig
import app.chapterlist.ChaptersViewModel
import contextmenu.ContextMenuConfig
import app.contextmenu2.ContextMenuComposables
import app.player.PlayerComposables
import app.dispatch3.PlayerActionButtonsClickListener
import app.player.callbacks.PlayerEventCallbacks
import app.player.ui.PlayerComposablesKt
import app.zalvara.ZalvaRaState
import app.zalvara.events.PlayerHintsEventCallbacks
import app.reviews.UserReviewSectionConfig
import app.reviews.UserReviewState
import app.settings.ui.PushSettingsContent
import app.ui.bookmarks.ComposeHelpers
import app.ui.screens.PlayerActionButtonsState
import app.ui2.UiHelpers
import app.util.ViewUtils
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.user_books.SavedBook
import review.ReviewItemClickListener
import ui.likedbooks.ComposeHelpers as LikedBooksComposeHelpers

/**
 * Restart lambda that calls a composable again with its captured arguments;
 * [caseIndex] selects which composable is called.
 */
class ScreenContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val changed: Int,
    val caseIndex: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes case 1 and stores result in slot two and editModeState in slot three. invoke reads
     * them back as scope, editModeState, config, clickListener, result, eventCallbacks, matching
     * this constructor's order.
     */
    constructor(
        scope: z_2,
        editModeState: Q0_2<*>,
        config: BookmarksConfig,
        clickListener: BookmarkClickListener,
        result: BookmarksResult,
        eventCallbacks: PlayerEventCallbacks,
        changed: Int
    ) : this(scope, result, editModeState, clickListener, eventCallbacks, config, changed, 1)

    /**
     * Positional order is slot three, then slot one, then the rest, so a call passing x, y stores
     * x in slot three and y in slot one. Kotlin picks this overload over the primary one whenever
     * the first two arguments are statically Q0_2. Cases 2, 3 and 8 read slot three before slot
     * one, restoring the order given here.
     */
    constructor(
        third: Q0_2<*>,
        first: Q0_2<*>,
        second: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        changed: Int,
        caseIndex: Int
    ) : this(first, second, third, fourth, fifth, sixth, changed, caseIndex)

    /**
     * Fixes case 5. chaptersEnabled moves to slot three and the hint state and both listeners
     * shift to slots four to six. invoke reads them back as modifier, button states, hint state,
     * click listener, hint callbacks, chaptersEnabled.
     */
    constructor(
        modifier: Modifier,
        buttonsStates: PlayerActionButtonsState,
        hintState: ZalvaRaState,
        buttonsClickListener: PlayerActionButtonsClickListener,
        hintsEventCallbacks: PlayerHintsEventCallbacks,
        chaptersEnabled: Q0_2<*>,
        changed: Int
    ) : this(modifier, buttonsStates, chaptersEnabled, hintState, buttonsClickListener, hintsEventCallbacks, changed, 5)

    /**
     * Fixes case 4 and stores selectedSeeds in slot one and recommendationSeeds in slot two.
     * invoke reads slot two first, so the list receives recommendationSeeds before selectedSeeds,
     * as passed here.
     */
    constructor(
        recommendationSeeds: List<*>,
        selectedSeeds: List<*>,
        title: String?,
        subtitle: String?,
        onButtonClick: Function1<*, *>,
        onSeedClick: Function1<*, *>,
        changed: Int
    ) : this(selectedSeeds, recommendationSeeds, title, subtitle, onButtonClick, onSeedClick, changed, 4)

    /**
     * Fixes case 9 and stores the text value in slot two and currentProfile in slot three. invoke
     * swaps them back so ProfileHeader gets state, currentProfile, text value, then the callbacks
     * and config.
     */
    constructor(
        state: UserReviewState,
        currentProfile: Q0_2<*>,
        reviewTextValue: TextFieldValue,
        onTextChanged: Function1<*, *>,
        onInputFocusGained: Function0<*>,
        userReviewSectionConfig: UserReviewSectionConfig,
        changed: Int
    ) : this(state, reviewTextValue, currentProfile, onTextChanged, onInputFocusGained, userReviewSectionConfig, changed, 9)

    /**
     * The Int argument is unused, and changed comes from construction. Slots hold Any?, so each
     * branch casts, and a cast to a generic type checks only the raw class.
     */
    override operator fun invoke(composer: Composer, i: Int) {
        when {
            caseIndex == 0 -> {
                // Slots go through in stored order: modifier, items, edit-mode value, listener,
                // player callbacks, config.
                ComposeHelpers.bookmarkList(
                    first as Modifier,
                    second as List<*>,
                    third as Q0_2<Boolean>,
                    fourth as BookmarkClickListener,
                    fifth as PlayerEventCallbacks,
                    sixth as BookmarksConfig,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 1 -> {
                // Slot order 1, 3, 6, 4, 2, 5 undoes the storage order of the case-1 constructor.
                UiHelpers.ScreenContentSuccess(
                    first as z_2,
                    third as Q0_2<Boolean>,
                    sixth as BookmarksConfig,
                    fourth as BookmarkClickListener,
                    second as BookmarksResult,
                    fifth as PlayerEventCallbacks,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 2 -> {
                // Slots three and one come first, matching an instance built through the swapping
                // constructor.
                PushSettingsContent.GeneralPushSection(
                    third as Q0_2<Boolean>,
                    first as Q0_2<Boolean>,
                    second as (Boolean) -> Unit,
                    fourth as (Boolean) -> Unit,
                    fifth as (Boolean) -> Unit,
                    sixth as Q0_2<Boolean>,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 3 -> {
                // Same swap as case 2. Slot two holds a function that takes a saved book together
                // with a Composer and flags and returns a per-book value.
                LikedBooksComposeHelpers.LikedBooksSection(
                    third as Q0_2<List<SavedBook>>,
                    first as Q0_2<Boolean>,
                    second as (SavedBook, Composer, Int) -> Q0_2<Boolean>,
                    fourth as (SavedBook, Boolean) -> Unit,
                    fifth as () -> Unit,
                    sixth as () -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 4 -> {
                // Reads slot two then slot one, restoring recommendationSeeds then selectedSeeds.
                UiHelpers.RecommendationSeedsList(
                    second as List<*>,
                    first as List<*>,
                    third as String,
                    fourth as String?,
                    fifth as (Boolean) -> Unit,
                    sixth as (Any?) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 5 -> {
                // chaptersEnabled, kept in slot three, is passed last.
                PlayerComposablesKt.PlayerOverlayContent(
                    first as Modifier,
                    second as PlayerActionButtonsState,
                    fourth as ZalvaRaState,
                    fifth as PlayerActionButtonsClickListener,
                    sixth as PlayerHintsEventCallbacks,
                    third as Q0_2<Boolean>,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 6 -> {
                // No dedicated constructor here: slots map in order to view model, book, config
                // and three callbacks.
                ContextMenuComposables.ContextMenuScreen(
                    first as ContextMenuViewModel,
                    second as Book,
                    third as ContextMenuConfig,
                    fourth as (Boolean) -> Unit,
                    fifth as (String) -> Unit,
                    sixth as (Any) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 7 -> {
                // After the view model and listener, slots three to six all go through as
                // Q0_2<Boolean> values.
                PlayerComposables.ChaptersScreen(
                    first as ChaptersViewModel,
                    second as BookmarkClickListener,
                    third as Q0_2<Boolean>,
                    fourth as Q0_2<Boolean>,
                    fifth as Q0_2<Boolean>,
                    sixth as Q0_2<Boolean>,
                    composer,
                    updateChangedFlags(changed or 1)
                )

            }

            caseIndex == 8 -> {
                // Third-then-first order again, matching the swapping constructor.
                ViewUtils.ReviewItem(
                    third as Q0_2<String>,
                    first as Q0_2<String>,
                    second as ReviewItemClickListener,
                    fourth as UserReviewSectionConfig,
                    fifth as Review,
                    sixth as (Review) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            caseIndex == 9 -> {
                // Reads slot three before slot two, undoing the case-9 constructor's swap.
                ViewUtils.ProfileHeader(
                    first as UserReviewState,
                    third as Q0_2<String>,
                    second as TextFieldValue,
                    fourth as (TextFieldValue) -> Unit,
                    fifth as () -> Unit,
                    sixth as UserReviewSectionConfig,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }

            else -> {
                // Any caseIndex above 9 or below 0 lands here. Slots go through unreordered, with
                // slot one cast to String and slot two to a nullable Int.
                ViewUtils.ProfileNameRow(
                    first as String,
                    second as Int?,
                    third as TextFieldValue,
                    fourth as (TextFieldValue) -> Unit,
                    fifth as () -> Unit,
                    sixth as UserReviewSectionConfig,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
