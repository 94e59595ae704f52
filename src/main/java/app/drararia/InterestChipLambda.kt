/*
 * Replays AnimatedTextBox with the captured modifier, label, color, selection and enabled flags,
 * passing on the composer it receives; the stored flags gain bit 0 through updateChangedFlags
 * while changedBits passes through unchanged.
 */
package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class InterestChipLambda(
    private val modifier: Modifier,
    private val interestLabel: String,
    private val color: Long,
    private val isSelected: Boolean,
    private val isEnabled: Boolean,
    private val flags: Int,
    private val changedBits: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        val i1 = modifier
        val i2 = interestLabel
        val i3 = color
        val i4 = isSelected
        val i5 = isEnabled
        // Bit 0 of the changed mask tells the callee to run rather than skip.
        val i6: Int = updateChangedFlags(flags or 1)
        val i7: Int = changedBits
        AnimatedTextBox(
            i1,
            i2,
            i3,
            i4,
            i5,
            p1,
            i6,
            i7
        )

    }
}
