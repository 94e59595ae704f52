/*
 * Runs one SearchBadgeListener callback chosen by kind: 0 calls onClear, 1 calls onStop, and any
 * other value, negative ones included, calls onStart.
 */
package app.compose.screens

import kotlin.jvm.functions.Function0

internal class ClickListenerAction(
    private val searchResultClickListener: SearchBadgeListener,
    private val kind: Int,
) : Function0<Unit> {

    public override fun invoke() {
        when (this.kind) {
            0 -> {
                this.searchResultClickListener.onClear()
            }
            1 -> {
                this.searchResultClickListener.onStop()
            }
            else -> {
                this.searchResultClickListener.onStart()
            }
        }
    }
}
