/*
 * Downloads a file over HTTP into a cache temp file named after the destination path, then moves
 * or encrypts it into place. When partial data is already on disk, it resumes with a Range
 * request. download drives the flow: prepareOutputFiles picks both paths and removes an old
 * destination, sendDownloadRequest returns the response body, the loop appends that body to the
 * temp file and reports progress, and verifyAndCleanup checks sizes and finishes the output.
 * Destinations whose path contains "/downloads/" get an encrypted copy keyed by the file name;
 * other destinations get the temp file renamed or copied onto them.
 */
package com.jalvolin.downloadmanager.worker

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.jalvolin.common.crypto.getCipher
import com.jalvolin.domainmodels.download.DownloadFile
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.text.Charsets
import kotlin.text.Regex
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okio.ByteString.Companion.encode
import timber.log.Timber

/**
 * Matches names such as "JalvoLin_AudioBook_123.mp3": Audio or Text, then any text, then one of
 * four extensions. The middle text is capture group 2.
 */
val JALVOLIN_DOWNLOAD_FILE_REGEXP =
    Regex("^JalvoLin_(Audio|Text)Book_(.*)\\.(aac|mp3|mp4|epub)$")

/**
 * Generates a temporary file in the cache dir and names it with a Base64 of the input path and
 * a ".bb_download" suffix
 */
fun generateTemporaryDownloadFile(
    context: Context,
    filePath: String,
): File {
    // The name depends only on the path, so a later call for the same destination finds the same
    // partial file and can resume it.
    val filenameByteString = filePath.encode(Charsets.UTF_8).base64()
    val cacheDirFilename = "$filenameByteString.bb_download"
    return File(context.cacheDir, cacheDirFilename)
}

class FileDownloader(
    private val context: Context,
    private val httpClient: Lazy<OkHttpClient>,
) {

    /**
     * @param reporter is used to notify about download progress
     * @param isStopped allows external cancellation during download
     */
    internal suspend fun download(
        url: String,
        element: DownloadFile,
        reporter: DownloadProgressReporter?,
        isStopped: () -> Boolean,
    ) {
        var currentElement = element

        Timber.i("Downloading file: $currentElement")
        // Any existing destination file is deleted here, before the temp file is checked.
        val (outputFile, tempFile) = prepareOutputFiles(currentElement.fileName)
        try {
            // A temp file that is already as long as the expected size needs no request. It is
            // encrypted into the destination and verified straight away, and this branch encrypts
            // whatever the destination path is.
            if (tempFile.exists() && tempFile.length() == currentElement.fileSize) {
                val cipherOutputStream = CipherOutputStream(
                    outputFile.outputStream(),
                    getCipher(Cipher.ENCRYPT_MODE, currentElement.fileName)
                )
                cipherOutputStream.use { out ->
                    tempFile.inputStream().use { input ->
                        input.copyTo(out, DEFAULT_BUFFER_SIZE)
                    }
                }

                reporter?.updateProgress(currentElement.isbn, tempFile.length(), currentElement.fileSize)
                verifyAndCleanup(
                    tempFile = tempFile,
                    outputFile = outputFile,
                    totalDownloadedBytes = tempFile.length(),
                    totalFileSize = currentElement.fileSize,
                    reporter = reporter,
                    downloadFile = currentElement
                )
                return
            }
            // This must run before the temp length is read below. An answer other than 206 deletes
            // the partial file, so the length then falls back to 0.
            val body = sendDownloadRequest(tempFile, url)
            Timber.i("Download request body: $body")
            // Stopping here leaves the temp file untouched for a later resume.
            if (isStopped()) {
                Timber.w(Exception("Worker stopped"), "Download aborted: $currentElement")
                body.close()
                return
            }

            val bytesDownloaded = tempFile.length()
            // With a Range request the server sends only the remainder, so the total adds back
            // what is already on disk. For example, 400 bytes on disk and a content length of 600
            // give a total of 1000. An unknown length (-1) leaves the total at 0, the stored
            // value for an unknown size, until the body ends.
            var totalSize = if (body.contentLength() < 0) 0L else body.contentLength() + bytesDownloaded
            currentElement = currentElement.copy(progress = bytesDownloaded, fileSize = totalSize)
            Timber.i("Download starting: $currentElement, tempFile = ${tempFile.absolutePath}")
            reporter?.updateProgress(currentElement.isbn, bytesDownloaded, totalSize)
            val downloadBuffer = ByteArray(DEFAULT_BUFFER_SIZE)
            var downloadedBytes = bytesDownloaded
            // Appending keeps the partial data after a 206 answer; otherwise the file is written
            // from the start.
            val append = tempFile.exists() && bytesDownloaded > 0L
            FileOutputStream(tempFile, append).use { output ->
                body.source().use { source ->
                    while (!source.exhausted()) {
                        // Returning from inside use closes both streams and skips
                        // verifyAndCleanup, so the partial temp file stays for the next attempt.
                        if (isStopped()) {
                            Timber.w(Exception("Worker stopped"), "Download aborted: $currentElement")
                            return
                        }

                        val readBytes = source.read(downloadBuffer)
                        output.write(downloadBuffer, 0, readBytes)
                        downloadedBytes += readBytes
                        currentElement = currentElement.copy(progress = downloadedBytes)
                        // With an unknown length, the total becomes the byte count when the body
                        // ends. For example, the total stays 0 until 5000 bytes are read and the
                        // source is exhausted, then it becomes 5000.
                        if (totalSize == 0L && source.exhausted()) {
                            totalSize = downloadedBytes
                        }
                        // Once every byte is on disk, the whole temp file is encrypted into a
                        // "/downloads/" destination. Other destinations are filled later by
                        // verifyAndCleanup.
                        if (downloadedBytes == totalSize) {
                            if (outputFile.absolutePath.contains("/downloads/")) {
                                val cipherOutputStream = CipherOutputStream(
                                    outputFile.outputStream(),
                                    getCipher(Cipher.ENCRYPT_MODE, currentElement.fileName)
                                )
                                cipherOutputStream.use { out ->
                                    tempFile.inputStream().use { input ->
                                        input.copyTo(out, DEFAULT_BUFFER_SIZE)
                                    }
                                }
                            }
                        }
                        // This runs for every buffer; the reporter itself drops calls that do not
                        // change the percentage.
                        reporter?.updateProgress(currentElement.isbn, downloadedBytes, totalSize)
                    }
                    Timber.i("Download finished: $currentElement, isStopped: ${isStopped()}")
                }
            }
            // Reached only when the body was read to the end without a stop.
            verifyAndCleanup(tempFile, outputFile, downloadedBytes, totalSize, reporter, currentElement)
        } catch (e: CancellationException) {
            currentElement = currentElement.copy(progress = tempFile.length())
            reporter?.updateProgress(currentElement.isbn, currentElement.progress, currentElement.fileSize)
            Timber.w(e, "Download aborted: $currentElement, isStopped: ${isStopped()}")
            throw e
        } catch (e: Exception) {
            Timber.e(e, "Download failed: $currentElement")
            throw e
        }
    }

    /**
     * Returns the destination first and the temp file second. A failed delete is only logged, and
     * the download carries on.
     */
    internal fun prepareOutputFiles(outputFilePath: String): Pair<File, File> {
        val tempFile = generateTemporaryDownloadFile(context, outputFilePath)
        val outputFile = File(outputFilePath)
        if (outputFile.exists() && !outputFile.delete()) {
            Timber.w(FileNotFoundException("Remove destination file failed"), "File: ${outputFile.absoluteFile}")
        }
        return Pair(outputFile, tempFile)
    }

    internal suspend fun sendDownloadRequest(tempFile: File, url: String): ResponseBody {
        val bytesDownloaded = tempFile.length()
        val requestBuilder = Request.Builder()

        // If temp file exists and has data, add Range header to resume from current position
        if (tempFile.exists() && bytesDownloaded > 0) {
            Timber.d("Temp file ${tempFile.absolutePath} already exists. Adding Range header with $bytesDownloaded value")
            // For example, 400 bytes on disk send "bytes=400-", which asks for everything from
            // byte 400 onward.
            requestBuilder.addHeader("Range", "bytes=$bytesDownloaded-")
        } else {
            Timber.d("Fresh download - no Range header added!")
        }

        val request = requestBuilder
            .url(url)
            .get()
            .build()

        // Turns the OkHttp callback into a suspend call. Cancelling the coroutine cancels the
        // call, and a response that arrives after cancellation is closed by the resume handler.
        val response = httpClient.value.newCall(request).let { call ->
            return@let suspendCancellableCoroutine<Response> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                FirebasePerfOkHttpClient.enqueue(call, object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response) { response.close() }
                    }
                })
            }
        }
        val body = response.body
        // Closing the response before throwing releases it; the exception message is the
        // response's description.
        if (response.isSuccessful.not() || body == null) {
            response.close()
            throw IOException(response.toString())
        }
        // A full body in answer to a Range request replaces the partial data.
        if (bytesDownloaded > 0 && response.code != 206) {
            tempFile.delete()
        }
        return body
    }

    suspend fun verifyAndCleanup(
        tempFile: File,
        outputFile: File,
        totalDownloadedBytes: Long,
        totalFileSize: Long,
        reporter: DownloadProgressReporter?,
        downloadFile: DownloadFile
    ) {
        val actualFileSize = tempFile.length()
        // The temp file must exist, its length must match the expected total, and the loop's byte
        // count must match it too. On any mismatch, the stored record is removed (only when a
        // reporter was given) and the temp file is deleted. The destination is deleted only if
        // that first delete succeeded. An exception is thrown either way, and its message says
        // whether removal worked.
        if (!tempFile.exists() || actualFileSize != totalFileSize || totalDownloadedBytes != totalFileSize) {
            reporter?.downloadLocalDataSource?.deleteByIsbn(downloadFile.isbn)
            if (tempFile.delete() && outputFile.delete()) {
                throw FileNotFoundException(
                    "Incorrect file size, download was removed. Actual = $actualFileSize, Expected = $totalFileSize",
                )
            } else {
                throw FileNotFoundException(
                    "Incorrect file size, download could not be removed. Actual = $actualFileSize, Expected = $totalFileSize",
                )
            }
        }

        // A "/downloads/" destination already holds the encrypted copy, so only the temp file is
        // removed.
        if (outputFile.absolutePath.contains("/downloads/")) {
            if (!tempFile.delete()) {
                Timber.w(
                    FileNotFoundException("Cannot delete temp file"),
                    "Cannot delete temp file",
                )
            }
        } else if (!tempFile.renameTo(outputFile)) {
            // renameTo can fail, for example across file systems, so the file is copied instead
            // and the temp file removed.
            tempFile.copyTo(outputFile, overwrite = true)
            tempFile.delete()
        }
    }
}
