/*
 * Renders one developer-settings row with a trash icon and the reset-cache title, and clicking it
 * calls the onCacheCleared callback given at construction; invoke extends ColumnScope, so it is
 * called only inside a Column.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem

internal class DeveloperSettingsHttpSectionContent(
    private val onCacheCleared: () -> Unit,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        SimpleListItem(
            icon = R.drawable.ic_trashcan_20,
            title = stringResource(R.string.developer_settings_reset_cache),
            onClick = onCacheCleared,
        )
    }
}
