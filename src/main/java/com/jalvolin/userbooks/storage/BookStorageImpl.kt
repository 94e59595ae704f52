/*
 * Keeps each BookDto as a JSON file named by its id in a bookModels folder, which storeBook writes
 * and loadBook reads back through the same Moshi adapter.
 */
package com.jalvolin.userbooks.storage

import com.jalvolin.userbooks.api.BookDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import okio.buffer
import okio.sink
import okio.source
import java.io.File

class BookStorageImpl(
    baseDir: File,
    moshi: Moshi
) : BookStorage {

    @JvmField
    val bookModelDirectory = File(baseDir, "bookModels")
    @JvmField
    val bookModelAdapter: JsonAdapter<BookDto> = moshi.adapter(BookDto::class.java)

    init {
        bookModelDirectory.mkdirs()
    }

    override fun loadBook(bookId: Int): BookDto? {
        return try {
            File(bookModelDirectory, bookId.toString())
                .source()
                .buffer()
                .use { bookModelAdapter.fromJson(it) }
        } catch (e: Exception) {
            // A missing file or unparsable JSON both yield null, as does a file holding JSON null.
            null
        }
    }

    override fun storeBook(bookDto: BookDto) {
        // Overwrites any earlier file for the same id.
        File(bookModelDirectory, bookDto.id.toString())
            .sink()
            .buffer()
            .use { bookModelAdapter.toJson(it, bookDto) }
    }

    override fun deleteBook(bookId: Int): Boolean {
        // False if no file existed or it could not be removed.
        return File(bookModelDirectory, bookId.toString()).delete()
    }

    // Removes every stored book whose id is not in bookIds.
    override fun deleteBooks(bookIds: List<Int>) {
        // The set keeps each lookup constant-time; an empty list deletes every file, and each file
        // name is parsed as an Int id.
        val bookIdSet = bookIds.toHashSet()
        (bookModelDirectory.listFiles()?.asIterable() ?: emptyList())
            .filter { !bookIdSet.contains(it.name.toInt()) }
            .forEach { file ->
                file.delete()
            }
    }

}
