/*
 * Accessibility command that turns the reader by one page: handlerId 0 goes back, and any other
 * value goes forward. Whether a turn is possible is checked on telnetroReader's view, but the turn
 * is made through the fragment's controller, so a null controller turns nothing.
 */
package quanenex

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.jalvolin.android.quanenex.telnetro.TelnetroReader
import com.jalvolin.android.quanenex.ui.QuaneNexFragment

internal class PageTurnClickListener(
    private val handlerId: Int,
    private val telnetroReader: TelnetroReader,
    private val fragment: QuaneNexFragment,
) : AccessibilityViewCommand {

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        if (this.handlerId != 0) {
            val readerView = telnetroReader.readerView
            if (readerView.canPerformNext) {
                fragment.readerController?.readerView?.next()
            }
        } else {
            val readerView = telnetroReader.readerView
            if (readerView.canPerformPrevious) {
                fragment.readerController?.readerView?.previous()
            }
        }
        // Reports the command as handled even when no page was turned.
        return true
    }
}
