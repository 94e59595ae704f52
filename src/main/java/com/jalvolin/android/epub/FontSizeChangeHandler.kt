package com.jalvolin.android.epub

import com.jalvolin.epub.EpubReader

/**
 * A handler that listens for the ePub reader's change of font size.
 *
 * The [epubReader] will be notified of the new selection and we will track if the readers selected
 * the font to be larger or smaller.
 */
class FontSizeChangeHandler(
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        val newFontSize = value.toInt()

        epubReader.updateStyle(fontSize = newFontSize)

        // Falls back to 100 when the activity has no style. Equal sizes, such as 100 to 100, are
        // tracked as increased.
        val oldFontSize = activity.currentStyle?.fontSize ?: 100

        activity.track(
            "reader_settings_change",
            when {
                oldFontSize > newFontSize -> "font_size_decreased"
                else -> "font_size_increased"
            },
            activity.bookId.toString()
        )
    }
}
