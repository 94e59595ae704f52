/*
 * Runs the archive-loading branch (kind 0) of ParseZipArchiveCoroutine on Dispatchers.IO with the
 * serialized archive information, data source and chunk cache size, and returns its result.
 */
package app.epub.resource

import com.telnetro.core.io.RandomAccessDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadZipProviderCoroutine(
    private val dataSource: RandomAccessDataSource,
    private val data: ByteArray,
    private val chunkCacheSize: Int
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        ParseZipArchiveCoroutine(
            kind = 0,
            value = data,
            input = dataSource,
            cacheSize = chunkCacheSize
        ).invoke()
    }
}
