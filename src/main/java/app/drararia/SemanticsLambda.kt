/*
 * Writes a content description into semantics, with the helper call chosen by kind and isClearing;
 * the two-argument constructor always gives kind 0.
 */
package app.drararia

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal class SemanticsLambda(
    private val kind: Int,
    private val text: String,
    private val isClearing: Boolean,
) : Function1<SemanticsPropertyReceiver, Unit> {

    constructor(isClearing: Boolean, text: String) : this(0, text, isClearing)

    override fun invoke(p1: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                // In kind 0, clearing runs only J0.t_2.g and writes no description.
                if (isClearing) {
                    J0.t_2.g(p1)
                } else {
                    J0.t_2.l(p1, 0)
                    p1.contentDescription = text
                }
            }

            // Kinds 1 and above behave the same: the description is always set, and J0.t_2.c
            // follows only when not clearing.
            1 -> {
                p1.contentDescription = text
                if (!isClearing) {
                    J0.t_2.c(p1)
                }
            }

            else -> {
                p1.contentDescription = text
                if (!isClearing) {
                    J0.t_2.c(p1)
                }
            }
        }
    }
}
