/*
 * Draws the developer feature controls as a composable ColumnScope section body. One switch row
 * comes first, then three click rows in a fixed order, split by dividers. The switch shows its
 * checked state from the State supplied by the caller and reports changes through
 * onToastTrackerCheckedChange. Each click row only forwards to its own callback.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.SwitchListItem

class DeveloperFeaturesSectionContent(
    private val toastTrackerState: State<Boolean>,
    private val onToastTrackerCheckedChange: (Boolean) -> Unit,
    private val onQuickBackendCalls: () -> Unit,
    private val onShowAndSendFirebasePushToken: () -> Unit,
    private val onDeleteFirebasePushToken: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // checked receives the State object itself rather than its current value, so the caller
        // keeps ownership of the switch state and this class never writes to it.
        SwitchListItem(iconId = R.drawable.ic_bb_information_20,
                       title = stringResource(R.string.developer_settings_analytics_overlay_toggle),
                       checked = toastTrackerState,
                       onCheckedChange = onToastTrackerCheckedChange)

        Divider()

        SimpleListItem(iconId = R.drawable.ic_reader_settings_20,
                       title = stringResource(R.string.developer_settings_trigger_backend_calls),
                       onClick = onQuickBackendCalls)

        Divider()

        SimpleListItem(iconId = R.drawable.ic_feedback_20,
                       title = stringResource(R.string.developer_settings_show_push_token),
                       onClick = onShowAndSendFirebasePushToken)

        Divider()

        SimpleListItem(iconId = R.drawable.ic_cross_20,
                       title = stringResource(R.string.developer_settings_delete_push_token),
                       onClick = onDeleteFirebasePushToken)
    }
}
