/*
 * Holds the arguments of one of two composables and replays them when invoked as a Compose content
 * lambda. Two public constructors fix the kind and pack each composable's arguments into the
 * shared fields. invoke then unpacks those fields by kind and calls the matching composable.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import chip.SelectionIndicator

/**
 * Restarts either [TextFieldDecorationBox] (kind 0) or [SelectionIndicator] (kind 1)
 * with the arguments they were first composed with.
 */
class ContentWrapper private constructor(
        private val kind: Int,
        private val content: Any,
        private val showError: Boolean,
        private val firstValue: Int,
        private val secondValue: Int,
        private val thirdValue: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Kind 0: the text field lambda is stored in content, and changedFlags lands in thirdValue.
     */
    constructor(
            innerTextField: Function2<Composer, Int, Unit>,
            showError: Boolean,
            firstValue: Int,
            secondValue: Int,
            changedFlags: Int
    ) : this(0, innerTextField, showError, firstValue, secondValue, changedFlags)

    /**
     * Kind 1: the modifier is stored in content, changedFlags lands in secondValue and
     * defaultFlags in thirdValue.
     */
    constructor(
            showError: Boolean,
            modifier: Modifier,
            firstValue: Int,
            changedFlags: Int,
            defaultFlags: Int
    ) : this(1, modifier, showError, firstValue, changedFlags, defaultFlags)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The captured changed flags get bit 0 set before
        // updateChangedFlags, while default flags pass through unchanged. Any kind other than 0
        // takes the SelectionIndicator branch, so content must hold the type that its constructor
        // stored.
        when (kind) {
            0 -> {
                val innerTextField = content as Function2<Composer, Int, Unit>
                TextFieldDecorationBox(
                        innerTextField,
                        showError,
                        firstValue,
                        secondValue,
                        composer,
                        updateChangedFlags(thirdValue or 1)
                )
            }

            else -> {
                val modifier = content as Modifier
                SelectionIndicator(
                        showError,
                        modifier,
                        firstValue,
                        composer,
                        updateChangedFlags(secondValue or 1),
                        thirdValue
                )
            }
        }
    }
}
