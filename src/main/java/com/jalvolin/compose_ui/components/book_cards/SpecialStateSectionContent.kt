/*
 * Captures SpecialStateSection's decoration data and changed flags so the composer can call it
 * again. Invoke ignores its Int argument and sets the lowest changed bit.
 */
package com.jalvolin.compose_ui.components.book_cards

import androidx.compose.runtime.Composer

internal class SpecialStateSectionContent(
    val bookCardDecorationData: BookCardDecorationData,
    val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        n: Int,
    ) {
        SpecialStateSection(
            this.bookCardDecorationData,
            composer,
            this.changed or 1,
        )
    }
}
