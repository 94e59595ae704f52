/*
 * Click handler for the text-size stepper. It changes the settings view's size by 10 percentage
 * points and then reports the new size through onTextSizeSelected.
 */
package com.jalvolin.android.epub.ui

import android.view.View

class FontSizeClickListener(
    private val index: Int,
    private val settings: ReaderSettingsView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val step = 10
        // Any index other than FONT_SIZE_INCREASE decreases the size, so 100 becomes 90. No bound
        // is checked here, so limits depend on the buttons being disabled.
        when (index) {
            FONT_SIZE_INCREASE -> settings.showActiveFontPercentage(settings.currentTextSize + step)
            else -> settings.showActiveFontPercentage(settings.currentTextSize - step)
        }
        // Reads currentTextSize after showActiveFontPercentage has already stored the new value.
        settings.onTextSizeSelected(settings.currentTextSize)
    }

    companion object {
        const val FONT_SIZE_INCREASE = 0
        const val FONT_SIZE_DECREASE = 1
    }
}
