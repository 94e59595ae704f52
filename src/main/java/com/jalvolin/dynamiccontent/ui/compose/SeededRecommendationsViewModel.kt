package com.jalvolin.dynamiccontent.ui.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SeededRecommendationsViewModel() : ViewModel() {
    /**
     * The picked seeds, in the order they were picked. seeds is read-only outside; SeededRecommendations
     * sets seedsMutable after each change to seedsHolder.
     */
    var seedsHolder: List<String> = emptyList()
    val seedsMutable = MutableLiveData<List<String>>()
    val seeds: LiveData<List<String>> = seedsMutable
}
