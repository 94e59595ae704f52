/*
 * Stores the arguments for either a toggle switch or a sort-and-filter bar and replays them when
 * invoked as a Compose content lambda. Each public constructor fixes the kind and maps its
 * parameters onto the shared fields. invoke casts the untyped fields back to their real types by
 * kind and forwards the captured flags.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import sortfilter.SortAndFilterBar
import app.player.ToggleSwitch

/**
 * Restarts either [ToggleSwitch] (kind 0) or [SortAndFilterBar] (kind 1)
 * with the arguments they were first composed with.
 */
class SwitchOrSortFilterContent private constructor(
        private val kind: Int,
        private val modifier: Modifier,
        private val size: Dp,
        private val firstState: Boolean,
        private val secondState: Boolean,
        private val thirdState: Boolean,
        private val checkedChangeOrSortAction: Function<Unit>,
        private val colorsOrFilterAction: Any,
        private val changedFlags: Int,
        private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 1: the sort callback goes into checkedChangeOrSortAction and the filter callback into
     * colorsOrFilterAction. The three booleans keep their order.
     */
    constructor(
            modifier: Modifier,
            size: Dp,
            firstState: Boolean,
            secondState: Boolean,
            thirdState: Boolean,
            onSortButtonClicked: () -> Unit,
            onFilterButtonClicked: () -> Unit,
            changedFlags: Int,
            defaultFlags: Int
    ) : this(
            1, modifier, size, firstState, secondState, thirdState,
            onSortButtonClicked, onFilterButtonClicked, changedFlags, defaultFlags
    )

    /**
     * Kind 0: checked becomes firstState and enabled becomes secondState. onCheckedChange is kept
     * in the Function field and colors in the Any field, which is why invoke must cast them back.
     */
    constructor(
            checked: Boolean,
            onCheckedChange: (Boolean) -> Unit,
            modifier: Modifier,
            enabled: Boolean,
            colors: ToggleColors,
            size: Dp,
            thirdState: Boolean,
            changedFlags: Int,
            defaultFlags: Int
    ) : this(
            0, modifier, size, checked, enabled, thirdState,
            onCheckedChange, colors, changedFlags, defaultFlags
    )

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. In both branches the captured changedFlags get
        // bit 0 set before updateChangedFlags, and defaultFlags is passed as is. Any kind other
        // than 0 goes to SortAndFilterBar, so the field types must match the constructor that was
        // used.
        when (kind) {
            0 -> {
                // This cast only holds if the kind 0 constructor stored a one-argument callback
                // here.
                val onCheckedChange = checkedChangeOrSortAction as (Boolean) -> Unit
                ToggleSwitch(
                        firstState,
                        onCheckedChange,
                        modifier,
                        secondState,
                        colorsOrFilterAction as ToggleColors,
                        size,
                        thirdState,
                        composer,
                        updateChangedFlags(changedFlags or 1),
                        defaultFlags
                )
            }

            else -> {
                // Both callbacks must be the no-argument lambdas stored by the kind 1 constructor.
                val onSortButtonClicked = checkedChangeOrSortAction as () -> Unit
                val onFilterButtonClicked = colorsOrFilterAction as () -> Unit
                SortAndFilterBar(
                        modifier,
                        size,
                        firstState,
                        secondState,
                        thirdState,
                        onSortButtonClicked,
                        onFilterButtonClicked,
                        composer,
                        updateChangedFlags(changedFlags or 1),
                        defaultFlags
                )
            }
        }
    }
}
