/*
 * Calls one of two interest composables with a fixed set of captured arguments, chosen by a kind
 * that only the constructor sets. Both public constructors take the same ten values in different
 * orders and store them into the same fields, so which constructor a caller uses decides the
 * target: the first gives kind 1 and SelectionHeader, the second kind 0 and InterestsContent. Both
 * calls pass the arguments in the same order, with the changed mask first and the composer in
 * sixth place.
 */
package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

internal class InterestDialogLambda private constructor(
    private val kind: Int,
    private val onClickDone: () -> Unit,
    private val isDismissible: Boolean,
    private val isLoading: Boolean,
    private val isInSelectionMode: MutableState<Boolean>,
    private val interests: List<Interest>,
    private val interestInteractionState: (String, InterestPosition, Interaction.Type) -> Unit,
    private val onDismissDialog: () -> Unit,
    private val onInteractionChangedClickListener: InterestListener,
    private val onDismissSelectionMode: () -> Unit,
    private val changed: Int,
) : Function2<Composer?, Int, Unit> {

    /**
     * Kind 1: invoke routes to InterestComposables.SelectionHeader.
     */
    constructor(
        onClickDone: () -> Unit,
        isDismissible: Boolean,
        isLoading: Boolean,
        isInSelectionMode: MutableState<Boolean>,
        interests: List<Interest>,
        interestInteractionState: (String, InterestPosition, Interaction.Type) -> Unit,
        onDismissDialog: () -> Unit,
        onInteractionChangedClickListener: InterestListener,
        onDismissSelectionMode: () -> Unit,
        changed: Int,
    ) : this(
        1,
        onClickDone,
        isDismissible,
        isLoading,
        isInSelectionMode,
        interests,
        interestInteractionState,
        onDismissDialog,
        onInteractionChangedClickListener,
        onDismissSelectionMode,
        changed,
    )

    /**
     * Kind 0: invoke routes to InterestsContent; its parameter order differs from the first
     * constructor's, so swapping which constructor is called changes which composable runs.
     */
    constructor(
        isDismissible: Boolean,
        isInSelectionMode: MutableState<Boolean>,
        onInteractionChangedClickListener: InterestListener,
        interestInteractionState: (String, InterestPosition, Interaction.Type) -> Unit,
        interests: List<Interest>,
        isLoading: Boolean,
        onClickDone: () -> Unit,
        onDismissDialog: () -> Unit,
        onDismissSelectionMode: () -> Unit,
        changed: Int,
    ) : this(
        0,
        onClickDone,
        isDismissible,
        isLoading,
        isInSelectionMode,
        interests,
        interestInteractionState,
        onDismissDialog,
        onInteractionChangedClickListener,
        onDismissSelectionMode,
        changed,
    )

    override fun invoke(p1: Composer?, p2: Int) {
        when (kind) {
            // The changed mask gets bit 0 set before updateChangedFlags, as in the other branch;
            // any kind other than 0, which only the private constructor could supply, goes to
            // SelectionHeader.
            0 -> InterestsContent(
                updateChangedFlags(changed or 1),
                onClickDone,
                onDismissDialog,
                onDismissSelectionMode,
                interestInteractionState,
                p1,
                isInSelectionMode,
                onInteractionChangedClickListener,
                interests,
                isDismissible,
                isLoading
            )

            else -> InterestComposables.SelectionHeader(
                updateChangedFlags(changed or 1),
                onClickDone,
                onDismissDialog,
                onDismissSelectionMode,
                interestInteractionState,
                p1,
                isInSelectionMode,
                onInteractionChangedClickListener,
                interests,
                isDismissible,
                isLoading
            )
        }
    }
}
