/*
 * Publishes the relative X and Y of each click that the document left unprocessed to the
 * click-position live data. Clicks the document has already handled are dropped.
 */
package app.reader

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderDocumentEventState
import com.telnetro.readingsystem.listener.OnMouseEventListener

internal class MouseClickListener(
    private val viewModel: ReaderController
) : OnMouseEventListener {
    override fun onClick(clickEventData: MouseEngineEventData) {
        if (clickEventData.readerDocumentEventState != ReaderDocumentEventState.NOT_PROCESSED)
            return

        viewModel.liveDataBridge.clickPosition.value = Pair(clickEventData.relativeClientX, clickEventData.relativeClientY)
    }
}
