package com.jalvolin.android.epub

import com.jalvolin.epub.EpubReader

/**
 * A handler that listens for the ePub reader's change of color mode selection.
 *
 * The [epubReader] will be notified of the new selection and we will track preferences.
 */
class ColorThemeChangeHandler(
    private val activity: EPubActivity,
    private val epubReader: EpubReader
) : (EpubReader.Appearance) -> Unit {
    override fun invoke(appearance: EpubReader.Appearance) {
        // For non-dark selections the reader is first reset to Default, before the activity
        // switches color mode. The chosen appearance is applied last, after tracking.
        if (appearance != EpubReader.Appearance.Dark) {
            epubReader.updateStyle(appearance = EpubReader.Appearance.Default)
        }

        val appearanceName = when (appearance) {
            EpubReader.Appearance.Default -> {
                activity.setDefaultColorMode()
                "appearance_standard"
            }
            EpubReader.Appearance.Sepia -> {
                activity.setSepiaColorMode()
                "appearance_sepia"
            }
            EpubReader.Appearance.Dark -> {
                activity.setDarkColorMode()
                "appearance_dark"
            }
        }
        activity.track("reader_settings_change", appearanceName, activity.bookId.toString())

        // For Dark, this is the only reader update.
        epubReader.updateStyle(appearance = appearance)
    }
}
