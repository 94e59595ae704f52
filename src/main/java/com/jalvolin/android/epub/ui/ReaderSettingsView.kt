/*
 * Panel of reader preferences with three colour themes, three typefaces and a text-size stepper. A
 * click on any button updates its selection highlight and the matching current field, then calls
 * the onThemeSelected, onFontSelected or onTextSizeSelected callback that the host assigns. The
 * show methods set the same state without firing callbacks, which lets a host sync the panel to
 * saved values.
 */
package com.jalvolin.android.epub.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jalvolin.android.R
import com.jalvolin.epub.EpubReader.Appearance
import com.jalvolin.epub.EpubReader.TextTypeface
import android.graphics.PorterDuff
import kotlinx.android.synthetic.main.reader_settings.view.*

class ReaderSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // The callbacks default to no-ops, so clicks made before the host assigns them change only the
    // panel's own state.
    var onThemeSelected: (colorTheme: Appearance) -> Unit = {}
    var onFontSelected: (font: TextTypeface) -> Unit = {}
    var onTextSizeSelected: (textSize: Int) -> Unit = {}
    // Text size as a percentage, changed in steps of 10. It stays between MIN_TEXT_SIZE and
    // MAX_TEXT_SIZE only because buttons are disabled at the limits.
    var currentTextSize = 100
    // These mirror the highlighted buttons, and the click handlers compare against them to ignore
    // reselecting the current choice.
    var currentFont = TextTypeface.Default
    var currentColor = Appearance.Default

    init {
        // Inflation must come first because lightButton and the other synthetic properties look up
        // their views inside this layout.
        inflate(context, R.layout.reader_settings, this)

        // Each theme button maps to one Appearance, and showActiveColorTheme's when must pair the
        // same buttons and values.
        initThemeButton(
            lightButton,
            R.string.reader_color_theme_light,
            R.color.visualThemeLight,
            Appearance.Default
        )
        initThemeButton(
            darkButton,
            R.string.reader_color_theme_dark,
            R.color.visualThemeDark,
            Appearance.Dark
        )
        initThemeButton(
            sepiaButton,
            R.string.reader_color_theme_sepia,
            R.color.visualThemeSepia,
            Appearance.Sepia
        )
        // The serif and sans-serif buttons map to the Vollkorn and Roboto typefaces.
        initFontButton(
            defaultFontButton,
            R.string.reader_font_default,
            R.drawable.ic_reader_font_publisher,
            TextTypeface.Default
        )
        initFontButton(
            serifFontButton,
            R.string.reader_font_serif,
            R.drawable.ic_reader_font_serif,
            TextTypeface.Vollkorn
        )
        initFontButton(
            sansSerifButton,
            R.string.reader_font_sans_serif,
            R.drawable.ic_reader_font_sansserif,
            TextTypeface.Roboto
        )

        // Both stepper buttons share one listener class and differ only in the index constant. The
        // enabled states stay unset until showActiveFontPercentage is first called.
        increaseFontButton.setOnClickListener(FontSizeClickListener(FontSizeClickListener.FONT_SIZE_INCREASE, this))
        decreaseFontButton.setOnClickListener(FontSizeClickListener(FontSizeClickListener.FONT_SIZE_DECREASE, this))
    }

    // Fills a shared settings-button layout with a label and an icon, and wires its click to font
    // selection.
    fun initFontButton(
        fontView: View,
        @StringRes textResId: Int,
        @DrawableRes drawableRes: Int,
        font: TextTypeface
    ) {
        fontView.findViewById<TextView>(R.id.settingsButtonTv).text = fontView.context.getString(textResId)
        fontView.findViewById<ImageView>(R.id.settingsButtonIconIv)
            .setImageDrawable(fontView.context.getDrawable(drawableRes))

        val res = fontView.resources
        // The overload that takes a theme exists only from API 23, so older devices use the
        // deprecated one-argument form.
        val colorStateList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            res.getColorStateList(R.color.white_selected_black_unselected_color_state, null)
        } else {
            res.getColorStateList(R.color.white_selected_black_unselected_color_state)
        }
        // The tint follows the view's selected state, so toggling isSelected in
        // showActiveReaderFont recolours the icon.
        fontView.findViewById<ImageView>(R.id.settingsButtonIconIv).imageTintList = colorStateList
        fontView.setOnClickListener {
            // Clicking the current font returns early, so onFontSelected fires only on an actual
            // change.
            if (font == currentFont)
                return@setOnClickListener
            showActiveReaderFont(font)
            onFontSelected(font)
        }
    }

    // Same layout as the font buttons, but this one tints the icon with the theme colour.
    fun initThemeButton(
        themeButtonLayout: View,
        @StringRes textResId: Int,
        @ColorRes iconColor: Int,
        colorTheme: Appearance
    ) {
        themeButtonLayout.findViewById<TextView>(R.id.settingsButtonTv).text =
            themeButtonLayout.context.getString(textResId)
        // MULTIPLY scales the icon's pixels by the colour, so white areas take the theme colour
        // exactly.
        themeButtonLayout.findViewById<ImageView>(R.id.settingsButtonIconIv)
            .setColorFilter(ContextCompat.getColor(themeButtonLayout.context, iconColor), PorterDuff.Mode.MULTIPLY)
        themeButtonLayout.setOnClickListener {
            if (colorTheme == currentColor)
                return@setOnClickListener
            showActiveColorTheme(colorTheme)
            onThemeSelected(colorTheme)
        }
    }

    // Disables increase at 250 and above, and decrease at 50 and below. For example, 240 keeps
    // increase enabled, and one step to 250 disables it.
    fun setFontSizeButtonState() {
        increaseFontButton.isEnabled = currentTextSize < MAX_TEXT_SIZE
        decreaseFontButton.isEnabled = currentTextSize > MIN_TEXT_SIZE
    }

    // Clears all three highlights before selecting one, so only the chosen theme button stays
    // selected.
    fun showActiveColorTheme(colorTheme: Appearance) {
        lightButton.isSelected = false
        darkButton.isSelected = false
        sepiaButton.isSelected = false
        when (colorTheme) {
            Appearance.Default -> lightButton
            Appearance.Dark -> darkButton
            Appearance.Sepia -> sepiaButton
        }.isSelected = true
        currentColor = colorTheme
    }

    // Stores the size, shows it through the text_size_display_percentage string and refreshes the
    // stepper's enabled states. Unlike a click, it fires no callback and accepts any value.
    fun showActiveFontPercentage(textSize: Int) {
        currentTextSize = textSize
        fontSizePercentageTv.text = resources.getString(R.string.text_size_display_percentage, textSize)
        setFontSizeButtonState()
    }

    // Uses the same clear-then-select pattern as the themes, keeping one font button highlighted
    // and currentFont in step with it.
    fun showActiveReaderFont(font: TextTypeface) {
        defaultFontButton.isSelected = false
        serifFontButton.isSelected = false
        sansSerifButton.isSelected = false
        when (font) {
            TextTypeface.Default -> defaultFontButton
            TextTypeface.Vollkorn -> serifFontButton
            TextTypeface.Roboto -> sansSerifButton
        }.isSelected = true
        currentFont = font
    }

    companion object {
        /**
         * These bounds apply only through the buttons' enabled states.
         */
        private const val MAX_TEXT_SIZE = 250
        private const val MIN_TEXT_SIZE = 50
    }
}
