/*
 * Collects selectionLive as a flow into a wrapped ActionCollector and suspends until the coroutine
 * is cancelled.
 */
package quanenex

import androidx.lifecycle.asFlow
import app.bookheader.ResumableLambda
import app.collect.ActionCollector

class ViewModelCollector(val viewModel: QuaneNexViewModel) {

    suspend fun collect(){
        viewModel.selectionLive.asFlow().collect(ResumableLambda(ActionCollector(viewModel, 13), 21))
    }
}
