package com.jalvolin.dynamiccontent.ui.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SeededRecommendationsViewModel() : ViewModel() {
    /**
     * recommendations is read-only outside; only mutableRecommendations inside this class can set
     * it.
     */
    var seedList: ArrayList<Seed> = ArrayList()
    private val mutableRecommendations = MutableLiveData<Recommendations>()
    val recommendations: LiveData<Recommendations> = mutableRecommendations
}
