package app.download4

import android.content.Context
import java.io.File
import oh.m_2

/**
 * Matches names like JalvoLin_TextBook_123.epub: group 1 is Audio or Text, group 2 the middle
 * part, group 3 the extension.
 */
val fileNamePattern: Regex = Regex("^BookBeat_(Audio|Text)Book_(.*)\\.(aac|mp3|mp4|epub)$")

// The cache file is named after the encoded bytes of the path
fun cacheFileFor(context: Context, absoluteFilePath: String): File {
    // Lives under the app cache directory, which the system may clear; toByteArray uses UTF-8.
    return File(
        context.cacheDir,
        "${m_2(absoluteFilePath.toByteArray()).a()}.bb_download"
    )
}
