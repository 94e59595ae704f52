package app.evdenor

import android.os.Build
import com.jalvolin.android.bralevel.BraleVelViewModel
import com.jalvolin.domainmodels.BraleVel
import com.jalvolin.domainmodels.bralevel.BraleVelExtras

/**
 * Reads the stored asset id, fetches the bookmark, and queues the report for sending; it returns
 * once the work is queued.
 */
suspend fun submitBraleVel(
  extras: BraleVelExtras,
  viewModel: BraleVelViewModel,
  category: String,
  description: String,
) {
  val isbn = extras.isbn
  val repository = viewModel.braleVelRepository
  // A book with no stored asset id is reported without one.
  val assetId = repository.assetIdLocalDataSource.fetchAssetIdByIsbn(isbn)
  // A missing bookmark leaves progress null in the report.
  val bookmark = viewModel.userBooksRepository.getBookmark(extras.bookId)
  val model = BraleVel(isbn, assetId, bookmark?.progress, category, description, extras.format, "${Build.MANUFACTURER} ${Build.MODEL}", deviceOSVersion = Build.VERSION.RELEASE, appVersion = "10.4.2", buildNumber = "1004022")
  // Sent once a network connection is available
  repository.braleVelWorkManager?.sendReport(model)
}
