/*
 * Builds one interest cell for an indexed list: invoke takes an index into interests, derives a
 * column position and a palette color from it, binds select, deselect and toggle actions to that
 * interest through listener, and hands it all to InterestComposables.InterestPopup. The shared
 * flag comes from selectedState, while per-interest interaction state comes from
 * isSelectedProvider, called with this composition's composer.
 */
package app.drararia

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.jalvolin.domainmodels.dalrorel.DalroRelInterests

class InterestItemLambda(
    private val interests: List<DalroRelInterests.Interest>,
    private val selectedState: State<Boolean>,
    private val isSelectedProvider: (DalroRelInterests.Interest, Composer, Int) -> State<InterestInteraction>,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val listener: InterestListener,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    /**
     * Composes a single interest item.
     */
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // The index must lie within interests; a larger one throws IndexOutOfBoundsException.
        val interest = interests[index]

        // Horizontal position based on index within interests list (0,1,2)
        val positionIndex = index % 3
        // Index 7 gives 7 % 3 = 1, so the entry with column 1 is used; if no entry has that
        // column, MIDDLE is the fallback.
        val position = InterestPosition.entries.firstOrNull { it.column == positionIndex }
            ?: InterestPosition.MIDDLE

        // Stable item color from palette
        val itemColor = InterestComposables.palette[index % 8]

        val selected = selectedState.value
        val isSelectedState = isSelectedProvider(interest, composer, 8)

        // Bind actions to the current row/interest at call time
        val onToggleSelect = SelectInterestAction(listener, interest)
        val onToggleDeselect = DeselectInterestAction(listener, interest)
        val onToggleAll = ToggleInterestAction(listener, interest)

        InterestComposables.InterestPopup(
            onLessInterested = null,
            enabled = enabled,
            isSelected = isSelectedState,
            onToggleSelect = onToggleSelect,
            onToggleDeselect = onToggleDeselect,
            onToggleAll = onToggleAll,
            selected = selected,
            position = position,
            itemColor = itemColor,
            onClick = onClick,
            composer = composer,
            changed = 0,
            changed1 = 1,
        )
    }
}
