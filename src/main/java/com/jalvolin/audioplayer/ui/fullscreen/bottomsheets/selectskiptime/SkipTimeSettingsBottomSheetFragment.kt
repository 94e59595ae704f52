/*
 * Shows a bottom sheet of skip-time settings: two rows that report a FORWARD or BACKWARD selection
 * to the SkipTimeSettingsViewModel, a switch bound to the view model's skipTimeState, and a
 * caption. The view model is scoped to the parent fragment, so selections land in state the parent
 * also sees. Content collects the state flow and hands plain callbacks to SkipTimeSettingsContent,
 * which does not touch the view model itself.
 */
package com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import appearance.isDeviceDarkTheme
import app.ui.bottomsheets.HiltBottomSheetBase
import common.rememberFollowDeviceTheme
import components.ListDivider
import listitem.ActionItem
import listitem.SettingItem
import app.audioplayer4.SkipTimeSettingsViewModel
import app.audioplayer4.SkipTimeSheetCallback
import theme.SheetIconColor
import app.browse.ui.TextStyles

class SkipTimeSettingsBottomSheetFragment : HiltBottomSheetBase(2) {

    private val viewModel: SkipTimeSettingsViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    @Composable
    override fun isDismissible(): Boolean {
        // Defaults to false when the arguments or the key are absent.
        val isFromPlayer = arguments?.getBoolean("select-skip-time-follow-device-theme-arg", false) ?: false
        return if (isFromPlayer) {
            isDeviceDarkTheme()
        } else {
            viewModel.settingsFlow.rememberFollowDeviceTheme().value
        }
    }

    @Composable
    override fun Content() {
        SkipTimeSettingsContent(
            viewModel.skipTimeState.collectAsState(),
            { viewModel.onSkipTimeItemSelected(SkipTimeSheetCallback.Type.FORWARD) },
            { viewModel.onSkipTimeItemSelected(SkipTimeSheetCallback.Type.BACKWARD) },
            onUseForBuiltInRemoteToggled = { viewModel.onUseForBuiltInRemoteToggled(it) },
        )
    }

    @Composable
    fun SkipTimeSettingsContent(
        state: State<Boolean>,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        onUseForBuiltInRemoteToggled: (Boolean) -> Unit,
    ) {
        Column(verticalArrangement = Arrangement.Center) {
            Divider()
            // The top row invokes onSecond, so it reports BACKWARD, and the row below invokes
            // onFirst and reports FORWARD.
            ActionItem(
                iconRes = 2131231430,
                title = stringResource(2131952719),
                iconColor = SheetIconColor,
                onItemClicked = onSecond,
            )
            Divider()
            ActionItem(
                iconRes = 2131231433,
                title = stringResource(2131952720),
                iconColor = SheetIconColor,
                onItemClicked = onFirst,
            )
            Divider()
            // The switch shows state.value and passes the new checked value straight to the
            // callback, so updating the stored state is left to the view model.
            SettingItem(
                iconRes = 2131231434,
                title = stringResource(2131952627),
                iconColor = SheetIconColor,
                state = state.value,
                onCheckedChanged = onUseForBuiltInRemoteToggled,
            )
            Divider()
            Text(
                text = stringResource(id = 2131952744),
                modifier = Modifier.padding(16.dp),
                style = TextStyles.caption,
            )
        }
    }

    @Composable
    fun Divider() {
        ListDivider(color = LocalContentColor.current)
    }
}
