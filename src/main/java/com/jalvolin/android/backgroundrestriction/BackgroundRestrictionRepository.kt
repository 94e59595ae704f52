/*
 * Decides whether the background-restriction snackbar should show by comparing a locally stored
 * counter with a fixed limit.
 */
package com.jalvolin.android.backgroundrestriction

import com.jalvolin.domain.datasource.local.BackgroundRestrictionLocalDataSource
import timber.log.Timber

class BackgroundRestrictionRepository(
    val backgroundRestrictionLocalDataSource: BackgroundRestrictionLocalDataSource
) {
    suspend fun shouldTriggerSnackbar(): Boolean {
        Timber.d("Background Restriction counter = ${backgroundRestrictionLocalDataSource.getCurrentCount()}")
        // Counts 0 to 4 give true, and 5 or more give false.
        return backgroundRestrictionLocalDataSource.getCurrentCount() < 5
    }
}
