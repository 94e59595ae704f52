/*
 * Draws the authentication part of the developer settings as a section body. The class is itself a
 * composable ColumnScope extension function, so an instance can be passed wherever such a lambda
 * is expected, and the caller supplies all four token callbacks. The rows appear in a fixed order
 * of two show rows then two destroy rows, split by dividers, and each row only forwards its click
 * to its callback.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.theme.Red

class AuthenticationSectionContent(
    private val onShowAuthToken: () -> Unit,
    private val onShowRefreshToken: () -> Unit,
    private val onDestroyAuthToken: () -> Unit,
    private val onDestroyRefreshToken: () -> Unit,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Both show rows use the eye icon and differ only in their title and callback.
        SimpleListItem(iconId = R.drawable.ic_eye_20,
                       title = stringResource(R.string.developer_settings_show_auth_token),
                       onClick = onShowAuthToken)

        Divider()

        SimpleListItem(iconId = R.drawable.ic_eye_20,
                       title = stringResource(R.string.developer_settings_show_refresh_token),
                       onClick = onShowRefreshToken)

        Divider()

        // Only the two destroy rows carry test tags, so UI tests can find them by these exact
        // strings.
        SimpleListItem(modifier = Modifier.testTag("destroy-auth-token"),
                       iconId = R.drawable.ic_trashcan_20,
                       title = stringResource(R.string.developer_settings_destroy_auth_token),
                       onClick = onDestroyAuthToken)

        Divider()

        SimpleListItem(modifier = Modifier.testTag("destroy-both-tokens"),
                       iconId = R.drawable.ic_trashcan_20,
                       iconTint = Red,
                       title = stringResource(R.string.developer_settings_destroy_refresh_token),
                       onClick = onDestroyRefreshToken)
    }
}
