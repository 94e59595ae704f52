/*
 * Reader controls: jump to a locator, step the font size up or down, set a custom font or colour
 * scheme, and read the book title.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.android.quanenex.settings.EbookColorScheme
import com.jalvolin.android.quanenex.settings.EbookFont
import com.telnetro.core.locator.SimpleLocatorData

interface QuaneNex {
    fun moveToLocator(locator: SimpleLocatorData)

    fun increaseFontSize()

    fun decreaseFontSize()

    fun setCustomFont(font: EbookFont)

    fun setColorScheme(colorScheme: EbookColorScheme)

    val bookTitle: String
}
