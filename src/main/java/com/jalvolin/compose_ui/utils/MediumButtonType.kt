/*
 * Closed set of medium-button styles, the large ones without Signature.
 */
package com.jalvolin.compose_ui.utils

sealed class MediumButtonType {
    object Filled : MediumButtonType()
    object Bordered : MediumButtonType()
    object Destructive : MediumButtonType()
}
