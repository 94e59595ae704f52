package com.jalvolin.contextmenu.recommendations

import androidx.work.WorkManager
import com.jalvolin.domainmodels.RecommendationDislike
import com.squareup.moshi.Moshi

class RecommendationsWorkManager(
    val workManager: WorkManager,
    val moshi: Moshi
) {
    /**
     * Created on first access and then reused, not rebuilt per call.
     */
    private val recommendationsAdapter by lazy {
        moshi.adapter(RecommendationDislike::class.java)
    }
}
