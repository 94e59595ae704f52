package com.jalvolin.android.bralevel.worker

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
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

    /**
     * Queues the report for [BraleVelWorker], as JSON in its input, to be sent once the device is
     * online. APPEND_OR_REPLACE chains a new report behind pending ones rather than dropping them.
     */
    fun sendReport(report: BraleVel) {
        val input = Data.Builder()
            .putString("report-book-key", braleVelAdapter.toJson(report))
            .build()
        val request = OneTimeWorkRequest.Builder(BraleVelWorker::class.java)
            .addTag("braleVelWork")
            .setConstraints(Constraints(NetworkType.CONNECTED))
            .setInputData(input)
            .build()
        workManager.enqueueUniqueWork("report-book-worker", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
    }
}
