/*
 * Identifies one queued download by book id, ISBN and edition format.
 */
package com.jalvolin.android.domain.download.model

import com.jalvolin.android.api.model.EditionFormat

data class DownloadQueueItem(val bookId: Int, val isbn: String, val format: EditionFormat)
