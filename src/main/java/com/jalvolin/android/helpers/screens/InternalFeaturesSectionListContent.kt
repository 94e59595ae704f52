/*
 * Draws the internal features rows inside a column: three tappable rows for the magic link test,
 * the push A/B test reset and force upgrade, plus a switch bound to a StateFlow. The parent's
 * captured change flags are shifted so each callback's three-bit slot lines up with the list item
 * argument that receives it.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.tracing.TraceApi18Impl
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.SimpleListItem
import com.jalvolin.compose_ui.components.SwitchListItem
import kotlinx.coroutines.flow.StateFlow

internal class InternalFeaturesSectionListContent(
    private val dirty: Int,
    private val onTestMagicLink: () -> Unit,
    private val onResetPushAbTestClicked: () -> Unit,
    private val onForceUpgradeClicked: () -> Unit,
    private val onPushAbTestMinutesToggled: (Boolean) -> Unit,
    private val pushSoftPromptDateMinutesStateFlow: StateFlow<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * Mask 81 tests bits 0, 4 and 6, so changed 16 can skip while 17, with bit 0 set, always
     * redraws.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed and recomposition may be skipped
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val iconId = R.drawable.ic_reader_settings_20
            val title = stringResource(R.string.developer_settings_test_magic_link, composer)
            val dirty = this.dirty
            // onTestMagicLink sits in bits 1-3 of the captured flags. Shifting by 21 moves it to
            // bits 22-24, and 29360128 (7 shl 22) keeps only the eighth argument's slot. Mask 117
            // sets default bits 0, 2, 4, 5 and 6.
            SimpleListItem(
                null,
                iconId,
                0L,
                title,
                null,
                false,
                0L,
                this.onTestMagicLink,
                composer,
                dirty
                    shl 0x15 and 29360128,
                117
            )
            // onResetPushAbTestClicked's bits 4-6, shifted by 18, land in the same bits 22-24.
            SimpleListItem(
                null,
                R.drawable.ic_warning_20,
                0L,
                stringResource(R.string.developer_settings_reset_ab_test, composer),
                null,
                false,
                0L,
                this.onResetPushAbTestClicked,
                composer,
                dirty
                    shl 0x12 and 29360128,
                117
            )
            val state = TraceApi18Impl.collectAsState(
                this.pushSoftPromptDateMinutesStateFlow,
                composer
            )
            val toggleTitle =
                stringResource(R.string.developer_settings_push_ab_test_toggle_minutes, composer)
            val function = this.onPushAbTestMinutesToggled
            val modifier =
                Modifier.testTag("push_ab_test_minutes_switch")
            // onPushAbTestMinutesToggled's bits 7-9 shift by 9 to bits 16-18, the sixth argument's
            // slot, kept by 458752 (7 shl 16). The or 6 sets bits 1-2 for the modifier, and
            // default mask 8 is bit 3.
            SwitchListItem(
                modifier,
                R.drawable.ic_clock_20,
                toggleTitle,
                0L,
                state,
                function,
                composer,
                dirty
                    shl 9 and 458752 or 6,
                8
            )
            // onForceUpgradeClicked occupies bits 13-15, so a shift of 9 reaches bits 22-24.
            SimpleListItem(
                null,
                R.drawable.ic_reader_settings_20,
                0L,
                stringResource(R.string.developer_settings_force_upgrade, composer),
                null,
                false,
                0L,
                this.onForceUpgradeClicked,
                composer,
                dirty shl 9 and 29360128,
                117
            )
        }
    }
}
