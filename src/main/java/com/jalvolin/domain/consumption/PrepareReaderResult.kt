/*
 * The result is either a not-authorized marker or a nullable Android Intent that starts the
 * reader.
 */
package com.jalvolin.domain.consumption

import android.content.Intent

sealed class PrepareReaderResult {

    object UnAuthorizedResult : PrepareReaderResult()

    data class StartReaderResult(
        val startReaderIntent: Intent?
    ) : PrepareReaderResult()
}
