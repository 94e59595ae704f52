/*
 * Closed set of large-button styles, so a when over it needs no else branch.
 */
package com.jalvolin.compose_ui.utils

sealed class LargeButtonType {
    object Filled : LargeButtonType()
    object Bordered : LargeButtonType()
    object Signature : LargeButtonType()
    object Destructive : LargeButtonType()
}
