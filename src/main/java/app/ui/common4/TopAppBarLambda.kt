/*
 * Replays a ScreenTopBar call with the exact arguments it captured, as a function that takes a
 * Composer. It ignores its own force argument and sets the lowest bit of the first flags word.
 * Both flags words then pass through updateChangedFlags, while defaultFlags is passed on
 * unchanged.
 */
package app.ui.common4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.UiHelpers

internal class TopAppBarLambda(
    private val modifier: i0.l_2?,
    private val colors: S.g2_2?,
    private val title: String,
    private val elevation: Float,
    private val titleStyle: L0.D_2?,
    private val actions: Function3<*, *, *, Unit>?,
    private val windowInsets: E.u0_2?,
    private val centerTitle: Boolean,
    private val maxTitleLines: Int,
    private val subtitle: String?,
    private val onNavigationIconClicked: Function0<Unit>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        UiHelpers.ScreenTopBar(
            modifier, colors, title, elevation, titleStyle, actions, windowInsets,
            centerTitle, maxTitleLines, subtitle, onNavigationIconClicked,
            composer, updateChangedFlags(changedFlags or 1), updateChangedFlags(changedFlags1), defaultFlags
        )
    }
}
