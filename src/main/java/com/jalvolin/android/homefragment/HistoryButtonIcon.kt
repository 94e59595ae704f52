package com.jalvolin.android.homefragment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.jalvolin.android.R

/**
 * Same drawable as HistoryButtonImage, but here it is tinted onSurface and sized by the caller's
 * modifier.
 */
internal val HistoryButtonIcon: @Composable RowScope.(Modifier) -> Unit = { modifier ->
    Icon(
        painterResource(R.drawable.ic_history),
        null,
        modifier,
        MaterialTheme.colors.onSurface
    )
}
