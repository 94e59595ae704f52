/*
 * Returns a callback that, only when checked, reports the inverse of enabled.
 */
package app.booklist.compose

fun checkedToggleAction(checked: Boolean, onCheckedChange: (Boolean) -> Unit, enabled: Boolean): () -> Unit = {
    if (checked) {
        onCheckedChange(!enabled)
    }
}
