/*
 * Four button styles, each a singleton object matched by the color extensions.
 */
package com.jalvolin.compose_ui.utils

sealed class SmallButtonType {
    object Filled : SmallButtonType()
    object Bordered : SmallButtonType()
    object Signature : SmallButtonType()
    object Destructive : SmallButtonType()
}
