/*
 * Forwards reader progress to the view model's live data. Kind 0 takes a ReaderSession and posts
 * its last event and last highlight. Any other kind wraps a ProgressStopReason in a
 * ConsumableEvent.
 */
package quanenex

import app.livedata.ConsumableEvent
import app.reader.state.ReaderSession
import com.jalvolin.domainmodels.ProgressStopReason

class ProgressObserver(val viewModel: QuaneNexViewModel, val kind: Int) : Function1<Any?, Unit>
{
    override fun invoke(p1: Any?) {
        when(this.kind)
        {
            0 -> {
                val session = p1 as ReaderSession
                // An empty events or highlights list posts null.
                viewModel.finished.postValue(session.events.lastOrNull())
                viewModel.lastHighlightPosition.postValue(session.highlights.lastOrNull())
            }
            else -> {
                val reason = p1 as ProgressStopReason
                viewModel.progressStopEvent.postValue(ConsumableEvent(reason))
            }
        }
    }
}
