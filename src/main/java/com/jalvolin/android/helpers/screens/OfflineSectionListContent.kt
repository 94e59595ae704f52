/*
 * Draws the offline section's column content: a tagged row that triggers the offline limit, a
 * divider, and a tagged row that checks download consumption. Both rows take their callback's
 * change bits from the captured parent flags, moved into the click argument's slot.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem

internal class OfflineSectionListContent(
    private val dirty: Int,
    private val onTriggerOffline: () -> Unit,
    private val onCheckDownloadConsumptionClick: () -> Unit
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed and recomposition may be skipped
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val str = stringResource(R.string.developer_settings_trigger_offline_limit, composer)
            val triggerModifier = Modifier.testTag("trigger-offline-limit")
            val iconId = R.drawable.ic_bb_information_20
            val function = this.onTriggerOffline
            val dirty = this.dirty
            // onTriggerOffline's bits 1-3 shift by 21 into bits 22-24, kept by the mask 7 shl 22,
            // and or 6 sets bits 1-2 for the modifier. Default mask 116 leaves bit 0 clear because
            // a modifier is passed.
            SimpleListItem(
                triggerModifier,
                iconId,
                0L,
                str,
                null,
                false,
                0L,
                function,
                composer,
                dirty
                    shl 0x15 and 29360128 or 6,
                116
            )
            Divider(0.0f, 0.0f, 0, 15, 0L, composer, null)
            val str2 =
                stringResource(R.string.developer_settings_check_download_consumption, composer)
            val consumptionModifier =
                Modifier.testTag("check-download-consumption")
            // onCheckDownloadConsumptionClick sits in bits 4-6, so a shift of 18 reaches the same
            // slot.
            SimpleListItem(
                consumptionModifier,
                R.drawable.ic_bb_information_20,
                0L,
                str2,
                null,
                false,
                0L,
                this.onCheckDownloadConsumptionClick,
                composer,
                dirty
                    shl 0x12 and 29360128 or 6,
                116
            )
        }
    }
}
