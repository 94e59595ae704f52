/*
 * Represents current consumption as an audiobook with its play state, an ebook, or nothing being
 * consumed.
 */
package com.jalvolin.android.widget

import com.jalvolin.domainmodels.Book

sealed class CurrentConsumption {
    data class AudioBook(val book: Book, val isPlaying: Boolean) : CurrentConsumption()
    data class Ebook(val book: Book) : CurrentConsumption()
    object NoConsumption : CurrentConsumption()
}
