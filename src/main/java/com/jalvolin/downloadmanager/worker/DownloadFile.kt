/*
 * Downloads a file over HTTP into a local path, resuming from a partial temp file when one is left
 * over, and records progress through the DAO. A HEAD request first chooses the FileType from the
 * Content-type header. A GET then streams the body into a temp file in tempDir, adding a Range
 * header when that temp file already exists. A DownloadFile row is stored at the start, on each
 * whole-percent change and at the end, and the temp file is then renamed to the output path. Both
 * requests suspend through the Call invoke operator at the bottom.
 */
package com.jalvolin.downloadmanager.worker

import com.jalvolin.common.time.defaultClock
import com.jalvolin.downloadmanager.db.DownloadDao
import com.jalvolin.downloadmanager.db.DownloadFile
import com.jalvolin.downloadmanager.db.FileType
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.ByteString.Companion.encode
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Matches names like JalvoLin_AudioBook_<10 to 13 digits>.mp3, so only 10 to 13 digit ISBNs pass.
 */
@JvmField
val JALVOLIN_DOWNLOAD_FILE_REGEXP = Regex("^BookBeat_(Audio|Text)Book_(\\d{10,13})\\.(aac|mp3|mp4|epub)$")

/**
 * Returns the output file. Any exception is logged and rethrown, including IOException from a
 * failed request and IllegalArgumentException for an unsupported content type.
 */
suspend fun downloadFile(
  id: UUID,
  url: String,
  isbn: String,
  outputFilePath: String,
  tempDir: File,
  okHttpClient: OkHttpClient,
  downloadDao: DownloadDao
): File {
  val request = Request.Builder()
    .url(url)
    .method("HEAD", null)
    .build()

  val headCall = okHttpClient.newCall(request)
  val response = headCall()

  if (!response.isSuccessful) {
    throw IOException(response.message)
  }

  val headerContentType = response.headers["Content-type"]

  // Only the two listed content types are accepted. Any other value, including a missing header,
  // throws here.
  val fileType = when (headerContentType) {
    "audio/mp4" -> FileType.AudioBook
    "application/epub+zip" -> FileType.EBook
    else -> throw IllegalArgumentException("Invalid file type!")
  }

  Timber.d("Content-Type for $url is $headerContentType")
  if (headerContentType.isNullOrEmpty()) {
    throw IOException("Missing valid Content-type in HEAD request")
  }

  val outputFile = File(outputFilePath)

  // Removes any earlier file at the output path before a new copy is written.
  if (outputFile.exists()) {
    outputFile.delete()
  }

  // The temp name is derived only from the output path, so every run for the same path finds the
  // same temp file, which is what allows resuming.
  val tempFileName = outputFilePath.encode().base64() + ".bb_download"
  val destinationFile = File(tempDir, tempFileName)
  val rangeEnabled: Boolean = destinationFile.exists()
  // This is 0 when the temp file does not exist.
  val initialFileSize: Long = destinationFile.length()

  return try {
    // Resume a partial download by requesting only the missing bytes
    val requestBuilder = Request.Builder()
    if (rangeEnabled) {
      Timber.d("${destinationFile.absolutePath} already exists. Add Range header with $initialFileSize value")
      // For example, a 5000-byte temp file gives "bytes=5000-", asking the server for the rest.
      requestBuilder.addHeader("Range", "bytes=${initialFileSize}-")
    } else {
      Timber.d("Fresh download - no Range header added!")
    }

    val getRequest = requestBuilder
      .url(url)
      .get()
      .build()

    val getCall = okHttpClient.newCall(getRequest)
    val getResponse = getCall()
    val responseBody = getResponse.body

    if (!getResponse.isSuccessful || responseBody == null) {
      throw IOException()
    }

    val fileSize = responseBody.contentLength()
    var currentProgress = -1
    // Appends only when resuming into a non-empty temp file; otherwise the file is truncated and
    // written from the start.
    val fileOutputStream = FileOutputStream(destinationFile, rangeEnabled && initialFileSize > 0L)
    // The body length covers only the bytes sent in this response, so the bytes already on disk
    // are added. For example, 5000 on disk plus 15000 sent gives 20000.
    val totalFileSize: Long = fileSize + initialFileSize
    var totalWritten: Long = initialFileSize
    Timber.d("totalWritten: $totalWritten")

    // Save the initial state
    var downloadFile = DownloadFile(
      isbn = isbn,
      requestUUID = id.toString(),
      datetimeInMillisUTC = defaultClock.currentTimeMillis(),
      outputFilePath = outputFilePath,
      downloadedBytes = totalWritten,
      totalBytes = totalFileSize,
      fileType = fileType
    )
    downloadDao.insertDownloadFile(downloadFile)

    fileOutputStream.use { output ->
      responseBody.source().use { source ->
        while (!source.exhausted()) {
          val buffer = ByteArray(8192) // Read in chunks of 8KB
          val bytesRead = source.read(buffer)
          output.write(buffer, 0, bytesRead)

          totalWritten += bytesRead.toLong()
          // For example, 10000 of 20000 bytes gives 50. Rows are written only when this whole
          // percent changes.
          val progress = ((totalWritten * 100f) / totalFileSize).toInt()

          if (progress != currentProgress) {
            currentProgress = progress
            downloadFile = downloadFile.copy(
              downloadedBytes = totalWritten,
              totalBytes = totalFileSize
            )
            downloadDao.insertDownloadFile(downloadFile)
            Timber.d("current download percentage is: %s", progress)
          }
        }
        // After the source is exhausted, the row is marked complete at the full size.
        downloadFile = downloadFile.copy(
          downloadedBytes = totalFileSize,
          totalBytes = totalFileSize
        )
        downloadDao.insertDownloadFile(downloadFile)
      }
    }

    // Moves the finished temp file to the output path.
    destinationFile.renameTo(outputFile)

    outputFile
  } catch (e: Exception) {
    Timber.e(e, "Download failed")
    throw e
  }
}

// Suspends until the call completes, resuming with the response or the failure
suspend operator fun Call.invoke(): Response = suspendCancellableCoroutine<Response> {
  // Cancelling the coroutine cancels the underlying OkHttp call.
  it.invokeOnCancellation { cancel() }
  enqueue(object : Callback {
    override fun onFailure(call: Call, e: IOException) {
      it.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
      // If the coroutine was already cancelled, the response is closed instead of being delivered.
      it.resume(response) { response.close() }
    }
  })
}
