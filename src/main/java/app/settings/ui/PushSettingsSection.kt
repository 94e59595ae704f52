/*
 * Draws two push-setting rows with a linear loading indicator between them, each row bound to its
 * own checked value and callback. Both rows share one action-enabled value read from a
 * MutableState and one switch-enabled flag, so they are enabled and disabled together.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import app.ui.common3.LinearLoadingIndicator
import app.ui.getStringRes
import com.jalvolin.android.R
import layout.BannerLayoutScope

internal class PushSettingsSection(
    private val toggleState: MutableState<Boolean>,
    private val firstChecked: Boolean,
    private val onFirstToggled: (Boolean) -> Unit,
    private val toggleEnabled: Boolean,
    private val secondChecked: Boolean,
    private val onSecondToggled: (Boolean) -> Unit,
) {
    // Content of the surrounding SimpleListSection; the scope is its receiver.
    @Composable
    operator fun invoke(scope: BannerLayoutScope) {
        // Reading toggleState.value during composition makes this section recompose whenever that
        // state changes.
        PushSettingItem(
            text = getStringRes(R.string.settings_push_product_updates),
            icon = R.drawable.ic_products_list,
            isChecked = firstChecked,
            onToggled = onFirstToggled,
            isActionEnabled = toggleState.value,
            isSwitchEnabled = toggleEnabled,
        )
        // Drawn with no condition, so it appears whenever this section is composed.
        LinearLoadingIndicator()
        PushSettingItem(
            text = getStringRes(R.string.settings_push_notifications),
            icon = R.drawable.ic_settings_outlined,
            isChecked = secondChecked,
            onToggled = onSecondToggled,
            isActionEnabled = toggleState.value,
            isSwitchEnabled = toggleEnabled,
        )
    }
}
