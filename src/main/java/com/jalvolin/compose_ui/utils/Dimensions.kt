/*
 * Shared sizes for text fields and button borders, kept as plain floats.
 */
package com.jalvolin.compose_ui.utils

object Dimensions {
    const val TextFieldLabelPadding = 2f
    const val TextFieldHeight = 55f
    const val TextFieldBorder = 1f
    const val TextFieldIcon = 24f

    const val ButtonBorder = 0.5f
}
