package quanenex

import android.view.View
import com.jalvolin.android.quanenex.ui.QuaneNexFragment
import app.ui.compose.DebugRowSpacer
import app.download.DownloadMapperLambda
import app.reader.ReaderController
import views.ViewAction

/**
 * handlerId 0 turns back; any other id turns forward.
 */
internal class PageTurnClickListener(
    private val handlerId: Int,
    private val telnetroReader: ReaderController,
    private val fragment: QuaneNexFragment,
) : ViewAction {

    override fun perform(view: View): Boolean {
        // The turn is requested only if the engine's readerView reports it can move that way.
        if (this.handlerId != 0) {
            val readerView = telnetroReader.readingSystem().readingSystemEngine.readerView
            if (readerView.canPerformNext) {
                fragment.controller?.readerView2?.next(
                    DebugRowSpacer(16),
                    DownloadMapperLambda(15)
                )
            }
        } else {
            val readerView = telnetroReader.readingSystem().readingSystemEngine.readerView
            if (readerView.canPerformPrevious) {
                fragment.controller?.readerView2
                    ?.previous(DebugRowSpacer(16), DownloadMapperLambda(16))
            }
        }
        // Returns true in every case, including when no page turn happens.
        return true
    }
}
