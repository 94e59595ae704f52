/*
 * Collects accountViewModel's refreshFlow until the calling coroutine ends, routing each event to
 * MyHomeEventHandler's type 1 branch.
 */
package app.home2

import com.jalvolin.android.homefragment.MyHomeFragment

// Collects the navigation events of MyHomeViewModel
class MyHomeProfileCollector(private val fragment: MyHomeFragment) {
    suspend fun collectProfiles() {
        val profileViewModel = fragment.accountViewModel.value
        val freeBooksFlow = profileViewModel.refreshFlow
        freeBooksFlow.collect(MyHomeEventHandler(fragment, 1))
    }
}
