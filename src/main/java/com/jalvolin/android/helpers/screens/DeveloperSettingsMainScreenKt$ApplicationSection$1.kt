/*
 * Draws the developer settings rows that lead to other screens: four rows, each with a title, an
 * icon and dividers between them. The body runs with a column scope, a Composer and a change mask.
 * Each row's click handler is stored in the composer's remembered slots, so recompositions get the
 * same lambda instance back. A click passes a fixed route string to onNavigate, which is captured
 * when the class is built.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.StringResources_androidKt.stringResource
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.ListItemsKt
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Holds onNavigate, the single callback that all four rows send their route strings to.
 */
class `DeveloperSettingsMainScreenKt$ApplicationSection$1`(
    @Suppress("UNUSED_PARAMETER") changed: Int,
    val onNavigate: (String) -> Unit,
) : Lambda<Unit>(3),
    Function3<ColumnScope, Composer?, Int, Unit> {
    /**
     * The unchecked casts below turn untyped remembered values back into no-argument click
     * handlers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p0: ColumnScope,
        p1: Composer?,
        p2: Int,
    ) {
        // The cast lets the rest of the body use the composer as non-null, and a null composer
        // makes it throw before anything is drawn.
        p1 as Composer
        val `$dirty` = p2
        // When the masked change bits equal 16 and the composer allows skipping, nothing is
        // redrawn and the composer jumps to the end of this group, so the rows keep what they last
        // showed.
        if ((`$dirty` and 81) == 16 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // rememberedValue returns Composer.Empty when nothing has been stored in that slot
            // yet, so comparing against it catches the first composition.
            val empty = Composer.Empty
            // Each click handler is remembered and only recreated when onNavigate changes
            val systemInfoTitle = stringResource(R.string.developer_settings_system_info, p1, 0)
            // Each remember block sits in its own start/end group pair with the same key, and the
            // end call must follow its start or the composer's group structure goes out of step.
            p1.startReplaceableGroup(1157296644)
            // changed stores onNavigate in the slot table and reports whether it differs from the
            // value seen in the previous composition.
            val systemInfoChanged = p1.changed(onNavigate)
            var onSystemInfoClick = p1.rememberedValue()
            if (systemInfoChanged || onSystemInfoClick === empty) {
                // The lambda captures onNavigate, so if an old lambda were reused after the
                // callback changed it would call the old callback.
                onSystemInfoClick = { onNavigate.invoke("developer-sys-info-screen") }
                p1.updateRememberedValue(onSystemInfoClick)
            }
            p1.endReplaceableGroup()
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_bb_information_20,
                0L,
                systemInfoTitle,
                null,
                false,
                0L,
                onSystemInfoClick as () -> Unit,
                p1,
                0,
                117,
            )
            // A divider goes between each pair of rows, so four rows get three dividers.
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            // The next three rows repeat the same steps: title, remembered handler, row, divider.
            // Only the string resource, the icon and the route change.
            val systemDialogsTitle = stringResource(R.string.developer_settings_system_dialogs, p1, 0)
            p1.startReplaceableGroup(1157296644)
            val systemDialogsChanged = p1.changed(onNavigate)
            var onSystemDialogsClick = p1.rememberedValue()
            if (systemDialogsChanged || onSystemDialogsClick === empty) {
                onSystemDialogsClick = { onNavigate.invoke("system-dialogs-screen") }
                p1.updateRememberedValue(onSystemDialogsClick)
            }
            p1.endReplaceableGroup()
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_feedback_20,
                0L,
                systemDialogsTitle,
                null,
                false,
                0L,
                onSystemDialogsClick as () -> Unit,
                p1,
                0,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            val remoteConfigTitle = stringResource(R.string.developer_settings_remote_config, p1, 0)
            p1.startReplaceableGroup(1157296644)
            val remoteConfigChanged = p1.changed(onNavigate)
            var onRemoteConfigClick = p1.rememberedValue()
            if (remoteConfigChanged || onRemoteConfigClick === empty) {
                onRemoteConfigClick = { onNavigate.invoke("view-edit-remote-config-screen") }
                p1.updateRememberedValue(onRemoteConfigClick)
            }
            p1.endReplaceableGroup()
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_reader_settings_20,
                0L,
                remoteConfigTitle,
                null,
                false,
                0L,
                onRemoteConfigClick as () -> Unit,
                p1,
                0,
                117,
            )
            DividerKt.Divider_oMI9zvI(0.0f, 0.0f, 0, 15, 0L, p1, null)
            val trackingEventsTitle = stringResource(R.string.developer_settings_tracking_events, p1, 0)
            p1.startReplaceableGroup(1157296644)
            val trackingEventsChanged = p1.changed(onNavigate)
            var onTrackingEventsClick = p1.rememberedValue()
            if (trackingEventsChanged || onTrackingEventsClick === empty) {
                // This is the last row, so no divider follows it.
                onTrackingEventsClick = { onNavigate.invoke("analytics-event-timeline") }
                p1.updateRememberedValue(onTrackingEventsClick)
            }
            p1.endReplaceableGroup()
            ListItemsKt.SimpleListItem_aFxGd70(
                null,
                R.drawable.ic_account_20,
                0L,
                trackingEventsTitle,
                null,
                false,
                0L,
                onTrackingEventsClick as () -> Unit,
                p1,
                0,
                117,
            )
        }
    }
}
