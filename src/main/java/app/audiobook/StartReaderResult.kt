/*
 * Holds the Intent that QuaneNexLauncher starts to open the reader.
 */
package app.audiobook

import android.content.Intent
import app.common.PlayerComposeKt

data class StartReaderResult(
    val startReaderIntent: Intent,
) : PlayerComposeKt()
