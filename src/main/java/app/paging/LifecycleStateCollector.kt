/*
 * While the fragment is resumed, collects search state; repeatOnLifecycle cancels the collection
 * on leaving RESUMED and restarts it on returning.
 */
package app.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.jalvolin.search.searchresult.SearchResultFragment

class LifecycleStateCollector(
    private val fragment: SearchResultFragment
) {
    suspend fun collectWhileResumed() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            SearchStateCollector(fragment).collectState(this)
        }
    }
}
