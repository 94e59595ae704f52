/*
 * Reports ebook progress with a callback for blocked consumption, and starts a new reading
 * session.
 */
package com.jalvolin.android.quanenex

import com.jalvolin.android.quanenex.models.EbookProgress
import com.jalvolin.domainmodels.ProgressStopReason

interface EbookProgressReporter {
    fun reportEbookProgress(
        progress: EbookProgress,
        onConsumptionBlocked: (ProgressStopReason) -> Unit,
    )

    fun startNewSession()
}
