/*
 * Holds every argument of one book header layout call and replays it whenever Compose invokes this
 * restart lambda with a composer. Each call passes the stored modifier, states and callbacks
 * unchanged to UiHelpers.BookHeaderLayout, with the given composer as parent composition. The
 * changed argument it receives is ignored; all flag words come from values fixed at construction.
 */
package app.bookdetails.sections

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.bookheader.ResultListener
import app.ui.common2.UiHelpers

/**
 * Restart lambda that recomposes [UiHelpers.BookHeaderLayout] with the captured arguments.
 */
class BookDetailsContentLambda(
    private val modifier: Modifier,
    private val clickCallbacks: ResultListener,
    private val isLoadingState: State<*>,
    private val coverDataState: State<*>,
    private val bookDetailsHintStates: State<*>,
    private val actionButtonData: State<*>,
    private val consumeButtonsData: State<*>,
    private val specialStatesSectionDataState: State<*>,
    private val showExtraSpecialStateTopPaddingState: State<*>,
    private val onUpdateClick: (Int) -> Unit,
    private val onListenPreviewClick: (Int) -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // The low bit is forced on in the first flag word before updateChangedFlags, so the
        // replayed header counts as a forced recomposition rather than a skippable one.
        val flags1 = updateChangedFlags(changedFlags or 1)
        // The second flag word gets no forced bit; it only goes through updateChangedFlags.
        val flags2 = updateChangedFlags(changedFlags2)
        UiHelpers.BookHeaderLayout(
            modifier = this.modifier,
            clickCallbacks = this.clickCallbacks,
            isLoadingState = this.isLoadingState,
            coverDataState = this.coverDataState,
            bookDetailsHintStates = this.bookDetailsHintStates,
            actionButtonData = this.actionButtonData,
            consumeButtonsData = this.consumeButtonsData,
            specialStatesSectionDataState = this.specialStatesSectionDataState,
            showExtraSpecialStateTopPaddingState = this.showExtraSpecialStateTopPaddingState,
            onUpdateClick = this.onUpdateClick,
            onListenPreviewClick = this.onListenPreviewClick,
            parentComposition = composer,
            changedFlags = flags1,
            changedFlags2 = flags2,
            defaultFlags = this.defaultFlags
        )
    }
}
