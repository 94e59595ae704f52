/*
 * Loads the book for a download file's ISBN inside a coroutine and posts it with postValue, which
 * is allowed off the main thread.
 */
package app.download3

import ah.CoroutineScope
import androidx.lifecycle.MutableLiveData
import app.coroutines.ItemListLoader
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile

class DownloadFileCoroutine(private val bookSource: ItemListLoader, private val downloadFile: DownloadFile, private val liveBook: MutableLiveData<Book>) : suspend (CoroutineScope) -> Unit { override suspend fun invoke(scope: CoroutineScope) { val book = bookSource.loadItems(downloadFile.isbn)
  liveBook.postValue(book) } }
