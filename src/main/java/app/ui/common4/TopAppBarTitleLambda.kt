/*
 * Replays a ScreenTitle call with its captured arguments, ignoring the incoming force value. It
 * sets the lowest bit of changedFlags, passes the result through updateChangedFlags and passes
 * defaultFlags on as given.
 */
package app.ui.common4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui2.UiHelpers

internal class TopAppBarTitleLambda(
    private val title: String,
    private val elevation: Float,
    private val titleStyle: L0.D_2?,
    private val centerTitle: Boolean,
    private val maxTitleLines: Int,
    private val subtitle: String?,
    private val onNavigationIconClicked: Function0<Unit>,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        UiHelpers.ScreenTitle(
            title, elevation, titleStyle, centerTitle, maxTitleLines, subtitle, onNavigationIconClicked,
            composer, updateChangedFlags(changedFlags or 1), defaultFlags
        )
    }
}
