package com.jalvolin.android.helpers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.Toolbar
import com.jalvolin.compose_ui.theme.LightGray

/**
 * Emits toolbar and divider as bare siblings, so the caller's layout places them; inside a Column
 * they stack.
 */
@Composable
fun DeveloperSettingsTopBar(title: String, onClick: () -> Unit) {
    Toolbar(
        icon = R.drawable.ic_back_arrow_20,
        title = title,
        onClick = onClick,
    )
    Divider(modifier = Modifier.fillMaxWidth().background(LightGray))
}
