/*
 * Draws the dangerous actions of the developer settings as a composable ColumnScope section body.
 * It shows two rows with a red warning icon, split by a divider, and each row forwards its click
 * to a callback supplied by the caller. The class only forwards these clicks, so what restart and
 * crash actually do depends entirely on those callbacks.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.Red

class DangerSectionContent(
    private val onKillProcess: () -> Unit,
    private val onForceCrash: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        SimpleListItem(iconId = R.drawable.ic_warning_20,
                       iconTint = Red,
                       title = stringResource(R.string.developer_settings_restart),
                       onClick = onKillProcess)

        Divider()

        SimpleListItem(iconId = R.drawable.ic_warning_20,
                       iconTint = Red,
                       title = stringResource(R.string.developer_settings_force_crash),
                       onClick = onForceCrash)
    }
}
