/*
 * Tells the header which listen and read buttons and lock icons to show. updateHeader fills it
 * from header data.
 */
package app.bookheader

import com.jalvolin.android.bookheader.repository.BookHeaderData

data class ConsumeButtonsData(
    val showListenButton: Boolean,
    val showReadButton: Boolean,
    val showButtonsContainer: Boolean,
    val showListenLockIcon: Boolean,
    val showReadLockIcon: Boolean,
    val bookHeaderData: BookHeaderData?,
)
