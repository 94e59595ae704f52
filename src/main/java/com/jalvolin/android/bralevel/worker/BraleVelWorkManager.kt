package com.jalvolin.android.bralevel.worker

import androidx.work.WorkManager
import com.jalvolin.domainmodels.BraleVel
import com.squareup.moshi.Moshi

class BraleVelWorkManager(
    val workManager: WorkManager,
    val moshi: Moshi
) {

    /**
     * Built on first access, then reused for every later BraleVel conversion.
     */
    private val braleVelAdapter by lazy { moshi.adapter(BraleVel::class.java) }
}
