/*
 * Forwards its captured modifier, enabled flag, interaction state, three click callbacks,
 * visibility, variant, color and dismiss callback to InterestPopup in declaration order, adding
 * the composer it is called with. The first changed mask is flags with bit 0 set through
 * updateChangedFlags; changedBits goes through unchanged as the second mask.
 */
package app.drararia

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class PopupLambda(
    private val modifier: Modifier,
    private val isEnabled: Boolean,
    private val interestInteraction: MutableState<Interaction.Type>,
    private val onLikeClicked: () -> Unit,
    private val onDislikeClicked: () -> Unit,
    private val onInterestClicked: () -> Unit,
    private val isVisible: Boolean,
    private val popupVariant: InterestPosition,
    private val color: Long,
    private val onDismissRequest: () -> Unit,
    private val flags: Int,
    private val changedBits: Int,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        val i1 = modifier
        val i2 = isEnabled
        val i3 = interestInteraction
        val i4 = onLikeClicked
        val i5 = onDislikeClicked
        val i6 = onInterestClicked
        val changedBits1: Int = flags
        val i7 = isVisible
        val i8 = popupVariant
        val i9 = color
        val i10 = onDismissRequest
        // Setting bit 0 makes the callee run instead of skipping each time this lambda is invoked.
        val i11: Int = updateChangedFlags(changedBits1 or 1)
        InterestPopup(
            i1,
            i2,
            i3,
            i4,
            i5,
            i6,
            i7,
            i8,
            i9,
            i10,
            p1,
            i11,
            changedBits
        )

    }
}
