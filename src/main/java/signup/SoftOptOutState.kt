/*
 * Dialog state for soft opt-out. DEFAULT hides the dialog and leaves didOptOut null.
 */
package signup

data class SoftOptOutState(
    val showDialog: Boolean,
    val didOptOut: Boolean?,
) {
    companion object {
        val DEFAULT = SoftOptOutState(false, null)
    }
}
