/*
 * Presenter for a downloads list screen: attachView stores the view and subscribes to two streams,
 * the download list and storage figures polled each second, pushing both to the view on the main
 * thread. Checked state lives in checkedItems, an isbn-keyed map that the list stream rebuilds,
 * and editModeActive tracks edit mode. Click, check and remove callbacks from the view read and
 * change both, then call back into the view. attachView must run before any other method because
 * view is lateinit, and unsubscribe clears every subscription.
 */
package com.jalvolin.android.downloads

import androidx.databinding.ObservableBoolean

import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.domain.download.DownloadInteractor
import com.jalvolin.android.domain.download.StorageInteractor
import com.jalvolin.android.downloads.model.HeaderInfo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import java.util.HashMap
import java.util.concurrent.TimeUnit

class DownloadsPresenter(private val downloadsInteractor: DownloadInteractor, private val storageInteractor: StorageInteractor) : DownloadsContract.Presenter {

    lateinit var view                      : DownloadsContract.View
    private var disposables                = CompositeDisposable()
    /**
     * Holds one ObservableBoolean per listed isbn, and the same objects are passed to the view, so
     * setting one here changes the shown state.
     */
    private var checkedItems               = HashMap<String, ObservableBoolean>()
    private var editModeActive             = false

    override fun attachView(downloadsView: DownloadsContract.View) {

        view = downloadsView

        // Debounce keeps only the last list of a burst arriving within 250 ms; the sort puts
        // downloading items first ('a' before 'b'), then orders by author and title.
        disposables.add(

                downloadsInteractor.allDownloads()
                        .debounce(250, TimeUnit.MILLISECONDS, Schedulers.computation())
                        .map { it.sortedWith(compareBy({ if (it.downloading) 'a' else 'b' }, {it.author }, {it.title })) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ downloads ->

                            val checkedItems = HashMap<String, ObservableBoolean>()

                            downloads.forEach {
                                // A checked state carries over for an isbn still in the new list;
                                // new isbns start unchecked and isbns no longer listed are
                                // dropped.
                                checkedItems.put(it.isbn, ObservableBoolean(this.checkedItems[it.isbn]?.get() ?: false))
                            }

                            this.checkedItems = checkedItems
                            updateCheckedItemsCount()

                            view.showDownloads(downloads, checkedItems)

                        }, {
                            view.showError()
                            Timber.e(it)
                        }))

        // interval(0, 1, SECONDS) ticks at once and then each second; distinctUntilChanged skips
        // updates whose info equals the previous one.
        disposables.add(
                storageInteractor.getStorageInfo(Observable.interval(0, 1, TimeUnit.SECONDS))
                        .distinctUntilChanged()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({info ->

                            val usedSpace = info.jalvoLinSpace
                            // Clamped at zero. For example, total 64, used 60 and JalvoLin 6 would
                            // otherwise give -2.
                            val freeSpace = maxOf(0L, info.totalSpace - info.usedSpace - info.jalvoLinSpace)
                            // JalvoLin space as a share of space not used by others. Total 64,
                            // used 40 and JalvoLin 6 give 6 / 24 = 25%. If total equals used, the
                            // double division gives NaN or Infinity, and toInt turns these into 0
                            // or Int.MAX_VALUE.
                            val usagePercent = ((info.jalvoLinSpace.toDouble() / (info.totalSpace - info.usedSpace)) * 100).toInt()

                            view.showStorageInfo(HeaderInfo(
                                    DatabaseClient.buildSizeString(usedSpace, 1),
                                    DatabaseClient.buildSizeString(freeSpace, 1),
                                    usagePercent
                            ))
                        }, {
                            view.showError()
                            Timber.e(it)
                        })
        )
    }

    /**
     * Entries stay in the map, only set to false, so the count shown becomes 0.
     */
    fun clearCheckedFiles() {
        checkedItems.values.forEach { it.set(false) }
        updateCheckedItemsCount()
    }

    override fun clearCheckedItems() {
        clearEditMode()
    }

    fun clearEditMode() {
        editModeActive = false
        clearCheckedFiles()
        view.setEditModeEnabled(editModeActive)
    }

    /**
     * Entering edit mode keeps existing checks; only leaving clears them.
     */
    override fun onEditModeToggled() {

        editModeActive = !editModeActive
        view.setEditModeEnabled(editModeActive)

        if (!editModeActive) {
            clearCheckedFiles()
        }
    }

    override fun onItemChecked(isbn: String, checked: Boolean) {

        if (!checkedItems.contains(isbn)) {
            checkedItems[isbn] = ObservableBoolean(checked)
            throw IllegalStateException()
        } else
            checkedItems[isbn]?.let {
                if (checked != it.get()) {
                    it.set(checked)
                }
            }

        // The count is recomputed from the whole map after each change.
        updateCheckedItemsCount()
    }

    /**
     * Clicks leave edit mode and clear checks before opening anything.
     */
    override fun onItemClicked(book: BookModel) {
        clearEditMode()
        view.openBookDetails(book)
    }

    override fun onItemLongClicked(book: BookModel) {
        clearEditMode()
        view.openContextMenu(book)
    }

    override fun onRemoveCheckedItemsClicked() {

        val setToDelete = checkedItems.filter { it.value.get() }

        val setToDeleteSize = setToDelete.size
        val checkedItemsSize = checkedItems.size

        when {

            // With three items, one checked gives (false, true), all three checked or none checked
            // gives (true, false), and two checked gives (false, false); an empty map only leaves
            // edit mode. None checked counts as all because removeCheckedItems then removes every
            // download.
            setToDeleteSize == 1 || (checkedItemsSize == 1 && setToDeleteSize == 0) -> view.showConfirmDeleteDialog(false, true)

            setToDeleteSize > 1 && checkedItemsSize == setToDeleteSize || setToDeleteSize == 0 && checkedItemsSize > 0 -> view.showConfirmDeleteDialog(true, false)

            checkedItemsSize > 0 -> view.showConfirmDeleteDialog(false, false)

            else -> clearEditMode()
        }
    }

    override fun removeCheckedItems() {

        val setToDelete = checkedItems.filter { it.value.get() }

        // Nothing checked means every download is removed
        if (setToDelete.isEmpty()) {
            // Completable.create runs on subscription, so edit mode is switched off before removal
            // starts.
            disposables.add(
                Completable.create {
                    editModeActive = false
                    view.setEditModeEnabled(editModeActive)
                    it.onComplete()
                }.andThen(downloadsInteractor.removeAllDownloads())
                    .subscribe({},
                        {
                            view.showError()
                        }
                    )
            )
        } else {
            disposables.add(Completable.create{
                editModeActive = false
                view.setEditModeEnabled(editModeActive)
                it.onComplete()
            }.andThen(checkedItems.keys.toFlowable()
                    .filter { checkedItems[it]?.get() ?: false }
                    .flatMapCompletable { downloadsInteractor.removeDownloadedEdition(it) })
                    .andThen(Completable.create {
                        clearCheckedFiles()
                        it.onComplete()
                    })
                    .subscribe({ },
                        {
                            view.showError()
                        }
                    )
            )
        }
    }

    override fun unsubscribe() {
        // clear disposes current subscriptions but leaves the CompositeDisposable usable, so a
        // later attachView can add to it again.
        disposables.clear()
    }

    fun updateCheckedItemsCount() {

        val setToDelete = checkedItems.filter { it.value.get() }
        view.setCheckedItemsCount(setToDelete.size)
    }
}
