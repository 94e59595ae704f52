/*
 * Wraps a click callback and a fixed view state as a no-argument action; every kind value, 0, 1 or
 * other, invokes onClick with that state.
 */
package app.download.editions

class EditionButtonClickAction(
    private val onClick: (DownloadEditionsViewState) -> Unit,
    private val viewState: DownloadEditionsViewState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                onClick(viewState)
            }

            0 -> {
                onClick(viewState)
            }

            else -> {
                onClick(viewState)
            }
        }
    }
}
