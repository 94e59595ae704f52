/*
 * Builds View-based Material Snackbars whose colors and font are set from a SnackbarStyle holding
 * three color resource ids. makeLight and makeDefault look up a string resource and pass it to
 * make with a preset style. make creates the Snackbar, restyles the message and action TextViews
 * it finds by id, and sets the background color. The returned snackbar is not shown, so the caller
 * must call show().
 */
package com.jalvolin.common.view

import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.jalvolin.android.R
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class StyledSnackbar {
    /**
     * The fields hold color resource ids, which are resolved against a Context only in make. All
     * three presets keep the R.color.primary default for actionColor.
     */
    data class SnackbarStyle(
        @ColorRes val backgroundColor: Int,
        @ColorRes val textColor: Int,
        @ColorRes val actionColor: Int = R.color.primary,
    )

    companion object {
        /**
         * darkStyle is not used by the factory methods here; it is reached only by passing it to
         * make.
         */
        val darkStyle = SnackbarStyle(R.color.black, R.color.text_on_dark_background)

        val lightStyle = SnackbarStyle(R.color.white, R.color.black)

        val defaultStyle = SnackbarStyle(R.color.black_button_background, R.color.on_action_button)

        fun makeLight(
            view: View,
            @StringRes res: Int,
            @BaseTransientBottomBar.Duration duration: Int,
        ): Snackbar {
            // getText keeps any styled spans in the string resource, which are passed on to the
            // snackbar text.
            val text = view.resources.getText(res)
            return make(view, text, duration, lightStyle)
        }

        fun makeDefault(
            view: View,
            @StringRes res: Int,
            @BaseTransientBottomBar.Duration duration: Int,
        ): Snackbar {
            val text = view.resources.getText(res)
            return make(view, text, duration, defaultStyle)
        }

        fun make(
            view: View,
            text: CharSequence,
            @BaseTransientBottomBar.Duration duration: Int,
            style: SnackbarStyle,
        ): Snackbar {
            val snackbar = Snackbar.make(view, text, duration)
            val snackbarView = snackbar.view
            // Because of the ?., a layout without this id skips the styling instead of throwing.
            snackbarView.findViewById<TextView>(R.id.snackbar_text)?.apply {
                setTextColor(ContextCompat.getColor(context, style.textColor))
                typeface = ResourcesCompat.getFont(context, R.font.haffer_bold)
                // isAllCaps = false shows the text in the case it was given.
                isAllCaps = false
            }
            snackbarView.findViewById<TextView>(R.id.snackbar_action)?.apply {
                setTextColor(ContextCompat.getColor(context, style.actionColor))
                typeface = ResourcesCompat.getFont(context, R.font.haffer_bold)
                isAllCaps = false
            }
            // Each text color is resolved with its TextView's context, while the background color
            // is resolved with the anchor view's context.
            snackbarView.setBackgroundColor(ContextCompat.getColor(view.context, style.backgroundColor))
            return snackbar
        }
    }
}
