/*
 * Both fields have defaults, so DismissEvent() means no navigation action and no callback.
 */
package app.ixdarix

data class DismissEvent(
    val isNavigationAction: Boolean = false,
    val onDismiss: (() -> Unit)? = null,
)
