package com.jalvolin.android.epub

import com.jalvolin.epub.EpubReader

/**
 * A handler that listens for the ePub reader's change of font selection.
 *
 * The [epubReader] will be notified of the new selection and we will track preferences.
 */
class ReaderFontChangeHandler(
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : (EpubReader.TextTypeface) -> Unit {
    /**
     * The reader is updated before tracking. The when is exhaustive, so a new TextTypeface value
     * needs its own event name here.
     */
    override fun invoke(typeface: EpubReader.TextTypeface) {
        epubReader.updateStyle(typeface = typeface)

        val trackedEvent = when (typeface) {
            EpubReader.TextTypeface.PublisherDefaults -> "font_publisherdefaults"
            EpubReader.TextTypeface.Serif -> "font_serif"
            EpubReader.TextTypeface.SansSerif -> "font_sansserif"
        }

        activity.track("reader_settings_change", trackedEvent, activity.bookId.toString())
    }
}
