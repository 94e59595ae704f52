/*
 * Declares progress reporting: postProgress takes a ProgressDTO and a listener that receives a
 * ProgressStopReason, and syncOfflineProgress suspends with a batch size defaulting to
 * PROGRESS_BATCH_SIZE.
 */
package com.jalvolin.android.domain.progress

import com.jalvolin.android.api.model.ProgressDTO
import com.jalvolin.domainmodels.ProgressStopReason

interface ProgressService {

    interface OnBlockListener{
        fun onBlock(progressStopReason: ProgressStopReason)
    }

    fun postProgress(progress: ProgressDTO, onBlockListener: OnBlockListener)

    suspend fun syncOfflineProgress(batchSize: Int = PROGRESS_BATCH_SIZE)
}
