/*
 * Maps an underline flag to a text decoration: underlined when true, none when false.
 */
package com.jalvolin.compose_ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun underlineTextDecoration(underline: Boolean): TextDecoration =
    if (underline) TextDecoration.Underline else TextDecoration.None
