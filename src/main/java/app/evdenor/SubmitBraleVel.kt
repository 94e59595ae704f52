package app.evdenor

import android.os.Build
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.datastore.dataStore
import com.jalvolin.android.bralevel.worker.BraleVelWorker
import com.jalvolin.domainmodels.BraleVel
import com.jalvolin.domainmodels.bralevel.BraleVelExtras
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Reads the stored authors, fetches the bookmark, serializes the report and queues it for sending;
 * it returns once the work is queued.
 */
suspend fun submitBraleVel(
  extras: BraleVelExtras,
  viewModel: BraleVelViewModel,
  category: String,
  description: String,
) {
  val isbn = extras.isbn
  // Authors are stored under the ISBN itself as key; a missing entry yields an empty string, and
  // first() reads only the current snapshot.
  val authors = viewModel.dependencies.ctx.context.dataStore.data
    .map { preferences -> preferences[stringPreferencesKey(isbn)].orEmpty() }
    .first()
  // A missing bookmark leaves progress null in the report.
  val bookmark = viewModel.userBooksRepository.getBookmark(extras.bookId)
  val model = BraleVel(isbn, authors, bookmark?.progress, category, description, extras.format, "${Build.MANUFACTURER} ${Build.MODEL}", osVersion = Build.VERSION.RELEASE, appVersion = "10.4.2", appVersionCode = "1004022")
  val scheduler = viewModel.dependencies.scheduler
  val json = scheduler.adapter.toJson(model)
  val inputData = workDataOf("report-book-key" to json)
  // Sent once a network connection is available
  val request = OneTimeWorkRequestBuilder<BraleVelWorker>()
    .addTag("braleVelWork")
    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
    .setInputData(inputData)
    .build()
  // The shared unique name with APPEND_OR_REPLACE chains a new report behind pending ones rather
  // than dropping them.
  scheduler.workManager.enqueueUniqueWork("report-book-worker", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
}
