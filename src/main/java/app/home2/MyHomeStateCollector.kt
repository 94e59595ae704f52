package app.home2

import com.jalvolin.android.homefragment.MyHomeFragment

// Collects the book events of the fragment's state holder
class MyHomeStateCollector(private val fragment: MyHomeFragment) {
    /**
     * Suspends while freeBooksFlow is collected. Each event goes to the download branch (type 0)
     * of MyHomeEventHandler.
     */
    suspend fun collectState() {
        val stateHolder = fragment.stateHolder
        val freeBooksFlow = stateHolder.freeBooksFlow
        freeBooksFlow.collect(MyHomeEventHandler(fragment, 0))
    }
}
