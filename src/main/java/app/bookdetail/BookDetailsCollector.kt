/*
 * Forwards each navigation event from the fragment's view model to its handler, suspending while
 * collecting.
 */
package app.bookdetail

import com.jalvolin.android.bookdetails.BookDetailsFragment

object BookDetailsCollector {

    suspend fun collect(fragment: BookDetailsFragment) {
        return fragment.viewModel.myViewModels.collect { event ->
            fragment.handleNavigationEvent(event)
        }
    }

}
