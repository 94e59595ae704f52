/*
 * Restart lambda for the offline section: the Compose runtime invokes it with a composer to call
 * OfflineSection again with both captured callbacks and the stored changed flags with bit 0 set.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer

internal class OfflineSectionContent(
    private val changed: Int,
    private val onTriggerOffline: () -> Unit,
    private val onCheckDownloadConsumptionClick: () -> Unit
) : Function2<Composer, Int, Unit> {

    // Restarts the section; bit 0 of the changed flags forces recomposition
    override fun invoke(composer: Composer, unused: Int) =
        OfflineSection(
            this.onTriggerOffline,
            this.onCheckDownloadConsumptionClick,
            composer,
            this.changed.or(1)
        )
}
