/*
 * Draws one switch row for the sleep timer seconds setting. It reads its on/off value from the
 * checked state and reports flips through onCheckedChange, both captured along with the caller's
 * change mask. The row has a clock icon and a test tag so UI tests can find the switch.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.StringResources_androidKt.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.ListItemsKt
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

class `DeveloperSettingsMainScreenKt$AudioPlayerSection$1`(
    val checked: State<Boolean>,
    val onCheckedChange: (Boolean) -> Unit,
    val dirty: Int,
) : Lambda<Unit>(3),
    Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        p0: ColumnScope,
        p1: Composer?,
        p2: Int,
    ) {
        p1 as Composer
        val `$dirty` = p2
        // When the masked bits equal 16 and the composer allows it, the switch is skipped and
        // keeps its last drawn state.
        if ((`$dirty` and 81) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            val title = stringResource(
                R.string.developer_settings_sleep_timer_toggle_seconds,
                p1,
                0,
            )
            val modifier = Modifier.testTag("sleep_timer_seconds_switch")
            // Moves the caller's change bits for checked and onCheckedChange to the switch's slots
            val shiftedDirty = dirty shl 12
            // With dirty = 0x7e, shifting by 12 gives 0x7e000. Masking with 0xe000 keeps the
            // checked bits, masking with 0x70000 keeps the onCheckedChange bits, and 6 is ORed in.
            ListItemsKt.SwitchListItem_fWhpE4E(
                modifier,
                R.drawable.ic_clock_20,
                title,
                0L,
                checked,
                onCheckedChange,
                p1,
                (0xe000 and shiftedDirty) or 6 or (shiftedDirty and 0x70000),
                8,
            )
        }
    }
}
