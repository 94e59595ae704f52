/*
 * Runs AudioPlayerSection again with the saved checked state, onCheckedChange and the composer it
 * is given; the saved mask has its lowest bit set first, so 4 becomes 5.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class `DeveloperSettingsMainScreenKt$AudioPlayerSection$2`(
    val checked: State<Boolean>,
    val onCheckedChange: (Boolean) -> Unit,
    val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p0: Composer?,
        p1: Int,
    ) {
        p0 as Composer
        AudioPlayerSection(
            checked,
            onCheckedChange,
            p0,
            (changed or (1)),
        )
    }
}
