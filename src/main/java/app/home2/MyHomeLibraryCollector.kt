package app.home2

import com.jalvolin.android.homefragment.MyHomeFragment

// Collects the lost connection events of the home view model
class MyHomeLibraryCollector(private val fragment: MyHomeFragment) {
    /**
     * Suspends while collecting. Each event goes to the lost-connection branch (type 2), which
     * shows a long toast.
     */
    suspend fun collectLibrary() {
        val homeViewModel = fragment.homeViewModel.value
        val freeBooksFlow = homeViewModel.noConnectionEvents
        freeBooksFlow.collect(MyHomeEventHandler(fragment, 2))
    }
}
