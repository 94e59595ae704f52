/*
 * Holds every argument of one PushSettingItem call and replays them in the same order when
 * invoked. It ignores flags, sets the lowest bit of changed and passes defaults unchanged.
 */
package app.settings.ui

import androidx.compose.runtime.Composer
import app.compose.Modifier3

class ToggleLambda(
    val modifier: Modifier3?,
    val iconRes: Int?,
    val text: String,
    val color: Long,
    val borderWidth: Float,
    val isEnabled: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val checked: Boolean,
    val isSwitchEnabled: Boolean,
    val changed: Int,
    val defaults: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int): Unit =
        PushSettingItem(modifier,
            iconRes,
            text,
            color,
            borderWidth,
            isEnabled,
            onCheckedChange,
            checked,
            isSwitchEnabled,
            composer,
            changed or 1,
            defaults)
}
