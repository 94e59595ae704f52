/*
 * Downloads a remote file into a cache-side temp file and moves or encrypts the result into its
 * destination. downloadFile drives the work: it reuses a temp file that already has the expected
 * size, and otherwise calls executeRequest. That request resumes with a Range header when partial
 * data exists, and downloadFile then streams the body into the temp file while reporting progress.
 * finalizeDownload runs last and either places the finished file or, on a size mismatch, removes
 * the download record and the files and throws.
 */
package app.download4

import android.content.Context
import app.ui.support.AppUtils
import app.ui.util.UiUtils as CloseUtils
import com.jalvolin.domainmodels.download.DownloadFile
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * The OkHttp client is wrapped in Lazy, so it is only created when executeRequest first reads
 * httpClient.value.
 */
class FileDownloader(
    private val context: Context,
    private val httpClient: Lazy<OkHttpClient>,
) {
    /**
     * Returns quietly when isStopped turns true, leaving the temp file in place so a later call
     * can resume from its length. Cancellation and other failures are rethrown after logging.
     */
    suspend fun downloadFile(
        localFile: String,
        headers: Map<String, String>,
        downloadFile: DownloadFile,
        progressReporter: DownloadProgressReporter?,
        isStopped: () -> Boolean
    ) {
        var currentDownloadFile = downloadFile
        Timber.i("Downloading file: $downloadFile")
        
        val fileName = currentDownloadFile.fileName

        val tempFile = cacheFileFor(context, fileName)
        val destinationFile = File(fileName)

        // Clears any earlier destination first; delete returns false when the file was absent, so
        // only a file that still exists afterwards is logged.
        val removed = destinationFile.delete()

        if (!removed && destinationFile.exists()) {
            Timber.w(
                FileNotFoundException("Remove destination file failed"),
                "File: ${destinationFile.absoluteFile}",
            )
        }

        try {
            // A temp file already at the known fileSize counts as complete: no request is made, an
            // encrypted copy is written to the destination, and full progress is reported before
            // finalizing.
            if (tempFile.exists() && tempFile.length() == currentDownloadFile.fileSize) {
                val outputStream = FileOutputStream(destinationFile)
                // The cipher comes from AppUtils in encrypt mode and is keyed on the file name, so
                // the same name must be used to read the copy back.
                val cipher = AppUtils.createAesCtrCipher(Cipher.ENCRYPT_MODE, currentDownloadFile.fileName)
                CipherOutputStream(outputStream, cipher).use { cis ->
                    FileInputStream(tempFile).use { fis ->
                        fis.copyTo(cis, 8 * 1024)
                    }
                }

                progressReporter?.updateProgress(
                    isbn = currentDownloadFile.isbn,
                    downloadedBytes = tempFile.length(),
                    fileSize = currentDownloadFile.fileSize
                )
                finalizeDownload(
                    tempFile,
                    destinationFile,
                    tempFile.length(),
                    currentDownloadFile.fileSize,
                    progressReporter,
                    currentDownloadFile
                )
                return
            }

            // executeRequest may delete a partial temp file when the server ignores the Range
            // header, so the temp length must be read after this call.
            val responseBody = executeRequest(tempFile, localFile, headers)
            Timber.i("Download request body: $responseBody")

            // Check if worker was stopped before starting download
            if (isStopped()) {
                Timber.w(Exception("Worker stopped"), "Download aborted: $currentDownloadFile")
                responseBody.close()
                return
            }

            var progress = tempFile.length()
            // contentLength covers only the remaining bytes, so the bytes already on disk are
            // added back; with 400 bytes cached and a 600-byte partial body, fileSize is 1000.
            val fileSize = responseBody.contentLength() + progress
            currentDownloadFile = currentDownloadFile.copy(progress = progress, fileSize = fileSize)
            Timber.i("Download starting: $currentDownloadFile, tempFile = ${tempFile.absolutePath}")

            progressReporter?.updateProgress(
                isbn = currentDownloadFile.isbn,
                downloadedBytes = progress,
                fileSize = fileSize
            )

            // Appends only when resuming, so new bytes follow the cached ones; otherwise the temp
            // file is truncated.
            FileOutputStream(tempFile, tempFile.exists() && progress > 0).use { tmp ->
                responseBody.source().use { source ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (!source.exhausted()) {
                        // Check cancellation before each chunk read
                        if (isStopped()) {
                            Timber.w(Exception("Worker stopped"), "Download aborted: $currentDownloadFile")
                            return
                        }

                        // read returns how many bytes this chunk filled, and only that many are
                        // written and counted.
                        val bytesRead = source.read(buffer)

                        tmp.write(buffer, 0, bytesRead)

                        progress += bytesRead

                        currentDownloadFile = currentDownloadFile.copy(progress = progress)

                        // Once complete, files under /downloads/ get an encrypted copy at the destination
                        if (progress == fileSize && destinationFile.absolutePath.contains("/downloads/")) {
                            // This runs once progress reaches fileSize, and only for destinations
                            // under /downloads/; the plain temp file remains for finalizeDownload.
                            val outputStream = FileOutputStream(destinationFile)
                            val cipher = AppUtils.createAesCtrCipher(Cipher.ENCRYPT_MODE, currentDownloadFile.fileName)
                            CipherOutputStream(outputStream, cipher).use { cis ->
                                FileInputStream(tempFile).use { fis ->
                                    fis.copyTo(cis, 8 * 1024)
                                }
                            }
                        }

                        // Progress is reported after every chunk, with the same fileSize each
                        // time.
                        progressReporter?.updateProgress(
                            isbn = currentDownloadFile.isbn,
                            downloadedBytes = progress,
                            fileSize = fileSize
                        )
                    }
                    Timber.i("Download finished: $currentDownloadFile, isStopped: ${isStopped()}")
                }
            }

            // Reached only when the source is exhausted, and finalizeDownload checks that progress
            // and the on-disk length both match fileSize.
            finalizeDownload(tempFile, destinationFile, progress, fileSize, progressReporter, currentDownloadFile)
        } catch (exception: CancellationException) {
            // The progress is reset to the bytes actually on disk, so the reported state matches
            // what a resumed download would send in its Range header.
            currentDownloadFile = currentDownloadFile.copy(progress = tempFile.length())
            progressReporter?.updateProgress(
                isbn = currentDownloadFile.isbn,
                downloadedBytes = currentDownloadFile.progress,
                fileSize = currentDownloadFile.fileSize
            )
            Timber.w(exception, "Download aborted: $currentDownloadFile, isStopped: ${isStopped()}")
            // Rethrowing lets coroutine cancellation propagate to the caller.
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception, "Download failed: $currentDownloadFile")
            throw exception
        }
    }

    /**
     * Suspends until OkHttp answers and returns the open body, which the caller must consume or
     * close. Any unsuccessful response, or one without a body, is closed and turned into an
     * IOException.
     */
    suspend fun executeRequest(tempFile: File, uri: String, headers: Map<String, String>): ResponseBody {
        val builder = Request.Builder()
        val progress = tempFile.length()
        // For 400 cached bytes, the header sent is "Range: bytes=400-".
        if (tempFile.exists() && progress > 0) {
            Timber.d("Temp file ${tempFile.absolutePath} already exists. Adding Range header with $progress value")
            // Resume the download
            builder.addHeader("Range", "bytes=$progress-")
        } else {
            Timber.d("Fresh download - no Range header added!")
        }

        headers.forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        val request = builder.url(uri).get().build()
        // Builds the call outside the coroutine so the cancellation handler below can cancel that
        // same call.
        val call = httpClient.value.newCall(request)

        val response = suspendCancellableCoroutine<Response> { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            // The callback resumes the continuation with the response; the call is enqueued
            // through Firebase Performance so it is traced.
            val callback = OkHttpContinuationCallback(continuation)
            FirebasePerfOkHttpClient.enqueue(call, callback)
        }
        val responseBody = response.body

        if (response.isSuccessful && responseBody != null) {
            // A full body in answer to a Range request replaces the partial data.
            if (progress > 0 && response.code != 206) {
                tempFile.delete()
            }
            return responseBody
        } else {
            response.close()
            throw IOException(response.toString())
        }
    }

    /**
     * Succeeds only when the temp file exists and both its length and progress equal fileSize.
     * Otherwise it removes the stored download and the files, and always throws.
     */
    suspend fun finalizeDownload(
        tempFile: File,
        destinationFile: File,
        progress: Long,
        fileSize: Long,
        progressReporter: DownloadProgressReporter?,
        downloadFile: DownloadFile
    ) {
        val actualSize = tempFile.length()
        if(tempFile.exists() && actualSize == fileSize && progress == fileSize) {
            // Destinations under /downloads/ already got their encrypted copy, so the temp file is
            // only deleted.
            if (destinationFile.absolutePath.contains("/downloads/")) {
                if (!tempFile.delete()) {
                    Timber.w(
                        FileNotFoundException("Cannot delete temp file"),
                        "Cannot delete temp file"
                    )
                }
            } else {
                // renameTo can fail, for example across file systems, so the fallback copies with
                // overwrite and then deletes the temp file.
                if (!tempFile.renameTo(destinationFile)) {
                    tempFile.copyTo(destinationFile, overwrite = true)
                    tempFile.delete()
                }
            }
        } else {
            if (progressReporter != null) {
                val isbn = downloadFile.isbn
                // The download record is deleted by isbn inside a transaction on the store's
                // database, so a failed download does not stay listed.
                val downloadDao = progressReporter.downloadStore.downloadDao
                CloseUtils.runInTransaction(downloadDao.database) {
                    downloadDao.deleteByIsbn(isbn)
                }
            }

            // Because of short-circuiting, the destination is only deleted when the temp delete
            // succeeds; either way a FileNotFoundException with both sizes is thrown.
            if (tempFile.delete() && destinationFile.delete()) {
                throw FileNotFoundException("Incorrect file size, download was removed. Actual = $actualSize, Expected = $fileSize")
            } else {
                throw FileNotFoundException("Incorrect file size, download could not be removed. Actual = $actualSize, Expected = $fileSize")
            }
        }
    }
}
