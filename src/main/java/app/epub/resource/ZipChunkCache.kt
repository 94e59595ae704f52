/*
 * LRU cache of chunk bytes whose size budget counts bytes, not entries.
 */
package app.epub.resource

import android.util.LruCache

class ZipChunkCache(maxSize: Int) : LruCache<String, ByteArray>(maxSize) {

    override fun sizeOf(key: String, value: ByteArray): Int {
        return value.size
    }
}
