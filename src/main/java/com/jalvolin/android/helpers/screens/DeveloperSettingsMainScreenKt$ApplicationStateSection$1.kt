/*
 * Draws the developer settings rows that act on app state: six rows with a title and icon each,
 * separated by five dividers, and each wired to one of the click callbacks the class holds. Unlike
 * the navigation section, the handlers are passed on as given and not remembered. The captured
 * dirty mask is shifted once per row so that each callback's change bits land in the row's click
 * slot. The first row carries a test tag so UI tests can find it.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.StringResources_androidKt.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.ListItemsKt
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * The callbacks are kept in row order, and dirty packs a three-bit group for each callback, which
 * the shifts below pick apart.
 */
class `DeveloperSettingsMainScreenKt$ApplicationStateSection$1`(
    val dirty: Int,
    val onResetHintClick: () -> Unit,
    val onResetReviewPromptClick: () -> Unit,
    val onConsumeToCapClick: () -> Unit,
    val onConsumeCloseToCapClick: () -> Unit,
    val onResetBackgroundRestrictionCount: () -> Unit,
    val onTestSnackbar: () -> Unit,
) : Lambda<Unit>(3),
    Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(
        p0: ColumnScope,
        p1: Composer?,
        p2: Int,
    ) {
        // The cast makes the composer non-null for the rest of the body and throws if it is null.
        p1 as Composer
        val `$dirty` = p2
        // When the masked bits equal 16 and the composer allows it, the rows are skipped and keep
        // their last drawn state.
        if ((`$dirty` and 81) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // The caller's change bits for each click handler are moved to the list item's onClick slot
            val resetHintsTitle = stringResource(R.string.developer_settings_reset_hints, p1, 0)
            val resetHintsModifier = Modifier.testTag("reset-hints")
            // With dirty = 0xe, shifting left by 21 gives 0x1c00000, which the mask keeps whole.
            // This is the one row given a modifier, the one that ORs 6 into its mask, and the one
            // whose last argument is 116 instead of 117.
            ListItemsKt.SimpleListItem_aFxGd70(
                resetHintsModifier,
                R.drawable.ic_eye_slash_20,
                0L,
                resetHintsTitle,
                null,
                false,
                0L,
                onResetHintClick,
                p1,
                ((dirty shl 21) and 0x1c00000) or 6,
                116,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            // The second callback uses a shift of 18: dirty bits 0x70 shifted give 0x1c00000, the
            // same slot the first row used.
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_eye_slash_20,
                0L,
                stringResource(R.string.developer_settings_reset_review_prompt, p1, 0),
                null,
                false,
                0L,
                onResetReviewPromptClick,
                p1,
                (dirty shl 18) and 0x1c00000,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            // Each later row shifts three bits less (15, 12, 9, 6) to reach the next callback's
            // group; for example, 0x380 shl 15 and 0x1c00 shl 12 both equal 0x1c00000.
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_track_next_18,
                0L,
                stringResource(R.string.developer_settings_consume_many_hours, p1, 0),
                null,
                false,
                0L,
                onConsumeToCapClick,
                p1,
                (dirty shl 15) and 0x1c00000,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_track_next_18,
                0L,
                stringResource(R.string.developer_settings_consume_close_to_cap, p1, 0),
                null,
                false,
                0L,
                onConsumeCloseToCapClick,
                p1,
                (dirty shl 12) and 0x1c00000,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            // The last two rows use literal titles instead of string resources and add 0xc00 to
            // their masks; here 0xe000 shl 9 gives 0x1c00000.
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_eye_slash_20,
                0L,
                "Reset BG restriction counter",
                null,
                false,
                0L,
                onResetBackgroundRestrictionCount,
                p1,
                ((dirty shl 9) and 0x1c00000) or 0xc00,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            // 0x70000 shl 6 gives 0x1c00000, and no divider follows this last row.
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_bb_information_20,
                0L,
                "Test compose snackbar",
                null,
                false,
                0L,
                onTestSnackbar,
                p1,
                ((dirty shl 6) and 0x1c00000) or 0xc00,
                117,
            )
        }
    }
}
