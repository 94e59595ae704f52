/*
 * Downloads one file over HTTP with OkHttp. It first sends a HEAD request to learn the
 * Content-Type and pick a file extension, then streams a GET into a temp file that is renamed onto
 * the final path once complete. Audio and video downloads can resume: their temp file is kept
 * between calls and its length is sent as a Range header, while other types always restart.
 * Progress goes to the callback as bytes written and expected total, and failures are logged and
 * rethrown.
 */
package com.jalvolin.android.common.download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.ByteString.Companion.encode

import timber.log.Timber

object FileDownloader {

    /**
     * Blocks the calling thread for the whole transfer, since both requests use execute().
     */
    @JvmStatic
    fun downloadFile(
        url: String,
        outputFilePath: String,
        tempDir: File,
        okHttpClient: OkHttpClient,
        availableDiskSpace: Long,
        callback: (currentTotal: Long, finalTotal: Long) -> Unit
    ): File {
        // Holds the last whole percentage reported. It starts at -1 so the first chunk always
        // triggers a callback.
        var currentFilePercentage = -1
        val headRequest: Request = Request.Builder().url(url).head().build()
        val headResponse: Response = okHttpClient.newCall(headRequest).execute()
        // A failed HEAD throws with the server's status message before anything on disk is
        // touched.
        if (!headResponse.isSuccessful) {
            throw IOException(headResponse.message)
        }
        val contentType = headResponse.header("Content-type")
        Timber.d("Content-Type for $url is $contentType")
        if (contentType.isNullOrEmpty()) {
            throw IOException("Missing valid Content-type in HEAD request")
        }

        // Known types map to fixed extensions. Any other type containing "audio" falls back to
        // mp3, and everything else gets an empty extension; both fallbacks log an error and carry
        // on.
        val contentExtension = when (contentType) {
            "audio/mpeg3" -> "mp3"
            "audio/mp4", "video/mp4" -> "mp4"
            "application/pdf" -> "pdf"
            "application/epub+zip", "application/octet-stream" -> "epub"
            "application/vnd.adobe.adept+xml" -> "ascm"
            else -> {
                if (contentType.contains("audio")) {
                    "mp3".also {
                        val err = Exception("Bad audio content type: $contentType")
                        Timber.e(err, "Bad audio content type: %s", contentType)
                    }
                } else {
                    "".also {
                        val err = Exception("Bad content type: $contentType")
                        Timber.e(err, "Bad content type: %s", contentType)
                    }
                }
            }
        }

        // Only mp3 and mp4 downloads are treated as resumable below.
        val isAVMediaType = (contentExtension == "mp3" || contentExtension == "mp4" )

        val outputFilePath = "$outputFilePath.$contentExtension"
        val outputFile = File(outputFilePath)
        // An earlier finished file at the target is deleted up front.
        if (outputFile.exists()) {
            outputFile.delete()
        }

        // The temp name is the Base64 of the final path, so repeated calls for the same target
        // path and type reach the same temp file, which is what makes resuming possible.
        val tempPathBase64 = outputFilePath.encode().base64()
        val tempFile = File(tempDir, tempPathBase64)
        if (!isAVMediaType) {
            // Delete partial file if not AV
            if (tempFile.exists()) {
                tempFile.delete()
            }
        }
        // if media type is mp3/4 - temp file contains total download
        val tempBytesCount = tempFile.length()

        val writeToPartialFile = tempFile.exists()

        try {
            val fileDownloadRequestBuilder = Request.Builder()

            if (writeToPartialFile) { // Resume partial file
                Timber.d("${tempFile.absolutePath} already exists. Add Range header with $tempBytesCount value")

                // Open-ended range: with 1000 bytes on disk this asks for "bytes=1000-", meaning
                // everything from offset 1000 on.
                val byteRange = "bytes=$tempBytesCount-"
                fileDownloadRequestBuilder.addHeader("Range", byteRange)
            } else {
                Timber.d("Fresh download - no Range header added!")
            }
            val fileDownloadRequest: Request =
                fileDownloadRequestBuilder.url(url).get().build()

            val fileDownloadResponse: Response =
                okHttpClient.newCall(fileDownloadRequest).execute()

            val fileBody = fileDownloadResponse.body

            // The response is closed before throwing so its connection is released.
            if (!fileDownloadResponse.isSuccessful || fileBody == null) {
                fileDownloadResponse.close()
                throw IOException()
            }

            val currentFileTotalSize = fileBody.contentLength()
            // Only the bytes still to come are checked against the free space passed in, not the
            // bytes already on disk.
            if (currentFileTotalSize > availableDiskSpace) {
                throw NotEnoughSpaceOnDeviceException()
            }
            // A 206 reply means the server honoured the Range, and any other success means it sent
            // the whole file. For example, 1000 bytes on disk plus a 206 with a 9000-byte body
            // give finalTotalSize 10000, with totalWritten starting at 1000 (10%).
            val resumedBytesCount = if (fileDownloadResponse.code == 206) tempBytesCount else 0L
            val finalTotalSize = currentFileTotalSize + resumedBytesCount

            var totalWritten = resumedBytesCount

            Timber.d("totalWritten: $totalWritten")
            // Appends only when resuming and the server honoured the range. Otherwise the stream
            // truncates the temp file and writes from scratch.
            FileOutputStream(tempFile, writeToPartialFile && resumedBytesCount > 0L).use { downloadFileStream ->
                fileBody.source().use { source ->
                    while (!source.exhausted()) {
                        val buffer = ByteArray(8192)
                        val count = source.read(buffer)
                        downloadFileStream.write(buffer, 0, count)

                        totalWritten += count

                        var downloadPercentage =
                            ((totalWritten.toFloat() / finalTotalSize.toFloat()) * 100).toInt()

                        // Fires only when the whole-number percentage changes, so the callback
                        // runs about a hundred times per file rather than once per 8 KB chunk.
                        if (downloadPercentage != currentFilePercentage) {
                            callback.invoke(totalWritten, finalTotalSize)
                            currentFilePercentage = downloadPercentage
                            Timber.d("current download percentage is: %s", downloadPercentage)
                        }
                    }
                    // A final call with equal values reports completion even if the last chunk's
                    // percentage was already reported.
                    callback.invoke(finalTotalSize, finalTotalSize)
                }
            }
            tempFile.renameTo(outputFile)
        } catch (e: Exception) {
            Timber.e(e, "Download failed")
            throw e
        }

        return outputFile
    }
}
