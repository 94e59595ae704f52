/*
 * Each constructor packs one target call's arguments into seven untyped slots, along with a
 * changed mask, and records kind. invoke later casts the slots back and makes that call with the
 * composer. Six constructors fix kind (7, 2, 0, 3, 1 and 6), and two take it from the caller. A
 * constructor's parameter order is the argument order of its branch, while the slot numbers are
 * shuffled, so any change to a constructor or a branch must keep the slot-to-cast mapping in step.
 */
package app.settings.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.analytics.BookListCallbacks
import app.jaldalix.LanguageSettingsData
import app.browse.ui.BookCoverData
import app.browse.ui.showDecoratedContent
import app.bookshelf.BookList
import com.jalvolin.userbooks.db.FollowDao
import app.compose.BannerLayoutScope
import app.compose.ComposeState
import app.compose.ListState
import app.dynamiccontent.DynamicContentViewModel
import app.inbox.PagedContent
import app.inspiration.InspirationPager
import app.inspiration.InspirationViewModel
import app.player.PlayerContent
import signup.SignUpViewModel
import app.signup.SnackbarContent
import app.ui.compose2.mireTorList
import app.ui.support.ActionHeader
import app.util.ViewStateContent
import com.jalvolin.android.signup.CreateAccountBottomSheet

// Restart lambda shared by several composables; `kind` selects which one is re-invoked
// with the captured arguments.
class SectionLambda : Function2<Composer, Int, Unit> {
    /**
     * Chooses the branch in invoke. Values 0 to 8 each have their own branch, and any other value
     * reaches ViewStateContent.
     */
    val kind: Int
    /**
     * What a slot holds depends entirely on kind: in branch 4 this slot is an optional String, and
     * in branch 7 it is a BannerLayoutScope.
     */
    val captured1: Any?
    val captured2: Any?
    val captured3: Any?
    val captured4: Any?
    val captured5: Any?
    val captured6: Any?
    val captured7: Function<*>
    /**
     * Mask given at construction. invoke forwards it with bit 0 set, so a stored 6 reaches the
     * target as 7.
     */
    val changed: Int

    /**
     * Kind 7: parameter n fills slot n, matching the argument order of mireTorList one to one.
     */
    constructor(
        captured1: BannerLayoutScope,
        captured2: NavController,
        captured3: ComposeState<*>,
        captured4: LanguageSettingsData,
        captured5: Function1<*, *>,
        captured6: ComposeState<*>,
        captured7: Function2<*, *, *>,
        changed: Int,
    ) {
        kind = 7
        this.captured1 = captured1
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured4 = captured4
        this.captured5 = captured5
        this.captured6 = captured6
        this.captured7 = captured7
        this.changed = changed
    }

    /**
     * Kind 2: parameters arrive in the order SnackbarContent takes them, so the view model lands
     * in slot 6 and the first String callback in slot 5.
     */
    constructor(
        captured6: SignUpViewModel,
        captured5: Function1<*, *>,
        captured2: Function1<*, *>,
        captured1: Function0<*>,
        captured3: ComposeState<*>,
        captured4: BookListCallbacks,
        captured7: Function0<*>,
        changed: Int,
    ) {
        kind = 2
        this.captured6 = captured6
        this.captured5 = captured5
        this.captured2 = captured2
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured4 = captured4
        this.captured7 = captured7
        this.changed = changed
    }

    /**
     * Kind 0: the three ComposeState values go to slots 3, 6 and 1, and the four Boolean callbacks
     * go to slots 5, 2, 4 and 7. This is the order in which SeriesAndContributorsPushSection takes
     * them.
     */
    constructor(
        captured3: ComposeState<*>,
        captured6: ComposeState<*>,
        captured5: Function1<*, *>,
        captured2: Function1<*, *>,
        captured4: Function1<*, *>,
        captured7: Function1<*, *>,
        captured1: ComposeState<*>,
        changed: Int,
    ) {
        kind = 0
        this.captured3 = captured3
        this.captured6 = captured6
        this.captured5 = captured5
        this.captured2 = captured2
        this.captured4 = captured4
        this.captured7 = captured7
        this.captured1 = captured1
        this.changed = changed
    }

    /**
     * kind comes from the caller, and the slot order fits both branch 8 and the fallback branch.
     * kind must name a branch whose casts accept what is stored here; otherwise the call fails at
     * a cast or later, where the value is used.
     */
    constructor(
        captured3: ComposeState<*>,
        captured6: Any?,
        captured1: Any?,
        captured4: Any?,
        captured7: Function<*>,
        captured5: Function1<*, *>,
        captured2: Function1<*, *>,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.captured3 = captured3
        this.captured6 = captured6
        this.captured1 = captured1
        this.captured4 = captured4
        this.captured7 = captured7
        this.captured5 = captured5
        this.captured2 = captured2
        this.changed = changed
    }

    /**
     * Kind 3: BookCoverData goes to slot 1 and the single no-argument callback to slot 7, matching
     * showDecoratedContent.
     */
    constructor(
        captured1: BookCoverData,
        captured3: ComposeState<*>,
        captured6: ComposeState<*>,
        captured5: Function1<*, *>,
        captured7: Function0<*>,
        captured2: Function1<*, *>,
        captured4: Function1<*, *>,
        changed: Int,
    ) {
        kind = 3
        this.captured1 = captured1
        this.captured3 = captured3
        this.captured6 = captured6
        this.captured5 = captured5
        this.captured7 = captured7
        this.captured2 = captured2
        this.captured4 = captured4
        this.changed = changed
    }

    /**
     * Kind 1: slot 6 holds the CreateAccountBottomSheet on which invoke calls renderContent. The
     * remaining six slots become its arguments, in this parameter order.
     */
    constructor(
        captured6: CreateAccountBottomSheet,
        captured1: BannerLayoutScope,
        captured4: NavController,
        captured3: ComposeState<*>,
        captured5: Function1<*, *>,
        captured2: Function1<*, *>,
        captured7: Function0<*>,
        changed: Int,
    ) {
        kind = 1
        this.captured6 = captured6
        this.captured1 = captured1
        this.captured4 = captured4
        this.captured3 = captured3
        this.captured5 = captured5
        this.captured2 = captured2
        this.captured7 = captured7
        this.changed = changed
    }

    /**
     * kind comes from the caller. Slot 4 is typed as a two-argument function, which matches the
     * casts of branch 4, ActionHeader.
     */
    constructor(
        captured3: Any?,
        captured6: Any?,
        captured1: Any?,
        captured5: Any?,
        captured2: Any?,
        captured4: Function2<*, *, *>,
        captured7: Function<*>,
        changed: Int,
        kind: Int,
    ) {
        this.kind = kind
        this.captured3 = captured3
        this.captured6 = captured6
        this.captured1 = captured1
        this.captured5 = captured5
        this.captured2 = captured2
        this.captured4 = captured4
        this.captured7 = captured7
        this.changed = changed
    }

    /**
     * Kind 6: the BookList sits in slot 6 and the three-argument function in slot 1, which
     * PagedContent receives as its fifth argument.
     */
    constructor(
        captured6: BookList,
        captured5: Function1<*, *>,
        captured2: Function1<*, *>,
        captured3: ComposeState<*>,
        captured1: Function3<*, *, *, *>,
        captured7: Function0<*>,
        captured4: Function1<*, *>,
        changed: Int,
    ) {
        kind = 6
        this.captured6 = captured6
        this.captured5 = captured5
        this.captured2 = captured2
        this.captured3 = captured3
        this.captured1 = captured1
        this.captured7 = captured7
        this.captured4 = captured4
        this.changed = changed
    }

    /**
     * flags is never read. Every branch passes the stored changed mask with its lowest bit set.
     */
    override fun invoke(composer: Composer, flags: Int): Unit {
        // Because of type erasure, casts to generic types such as ComposeState<Boolean> check only
        // the raw class at run time. A slot with the right class but the wrong type argument
        // therefore fails later, where the value is used.
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> SeriesAndContributorsPushSection(captured3 as ComposeState<Boolean>,
                captured6 as ComposeState<Boolean>,
                captured5 as (Boolean) -> Unit,
                captured2 as (Boolean) -> Unit,
                captured4 as (Boolean) -> Unit,
                captured7 as (Boolean) -> Unit,
                captured1 as ComposeState<Boolean>,
                composer,
                changed or 1)

            // Slot 6 is the receiver here rather than an argument, so this branch passes six slots
            // plus the composer.
            1 -> (captured6 as CreateAccountBottomSheet).renderContent(
                captured1 as BannerLayoutScope,
                captured4 as NavController,
                captured3 as ComposeState<Boolean>,
                captured5 as (Boolean) -> Unit,
                captured2 as (Boolean) -> Unit,
                captured7 as () -> Unit,
                composer,
                changed or 1)

            2 -> SnackbarContent(captured6 as SignUpViewModel,
                captured5 as (String) -> Unit,
                captured2 as (String) -> Unit,
                captured1 as () -> Unit,
                captured3 as ComposeState<Boolean>,
                captured4 as BookListCallbacks,
                captured7 as () -> Unit,
                composer,
                changed or 1)

            3 -> showDecoratedContent(captured1 as BookCoverData,
                captured3 as ComposeState<Boolean>,
                captured6 as ComposeState<Boolean>,
                captured5 as (Boolean) -> Unit,
                captured7 as () -> Unit,
                captured2 as (Boolean) -> Unit,
                captured4 as (Boolean) -> Unit,
                composer,
                changed or 1)

            // Both callbacks in slots 4 and 7 are cast to two-argument functions. Slot 4 is
            // already typed that way by the constructor that takes kind.
            4 -> ActionHeader(captured3 as String,
                captured6 as String,
                captured1 as String?,
                captured5 as ListState,
                captured2 as List<app.shelves.BookList>,
                captured4 as (Any?, Any?) -> Unit,
                captured7 as (Any?, Any?) -> Unit,
                composer,
                changed or 1)

            5 -> InspirationPager(captured3 as InspirationViewModel,
                captured6 as DynamicContentViewModel,
                captured1 as FollowDao,
                captured5 as List<Book>,
                captured2 as BookListCallbacks,
                captured4 as (String) -> Unit,
                captured7 as () -> Unit,
                composer,
                changed or 1)

            6 -> PagedContent(captured6 as BookList,
                captured5 as (String) -> Unit,
                captured2 as (String) -> Unit,
                captured3 as ComposeState<Boolean>,
                captured1 as (Any?, Composer, Int) -> ComposeState<Boolean>,
                captured7 as () -> Unit,
                captured4 as (String) -> Unit,
                composer,
                changed or 1)

            7 -> mireTorList(captured1 as BannerLayoutScope,
                captured2 as NavController,
                captured3 as ComposeState<Boolean>,
                captured4 as LanguageSettingsData,
                captured5 as (Boolean) -> Unit,
                captured6 as ComposeState<String?>,
                captured7 as (String, Boolean) -> Unit,
                composer,
                changed or 1)

            // The ComposeState<Int> and both lists come from slots 6, 1 and 4, which the
            // caller-chosen-kind constructor types only as Any?.
            8 -> PlayerContent(captured3 as ComposeState<Boolean>,
                captured6 as ComposeState<Int>,
                captured1 as List<PlaybackSpeed>,
                captured4 as List<SleepTimer>,
                captured7 as (Int, Int, Int) -> Unit,
                captured5 as (Int) -> Unit,
                captured2 as (Boolean) -> Unit,
                composer,
                changed or 1)

            else -> ViewStateContent(captured3 as ComposeState<Boolean>,
                captured6 as () -> Unit,
                captured1 as () -> Unit,
                captured4 as () -> Unit,
                captured7 as () -> Unit,
                captured5 as (String) -> Unit,
                captured2 as (String) -> Unit,
                composer,
                changed or 1)
        }
    }
}
