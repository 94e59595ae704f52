package app.drawable

import imaging.ImageCache
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import lambdas.IndexedLambda

class DrawableLoader(
  val source: Body,
  val cache: ImageCache,
  val mutex: Semaphore,
  val fetcher: ContributorViewModel,
) {

  /**
   * Holding a permit from the shared semaphore caps how many loads run at once.
   */
  suspend fun load(): DrawableResult =
    mutex.withPermit {
      // The load task runs on the current dispatcher and is interrupted on cancellation
      runInterruptible(block = IndexedLambda(this, 21)) as DrawableResult
    }
}
