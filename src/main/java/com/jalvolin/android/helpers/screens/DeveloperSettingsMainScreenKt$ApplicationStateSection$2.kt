/*
 * Runs ApplicationStateSection again with the six saved callbacks, in constructor order, and the
 * composer it is given, so the rows are drawn with the same handlers. The saved mask has its
 * lowest bit set first: 6 becomes 7, and an odd mask stays unchanged.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class `DeveloperSettingsMainScreenKt$ApplicationStateSection$2`(
    val changed: Int,
    val onResetHintClick: () -> Unit,
    val onResetReviewPromptClick: () -> Unit,
    val onConsumeToCapClick: () -> Unit,
    val onConsumeCloseToCapClick: () -> Unit,
    val onResetBackgroundRestrictionCount: () -> Unit,
    val onTestSnackbar: () -> Unit,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p0: Composer?,
        p1: Int,
    ) {
        p0 as Composer
        ApplicationStateSection(
            onResetHintClick,
            onResetReviewPromptClick,
            onConsumeToCapClick,
            onConsumeCloseToCapClick,
            onResetBackgroundRestrictionCount,
            onTestSnackbar,
            p0,
            (changed or (1)),
        )
    }
}
