/*
 * Holds the WorkManager instance that the repository uses to enqueue uploads.
 */
package com.jalvolin.android.common.logging.new_relic

import androidx.work.WorkManager

class NewRelicWorkManager(
    val workManager: WorkManager
)
