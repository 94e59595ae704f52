/*
 * Draws a single filled medium button inside the app theme; tapping it opens the inspiration link
 * through the given click helper, using the activity taken from the composition's context.
 */
package com.jalvolin.dynamiccontent.ui.vertical_sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.compose_ui.utils.MediumButtonType
import com.jalvolin.dynamiccontent.ui.vertical_sections.navigation.DynamicSectionClickHelper

@Composable
fun BrowseButtonSection(
    clickHelper: DynamicSectionClickHelper,
) {
    AndroidTheme {
        val activity = LocalContext.current.requireActivity()
        MediumButton(titleResource = R.string.finish_book_next_content_browse, type = MediumButtonType.Filled, onClick = {
            clickHelper.appInspirationLinkClicked(activity)
        })
    }
}
