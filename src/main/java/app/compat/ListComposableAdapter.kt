/*
 * Forwards a stored list and item callback to one of four list-rendering functions chosen by kind.
 * Each call passes p1 along with changedFlags ORed with 1 through p_2.Z.
 */
package app.compat

import V.o
import V.p_2
import app.audioplayer4.SkipTimeComposables
import app.ui.common2.UiHelpers
import app.util.PlaybackSpeedUtils
import com.jalvolin.domainmodels.Profile
import review2.ReviewReportReasonsScreen

// Restart lambdas for composables taking a list and an item callback; kind picks the composable.
@Suppress("UNCHECKED_CAST")
class ListComposableAdapter(
    @JvmField val items: List<*>?,
    @JvmField val callback: Function1<*, *>?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<o, Int, Unit> {
    override fun invoke(p1: o, p2: Int) {
        when (kind) {
            // List element types are erased, so a list of the wrong element type passes these
            // casts and fails only when an element is read. Every kind above 2 reaches
            // ReviewReportReasonsContent.
            0 -> UiHelpers.ProfilePicker(items as List<Profile>, callback as Function1<Profile, Unit>, p1, p_2.Z(changedFlags or 1))
            1 -> PlaybackSpeedUtils.PlaybackSpeedButtons(items as List<Float>, callback as Function1<Float, Unit>, p1, p_2.Z(changedFlags or 1))
            2 -> SkipTimeComposables.SkipTimeButtons(items as List<Int>, callback as Function1<Int, Unit>, p1, p_2.Z(changedFlags or 1))
            else -> ReviewReportReasonsScreen.ReviewReportReasonsContent(items as List<Nothing>, callback as Function1<Any?, Unit>, p1, p_2.Z(changedFlags or 1))
        }
    }
}
