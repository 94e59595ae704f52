/*
 * Reads the sheet of an S_2 scaffold as a zero-argument function, used for example as a
 * snapshotFlow source. Type 0 tells whether h is Expanded. Type 1 gives progress scaled by 0.8.
 * Type 2 is true unless h is Collapsed with progress exactly 1. Any other type tells whether g is
 * Expanded.
 */
package app.finish

import P.S_2
import P.V_2

class ScaffoldStateCheck(
    private val scaffoldState: S_2,
    private val type: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> scaffoldState.a.a.h.value == V_2.Expanded
            1 -> {
                // Progress of the sheet towards Expanded, scaled to at most 0.8
                val targetState = scaffoldState.a.a.h.value
                val currentState = scaffoldState.a.a.g.value
                val progress = (scaffoldState.a.a.k.value as Number).toFloat()
                when {
                    // For example, g Expanded, h Collapsed and progress 0.25 give (1 - 0.25) * 0.8
                    // = 0.6.
                    currentState == V_2.Expanded && targetState == V_2.Collapsed -> (1f - progress) * 0.8f
                    currentState == V_2.Collapsed && targetState == V_2.Expanded -> progress * 0.8f
                    currentState == V_2.Expanded && targetState == V_2.Expanded -> 1f * 0.8f
                    // A settled Collapsed sheet with progress 1 falls through to else and yields
                    // 0.
                    currentState == V_2.Collapsed && targetState == V_2.Collapsed && progress < 1.0f -> progress * 0.8f
                    else -> 0f
                }
            }
            2 -> {
                val progress = (scaffoldState.a.a.k.value as Number).toFloat()
                scaffoldState.a.a.h.value != V_2.Collapsed || progress != 1.0f
            }
            else -> scaffoldState.a.a.g.value == V_2.Expanded
        }
    }
}
