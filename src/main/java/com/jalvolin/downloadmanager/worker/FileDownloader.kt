package com.jalvolin.downloadmanager.worker

import android.content.Context
import okio.ByteString.Companion.encode
import java.io.File
import kotlin.text.Charsets
import kotlin.text.Regex

/**
 * Group 1 is Audio or Text, group 2 is any text, group 3 is the file extension.
 */
val JALVOLIN_DOWNLOAD_FILE_REGEXP =
    Regex("^BookBeat_(Audio|Text)Book_(.*)\\.(aac|mp3|mp4|epub)$")

/**
 * Generates a temporary file in the cache dir and names it with a Base64 of the input path and
 * a ".bb_download" suffix
 */
fun generateTemporaryDownloadFile(
    context: Context,
    filePath: String,
): File {
    // Base64 of the UTF-8 path, so the same path always maps to the same cache file.
    val filenameByteString = filePath.encode(Charsets.UTF_8).base64()
    val cacheDirFilename = "$filenameByteString.bb_download"
    return File(context.cacheDir, cacheDirFilename)
}
