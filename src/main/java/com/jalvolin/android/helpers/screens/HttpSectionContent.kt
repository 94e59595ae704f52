package com.jalvolin.android.helpers.screens

import androidx.compose.runtime.Composer

/**
 * Restart lambda for HttpSection; it reruns the section with the flags it was first given.
 */
internal class HttpSectionContent(
    private val onCacheCleared: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {

    // Restarts the section; bit 0 of the changed flags forces recomposition
    override fun invoke(composer: Composer, unused: Int) =
        HttpSection(onCacheCleared, composer, changed.or(1))
}
