/*
 * Small extension helpers for views: visibility toggles, an ellipsis check, tinting, HTML text and
 * accessibility descriptions and announcements logged through Timber. Each function acts only on
 * its receiver and keeps no state.
 */
package com.jalvolin.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.jalvolin.android.R
import timber.log.Timber

fun View.invisible(){
    visibility = View.INVISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/**
 * Infix so callers can write view setVisible flag; false maps to GONE, so the view also gives up
 * its layout space.
 */
infix fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Like setVisible, but a hidden view keeps its space.
 */
fun View.setVisibleInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * True once the laid-out text is cut with an ellipsis on any line; false before layout.
 */
val TextView.isEllipsized: Boolean
    get() = layout?.let { layout -> (0 until layout.lineCount).any { layout.getEllipsisCount(it) > 0 } } ?: false

/**
 * Tints every compound drawable with the given colour.
 */
fun TextView.tintDrawableColor(@ColorRes colorResId: Int) {
    val color = context.getColor(colorResId)
    compoundDrawables.filterNotNull().forEach { it.setTint(color) }
}

fun TextView.setTextFromHtml(html: String) {
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}


fun View.safeSetContentDescription(vararg descriptions: String?) {
    // Null and empty parts are dropped before joining, so ("Title", null, "", "Author") gives
    // "Title, Author".
    val ss = descriptions.filter { !it.isNullOrEmpty() }.joinToString(", ")
        Timber.v("safeSetContentDescription: $ss")
    contentDescription = ss
}

/**
 * The receiver is nullable so a view that may be missing can still be passed; a null view only
 * logs the message at debug level.
 */
fun View?.announceAccessibility(message: String) {
    if (this != null) {
        Timber.v("announceAccessibility: $message")
        announceForAccessibility(message)
    } else {
        Timber.d("ViewIsNull, will not announce: $message")
    }
}

/**
 * Resolves the string first, then hands it to the nullable-receiver overload.
 */
fun View.announceAccessibility(@StringRes stringRes: Int) {
    context.getString(stringRes).let {
        announceAccessibility(it)
    }
}

/**
 * Element 0 of the relative array is the start drawable; SRC_IN keeps its shape and replaces its
 * colour, and a missing start drawable leaves the box untouched.
 */
fun CheckBox.setDrawableStartColor() {
    compoundDrawablesRelative.firstOrNull()?.setColorFilter(
        PorterDuffColorFilter(
            ContextCompat.getColor(
                context,
                R.color.icon_on_surface
            ), PorterDuff.Mode.SRC_IN
        )
    )
}


