package com.jalvolin.dynamiccontent.ui.categories

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The vertical category list's screen state, built by the Hilt graph with no arguments
 * (ViewModelCImpl id 7): the screen orientation the grid lays itself out for. It outlives
 * configuration changes, and the last value is replayed to a recreated screen.
 */
class CategoryListViewModel : ViewModel() {
    private val orientationFlow = MutableSharedFlow<Int>(replay = 1)
    val orientation: SharedFlow<Int> = orientationFlow.asSharedFlow()

    /**
     * Called with the new orientation on each configuration change.
     */
    suspend fun emitPageIndex(orientation: Int) {
        orientationFlow.emit(orientation)
    }
}
