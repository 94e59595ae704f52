/*
 * Click callback that chooses a helper action by type: 0 and 2 launch sync, 1 hides the next and
 * previous buttons, and any other value shows them.
 */
package app.chapterlist

import app.background.ViewModelStoreHelper

private class ClickActionRunnable(
    val clickListener: ViewModelStoreHelper,
    val type: Int
) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                clickListener.launchSync()
            }
            1 -> {
                clickListener.hideNextPreviousButtons()
            }
            2 -> {
                clickListener.launchSync()
            }
            else -> {
                clickListener.showNextPreviousButtons()
            }
        }
    }
}
