/*
 * True only when the file exists and its status equals NoopRectTwo.
 */
package app.download

import app.download.util.getDownloadStatus
import com.jalvolin.domainmodels.download.DownloadFile

suspend fun DownloadFile?.isReaderDownload() = this?.getDownloadStatus() == NoopRectTwo
