/*
 * Suspends while passing every readerEvents value to an ActionCollector bound to the fragment.
 */
package quanenex

import app.collect.ActionCollector
import com.jalvolin.android.quanenex.ui.QuaneNexFragment

class ReaderViewModelCollector(val fragment: QuaneNexFragment) {
    suspend fun collect(){
        val viewModel = fragment.viewModel
        val collector = ActionCollector(fragment, 12)
        viewModel.readerEvents.collect(collector)
    }
}
