/*
 * Renders HeaderLayout for the Compose preview with the empty action-button and cover constants
 * and default hint states, so every hint is off.
 */
package com.jalvolin.android.bookheader

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.jalvolin.android.bookheader.repository.BookHeaderData

@Composable
@Preview
fun BookHeaderPreview(
) {
    HeaderLayout(
        actionButtonData = EMPTY_ACTION_BUTTON_DATA,
        coverData = EMPTY_COVER_DATA,
        clickCallbacks = object : HeaderClickCallbacks {
            // Clicks are ignored; the layout needs a callback object but the preview needs no
            // behaviour.
            override fun onClick(clickAction: HeaderClickCallbacks.ClickAction, data: BookHeaderData) {
            }
        }, headerHintStates = HeaderHintStates()
    )
}
