/*
 * Renders four PushSettingItem rows in a fixed order, each with its own checked value and change
 * callback, and places a LinearLoadingIndicator call between neighbouring rows, three in all.
 * Every row also receives enabledState.value and isEnabled, which are read each time the rows are
 * emitted. The scope parameter is never read.
 */
package app.settings.ui

import androidx.compose.runtime.Composer
import app.compose.BannerLayoutScope
import app.compose.ComposeState
import app.ui.common3.LinearLoadingIndicator
import app.ui.getStringRes
import com.jalvolin.android.R

class FourToggleSection(
    val enabledState: ComposeState<Boolean>,
    val firstChecked: Boolean,
    val onFirstChanged: (Boolean) -> Unit,
    val isEnabled: Boolean,
    val secondChecked: Boolean,
    val onSecondChanged: (Boolean) -> Unit,
    val thirdChecked: Boolean,
    val onThirdChanged: (Boolean) -> Unit,
    val fourthChecked: Boolean,
    val onFourthChanged: (Boolean) -> Unit,
) : Function3<BannerLayoutScope, Composer, Int, Unit> {

    override fun invoke(scope: BannerLayoutScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Worked mask: changed = 16 gives 16 and 0x51 = 16, so a skipping composer jumps past
            // all rows. changed = 17 gives 17, so the rows are emitted.
            composer.skipToGroupEnd()
        } else {
            // Only the icon, string, checked value and callback differ between rows. The first two
            // rows share the reply icon, and the last two share the post icon.
            PushSettingItem(null, R.drawable.ic_reply_white_24, getStringRes(R.string.push_new_reply, composer), 0L, 0.0f, firstChecked, onFirstChanged, enabledState.value, isEnabled, composer, 0, 25)
            LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
            PushSettingItem(null, R.drawable.ic_reply_white_24, getStringRes(R.string.push_new_event_reply, composer), 0L, 0.0f, secondChecked, onSecondChanged, enabledState.value, isEnabled, composer, 0, 25)
            LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
            PushSettingItem(null, R.drawable.ic_post_white_24, getStringRes(R.string.push_follower_post, composer), 0L, 0.0f, thirdChecked, onThirdChanged, enabledState.value, isEnabled, composer, 0, 25)
            LinearLoadingIndicator(0.0f, 0, 7, 0L, composer, null)
            PushSettingItem(null, R.drawable.ic_post_white_24, getStringRes(R.string.push_follower_picture, composer), 0L, 0.0f, fourthChecked, onFourthChanged, enabledState.value, isEnabled, composer, 0, 25)
        }
    }
}
