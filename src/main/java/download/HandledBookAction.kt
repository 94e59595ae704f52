/*
 * Download event emitted by dispatchBookAction after the source handles the action.
 */
package download

import com.jalvolin.domainmodels.action.BookAction

data class HandledBookAction(val bookAction: BookAction): DownloadEvent()
