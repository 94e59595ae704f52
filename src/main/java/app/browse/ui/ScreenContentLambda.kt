/*
 * Holds five untyped argument slots, two Int flag words and a case number, and on invoke calls one
 * of fourteen screen or card composables. Each call gets the slots, the Composer taken from p1 and
 * flags rebuilt through Compose's updateChangedFlags. The secondary constructors either fix the
 * case number (6, 9, 5 or 13) or take it as a parameter, and they place their typed parameters
 * into the five slots; the primary constructor leaves both to the caller. Each branch casts the
 * slots to the types its target expects, so a slot of the wrong type for the chosen case fails
 * with ClassCastException at invoke, not at construction.
 */
package app.browse.ui

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import app.bookheader.ResultListener
import app.bookdetails.header.BookDetailsHeader
import app.booklist5.BookListViewModel2
import com.jalvolin.myhistory.BookClickListener
import app.booklist.ui.ItemsScreen
import app.book.card.BookComposables
import app.book.card.ShowDownloadError
import app.chapterlist.ChapterComposables
import app.chapterlist.ChapterListItemData
import com.jalvolin.domainmodels.Chapter
import app.ui.util2.UiUtils
import app.contextmenu.ContextMenuViewModel
import contributor.ContributorViewModel
import contributor.contributorScreen
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import app.dynamiccontent.DynamicContentViewModel
import app.follow.FollowViewModel
import com.jalvolin.userbooks.db.FollowDao
import app.inspiration.InspirationComposables
import app.inspiration.InspirationViewModel
import report.ReportFooter
import app.util.UiHelpers
import review.ReviewTextField
import app.reviews.ReviewViewModel
import app.reviews.ReviewsViewModel
import app.search2.SearchViewModel
import app.ui.common3.ComposeHelpers
import app.book.SeriesPromoComposables
import com.jalvolin.dynamiccontent.ui.compose.SeriesPromoData
import app.analytics.BookListCallbacks
import app.ui.compose2.ComposeUiHelpers

/**
 * Re-invokes a screen composable with its captured arguments on recomposition;
 * [caseIndex] selects the screen.
 */
class ScreenContentLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val fifthArg: Any?,
    val changedFlags: Int,
    val defaultsFlags: Int,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any> {

    /**
     * Builds case 6 (TabLayout). The leading Int is stored in changedFlags, but case 6 passes it
     * as an ordinary first argument, while defaultsFlags supplies the flags that get ORed with 1
     * for the composer call.
     */
    constructor(
        changedFlags: Int,
        firstArg: List<*>,
        secondArg: MutableState<*>,
        thirdArg: Function2<*, *, *>,
        fourthArg: State<*>,
        fifthArg: Function0<*>,
        defaultsFlags: Int,
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, changedFlags, defaultsFlags, 6)

    /**
     * Used for cases 11 and 12, chosen by the caseIndex parameter; both branches read thirdArg as
     * ReviewsViewModel and fourthArg as BookListCallbacks. secondArg stays Any? because case 11
     * casts it to ReviewViewModel and case 12 casts it to a no-argument function. As in case 6,
     * the leading Int becomes a plain argument and defaultsFlags carries the composer flags.
     */
    constructor(
        changedFlags: Int,
        fourthArg: BookListCallbacks,
        fifthArg: Function0<*>,
        firstArg: Function0<*>,
        secondArg: Any?,
        thirdArg: ReviewsViewModel,
        defaultsFlags: Int,
        caseIndex: Int,
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, changedFlags, defaultsFlags, caseIndex)

    /**
     * Builds case 9. fifthArg is listed first because contributorScreen takes the callback before
     * the view models, and the branch passes it in that same leading position.
     */
    constructor(
        fifthArg: Function0<*>,
        firstArg: ContributorViewModel,
        secondArg: FollowViewModel,
        thirdArg: DynamicContentViewModel,
        fourthArg: DynamicContentNavigation,
        changedFlags: Int,
        defaultsFlags: Int,
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, changedFlags, defaultsFlags, 9)

    /**
     * Builds case 5. The FollowDao goes into secondArg and the navigation into thirdArg, and the
     * branch passes fourthArg before thirdArg, so InspirationRoute receives them in the order
     * listed here.
     */
    constructor(
        firstArg: InspirationViewModel,
        secondArg: FollowDao,
        fourthArg: BookListCallbacks,
        thirdArg: DynamicContentNavigation,
        fifthArg: DynamicContentViewModel,
        changedFlags: Int,
        defaultsFlags: Int,
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, changedFlags, defaultsFlags, 5)

    /**
     * Builds case 13. No numbered branch matches 13, so it reaches the else branch (ReportFooter),
     * as does any caseIndex outside 0 to 12. That branch passes fifthArg before fourthArg,
     * matching the parameter order here.
     */
    constructor(
        firstArg: Modifier,
        secondArg: androidx.lifecycle.L_2,
        thirdArg: Function1<*, *>,
        fifthArg: Function0<*>,
        fourthArg: Function0<*>,
        changedFlags: Int,
        defaultsFlags: Int,
    ) : this(firstArg, secondArg, thirdArg, fourthArg, fifthArg, changedFlags, defaultsFlags, 13)

    /**
     * p1 must be the Composer for the re-run call; p2 is never read. Always returns Unit after the
     * chosen composable returns.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        when (caseIndex) {
            0 -> {
                val composer1 = p1 as Composer
                // ORs in the lowest bit before updateChangedFlags; for example, changedFlags 6
                // (0b110) becomes 7 (0b111). Every branch except 6, 11 and 12 repeats this step on
                // changedFlags, and passes defaultsFlags through unchanged as the last argument.
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                DalroRelRoute(
                    firstArg as DalroRelViewModel,
                    secondArg as ContextMenuViewModel,
                    thirdArg as s3.B_2,
                    fourthArg as BookListCallbacks,
                    fifthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            1 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                ComposeHelpers.SearchResults(
                    firstArg as SearchViewModel,
                    secondArg as F.F_2,
                    thirdArg as (Any?) -> Unit,
                    fourthArg as (Any?, Any?) -> Unit,
                    fifthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            2 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // The three State slots are cast only to State<*>, so the types of the values they
                // hold are not checked here.
                BookDetailsHeader.header(
                    firstArg as Modifier,
                    secondArg as State<*>,
                    thirdArg as State<*>,
                    fourthArg as State<*>,
                    fifthArg as ResultListener,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            3 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // A null fourthArg passes the Int? cast, but secondArg must be a non-null String,
                // or the cast fails.
                BookComposables.StatusRow(
                    firstArg as Modifier,
                    secondArg as String,
                    thirdArg as UiUtils,
                    fourthArg as Int?,
                    fifthArg as ShowDownloadError,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            4 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // The function cast checks only that fifthArg is a one-argument function; its
                // parameter type is erased.
                SeriesPromoComposables.FollowSeriesCard(
                    firstArg as Modifier,
                    secondArg as State<*>,
                    thirdArg as SeriesPromoData,
                    fourthArg as i0.d_2,
                    fifthArg as (Any?) -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            5 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                InspirationComposables.InspirationRoute(
                    firstArg as InspirationViewModel,
                    secondArg as FollowDao,
                    fourthArg as BookListCallbacks,
                    thirdArg as DynamicContentNavigation,
                    fifthArg as DynamicContentViewModel,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            6 -> {
                val composer1 = p1 as Composer
                // Here defaultsFlags, not changedFlags, is ORed with 1 and becomes the composer
                // flags. changedFlags goes to TabLayout as its first argument, and no separate
                // defaults word is passed.
                val changedFlags1 = updateChangedFlags(defaultsFlags or 0x1)
                InspirationComposables.TabLayout(
                    changedFlags,
                    firstArg as List<*>,
                    secondArg as MutableState<*>,
                    thirdArg as (Any?, Any?) -> Unit,
                    fourthArg as State<*>,
                    fifthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                )
                return Unit
            }
            7 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // firstArg must be a non-null String, while secondArg may be null.
                ReviewTextField(
                    firstArg as String,
                    secondArg as Int?,
                    thirdArg as TextFieldValue,
                    fourthArg as (Any?) -> Unit,
                    fifthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            8 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // The Modifier is read from fifthArg here, while the other branches that take one
                // read it from firstArg.
                ItemsScreen(
                    firstArg as BookListViewModel2,
                    secondArg as PaddingValues,
                    thirdArg as BookClickListener,
                    fourthArg as BookListCallbacks,
                    fifthArg as Modifier,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            9 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                contributorScreen(
                    fifthArg as () -> Unit,
                    firstArg as ContributorViewModel,
                    secondArg as FollowViewModel,
                    thirdArg as DynamicContentViewModel,
                    fourthArg as DynamicContentNavigation,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            10 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // secondArg must be an Android Context; no other branch reads one.
                ChapterComposables.ChapterListItem(
                    firstArg as Modifier,
                    secondArg as Context,
                    thirdArg as Chapter,
                    fourthArg as ChapterListItemData,
                    fifthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
            11 -> {
                val composer1 = p1 as Composer
                // Uses the same flag handling as case 6: the stored changedFlags becomes the first
                // argument, and defaultsFlags supplies the composer flags.
                val changedFlags1 = updateChangedFlags(defaultsFlags or 0x1)
                ComposeUiHelpers.userReviewScreen(
                    changedFlags,
                    fourthArg as BookListCallbacks,
                    fifthArg as () -> Unit,
                    firstArg as () -> Unit,
                    secondArg as ReviewViewModel,
                    thirdArg as ReviewsViewModel,
                    composer1,
                    changedFlags1,
                )
                return Unit
            }
            12 -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(defaultsFlags or 0x1)
                // Differs from case 11 only in its target and in reading secondArg as a function
                // rather than a ReviewViewModel.
                UiHelpers.ScreenWithViewModel(
                    changedFlags,
                    fourthArg as BookListCallbacks,
                    fifthArg as () -> Unit,
                    firstArg as () -> Unit,
                    secondArg as () -> Unit,
                    thirdArg as ReviewsViewModel,
                    composer1,
                    changedFlags1,
                )
                return Unit
            }
            else -> {
                val composer1 = p1 as Composer
                val changedFlags1 = updateChangedFlags(changedFlags or 0x1)
                // Reached for 13 and for any other value outside 0 to 12, including negative case
                // numbers.
                ReportFooter(
                    firstArg as Modifier,
                    secondArg as androidx.lifecycle.L_2,
                    thirdArg as (Any?) -> Unit,
                    fifthArg as () -> Unit,
                    fourthArg as () -> Unit,
                    composer1,
                    changedFlags1,
                    defaultsFlags,
                )
                return Unit
            }
        }
    }
}
