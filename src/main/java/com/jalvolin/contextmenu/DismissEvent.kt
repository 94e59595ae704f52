/*
 * Describes a dismissal: whether navigation caused it, plus an optional callback.
 */
package com.jalvolin.contextmenu

data class DismissEvent(
    val isNavigationAction: Boolean = false,
    val onDismiss: (() -> Unit)? = null
)
