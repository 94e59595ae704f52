/*
 * Renders three PushSettingItem rows in a fixed order, each with its own checked value and
 * callback, and places a LinearLoadingIndicator call between neighbouring rows, two in all. All
 * rows share enabledState.value and isEnabled. The scope parameter is never read.
 */
package app.settings.ui

import androidx.compose.runtime.Composer
import app.compose.BannerLayoutScope
import app.compose.ComposeState
import app.ui.common3.LinearLoadingIndicator
import app.ui.getStringRes
import com.jalvolin.android.R

class ThreeToggleSection(
    val enabledState: ComposeState<Boolean>,
    val firstChecked: Boolean,
    val onFirstChanged: (Boolean) -> Unit,
    val isEnabled: Boolean,
    val secondChecked: Boolean,
    val onSecondChanged: (Boolean) -> Unit,
    val thirdChecked: Boolean,
    val onThirdChanged: (Boolean) -> Unit,
) : Function3<BannerLayoutScope, Composer, Int, Unit> {

    override fun invoke(scope: BannerLayoutScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0x51) == 16 && composer.skipping) {
            // changed = 80 has bits 4 and 6 set, so 80 and 0x51 = 80, not 16, and the rows are
            // emitted even if the composer is skipping.
            composer.skipToGroupEnd()
        } else {
            // Unlike in the four-row section, each row here uses a different icon resource.
            PushSettingItem(null, R.drawable.ic_comment, getStringRes(R.string.push_new_comment, composer), 0L, 0.0f, firstChecked, onFirstChanged, enabledState.value, isEnabled, composer, 0, 25)
            LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
            PushSettingItem(null, R.drawable.push_new_book, getStringRes(R.string.push_new_publications, composer), 0L, 0.0f, secondChecked, onSecondChanged, enabledState.value, isEnabled, composer, 0, 25)
            LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
            PushSettingItem(null, R.drawable.ic_new_follower, getStringRes(R.string.push_follower_reaction, composer), 0L, 0.0f, thirdChecked, onThirdChanged, enabledState.value, isEnabled, composer, 0, 25)
        }
    }
}
