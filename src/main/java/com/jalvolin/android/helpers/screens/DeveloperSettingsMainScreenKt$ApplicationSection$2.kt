/*
 * Runs ApplicationSection again with the saved onNavigate and the composer it is given; the saved
 * mask has its lowest bit set first, so a saved 0 becomes 1.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class `DeveloperSettingsMainScreenKt$ApplicationSection$2`(
    val changed: Int,
    val onNavigate: (String) -> Unit,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p0: Composer?,
        p1: Int,
    ) {
        p0 as Composer
        ApplicationSection(
            onNavigate,
            p0,
            (changed or (1)),
        )
    }
}
