/*
 * Keeps the title, author text, checkbox state and flag values of one TitleSection call so the
 * composer can repeat it.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer

internal class TitleSectionContent(
    val title: String,
    val authorFormatted: String,
    val checkBoxState: CheckBoxState,
    val changed: Int,
    val default: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        // Changed gets its lowest bit forced on, default goes through unchanged, and the n
        // argument is unused.
        TitleSection(
            title,
            authorFormatted,
            checkBoxState,
            composer,
            changed or 1,
            default,
        )
    }
}
