/*
 * Queues a WorkManager job that runs UserBookStateChangeWorker once a network is available. It
 * also exposes lazily built Moshi adapters for bookmarks, filters and reviews. Work is unique per
 * update type and book, so a newer request replaces any older one that has not finished.
 */
package userbooks.sync.work

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.jalvolin.userbooks.sync.update.UserBookStateChangeWorker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import timber.log.Timber

internal class UserBookStateScheduler(
    private val workManager: WorkManager,
    val moshi: Moshi
) : BookEventSink {

    /**
     * lazy with an initializer is synchronized by default, so the adapter is built once, on first
     * access, even when several threads read it.
     */
    val bookmarkAdapter: JsonAdapter<*> by lazy(MoshiAdapterProvider(this, 0))

    val filtersAdapter: JsonAdapter<*> by lazy(MoshiAdapterProvider(this, 1))

    val reviewAdapter: JsonAdapter<*> by lazy(MoshiAdapterProvider(this, 2))

    override fun updateState(inputData: Data, bookId: Int) {
        Timber.d("queuing work, inputData: $inputData, bookId: $bookId")

        val builder = OneTimeWorkRequestBuilder<UserBookStateChangeWorker>()
        builder.addTag("UserBookStateChangeV2")
        // Only a connected network is required. The -1 delays and the empty URI set leave content
        // triggers off.
        builder.setConstraints(
            Constraints(
                requiredNetworkType = NetworkType.CONNECTED,
                requiresCharging = false,
                requiresDeviceIdle = false,
                requiresBatteryNotLow = false,
                requiresStorageNotLow = false,
                contentTriggerUpdateDelayMillis = -1L,
                contentTriggerMaxDelayMillis = -1L,
                contentUriTriggers = emptySet()
            )
        )
        builder.setInputData(inputData)
        val workRequest = builder.build()

        // The name is the update type's tag with the book id appended. For example, tag "X" and
        // bookId 42 give "X42", so each type and book pair has its own queue.
        val name = findUpdateByType(inputData).tag + bookId

        // REPLACE cancels any unfinished work with this name, so only the latest state change for
        // this book and type gets sent.
        workManager.enqueueUniqueWork(
            name,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
}
