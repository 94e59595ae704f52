/*
 * Context menu action that holds what an error report needs: the book, the format, the download
 * availability, the result receiver and the activity.
 */
package app.ixdarix

import android.app.Activity
import app.contextmenu.BraleVelResultReceiver
import app.progress.DownloadAvailability
import com.jalvolin.domainmodels.Book

data class ReportError(
    val book: Book,
    val reportFormat: Book.Edition.Format,
    val downloadStatus: DownloadAvailability,
    val braleVelResultReceiverActivity: BraleVelResultReceiver,
    val activity: Activity,
) : ContextMenuAction()
