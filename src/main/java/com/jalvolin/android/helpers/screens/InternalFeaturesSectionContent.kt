/*
 * Acts as a Compose restart lambda: when the runtime invokes it with a composer, it calls
 * InternalFeaturesSection again with the captured callbacks and flow. It passes the stored changed
 * flags with bit 0 set and ignores the runtime's own Int.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer
import kotlinx.coroutines.flow.StateFlow

/**
 * The field order differs from the call order, since onForceUpgradeClicked is passed fifth, after
 * the state flow.
 */
internal class InternalFeaturesSectionContent(
    private val changed: Int,
    private val onTestMagicLink: () -> Unit,
    private val onResetPushAbTestClicked: () -> Unit,
    private val onForceUpgradeClicked: () -> Unit,
    private val onPushAbTestMinutesToggled: (Boolean) -> Unit,
    private val pushSoftPromptDateMinutesStateFlow: StateFlow<Boolean>
) : Function2<Composer, Int, Unit> {

    // Restarts the section; bit 0 of the changed flags forces recomposition
    override fun invoke(composer: Composer, unused: Int) =
        InternalFeaturesSection(
            this.onTestMagicLink,
            this.onResetPushAbTestClicked,
            this.onPushAbTestMinutesToggled,
            this.pushSoftPromptDateMinutesStateFlow,
            this.onForceUpgradeClicked,
            composer,
            this.changed.or(1)
        )
}
