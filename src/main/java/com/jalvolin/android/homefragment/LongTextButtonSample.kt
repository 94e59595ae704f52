package com.jalvolin.android.homefragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.jalvolin.android.R

// Sample button with a long text on the theme background.
internal val LongTextButtonSample: @Composable () -> Unit = {
    Box(
        modifier = Modifier.background(MaterialTheme.colors.background, RectangleShape)
    ) {
        // historyButtonImage ignores the modifier it is given, so this icon is untinted and keeps the
        // drawable's own size.
        MyHomeButton(
            historyButtonImage,
            "",
            "This is a very very very very super duper long text",
            R.string.general_downloaded_books,
            32,
            {}
        )
    }
}
