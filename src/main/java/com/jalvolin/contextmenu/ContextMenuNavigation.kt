/*
 * Declares where the context menu can send the user: a report with a description, login, authors,
 * book details, a series, and an error report.
 */
package com.jalvolin.contextmenu

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.common.contextmenu.BraleVelResultReceiverActivity
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.bralevel.BraleVelExtras

interface ContextMenuNavigation {
    /**
     * This call suspends, so it must be called from a coroutine. It also receives the access and
     * offline flags.
     */
    suspend fun navigateToZendeskReport(
        activity: Context,
        book: Book,
        description: String,
        hasAppAccess: Boolean,
        isOffline: Boolean
    )
    fun navigateToLoginScreen(activity: AppCompatActivity)
    fun navigateToAuthorScreen(activity: Context, authors: List<Book.Contributor>)
    fun navigateToBookDetailsScreen(book: Book, activity: Context)
    fun navigateToSeriesScreen(activity: Context, series: Book.Series)
    fun navigateToReportError(
        contextMenuActivityContracts: BraleVelResultReceiverActivity,
        braleVelExtras: BraleVelExtras
    )
}
