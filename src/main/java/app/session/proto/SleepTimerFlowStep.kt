/*
 * Adapts upstream flows into downstream ones: for each upstream value, each collector derives one
 * result and emits it exactly once downstream. SleepTimerFlowStep turns a PlaybackSession into a
 * SkipBack or null. BookListFlowStep delegates to the view model with its fixed index.
 * ReviewUpvoteFlowStep turns the user's upvote list into a count for one review. None of them
 * keeps state between emissions.
 */
package app.session.proto

import app.booklist5.BookListState
import app.booklist5.BookListViewModel2
import app.booklistui.BookListUiState
import app.playback.settings.PlaybackSession
import app.reviews.UpvoteDirection
import app.reviews.UserUpvote
import app.sleeptimer2.SleepTimerType
import app.ui.compose2.log
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import newrelic.log.AttributeValue
import newrelic.log.LogAttributes
import newrelic.log.LogLevel
import review.ReviewUpvoteState

internal class SleepTimerFlowStep(
  private val downstream: FlowCollector<SkipBack?>,
  private val sessionId: Int
) : FlowCollector<PlaybackSession> {
  override suspend fun emit(value: PlaybackSession) =
    with(value) {
      downstream.emit(
        if (bookId == sessionId && sleepTimerDuration != 0L && playerPausedPosition != 0L) {
          // Unknown type ids fall back to SleepTimerType.DEFAULT instead of failing.
          val timerType = SleepTimerType.values().find { it.id == type } ?: SleepTimerType.DEFAULT
          SkipBack(
            bookId = bookId,
            sleepDuration = sleepTimerDuration,
            startPosition = playerStartingPosition,
            pausePosition = playerPausedPosition,
            type = timerType,
            sleepTimerId = id,
          ).let { skipBack ->
            if (playerPausedPosition <= playerStartingPosition) {
              // When the pause is not after the start, a warning is logged and the start is
              // rebuilt as pause minus duration, floored at 0. For example, pause 30000 and
              // duration 10000 give 20000, while pause 5000 and duration 8000 give 0.
              Timber.log(
                LogLevel.Warn,
                "Sleep timer end position is before starting position!",
                attributes = LogAttributes(
                  mapOf(
                    "playerStartingPosition" to AttributeValue(playerStartingPosition),
                    "playerPausedPosition" to AttributeValue(playerPausedPosition),
                    "sleepTimerDuration" to AttributeValue(sleepTimerDuration),
                    "bookId" to AttributeValue(bookId)
                  )
                )
              )
              // Fall back to a start position derived from the pause position.
              SkipBack(
                bookId = bookId,
                sleepDuration = sleepTimerDuration,
                startPosition = (playerPausedPosition - sleepTimerDuration).coerceAtLeast(0L),
                pausePosition = playerPausedPosition,
                type = timerType,
                sleepTimerId = id,
              )
            } else {
              skipBack
            }
          }
        } else {
          null
        }
      )
    }
}

internal class BookListFlowStep(
  private val downstream: FlowCollector<BookListUiState>,
  private val viewModel: BookListViewModel2,
  private val index: Int
) : FlowCollector<BookListState> {
  override suspend fun emit(value: BookListState) {
    downstream.emit(viewModel.toUiState(index, value))
  }
}

internal class ReviewUpvoteFlowStep(
  private val downstream: FlowCollector<ReviewUpvoteState>,
  private val upvoteCount: Int,
  private val reviewId: String
) : FlowCollector<List<UserUpvote>> {
  // Adjusts the known upvote count by the user's pending upvote for this review.
  override suspend fun emit(value: List<UserUpvote>) {
    val upvote = value.find { it.reviewId == reviewId }
    val isUpvoted = upvote?.isUpvoted ?: false
    var count = upvoteCount
    // An upvote on a zero count shows 1 and skips the direction check, so count 0 with Increase
    // yields 1, not 2. With no matching upvote, the count passes through unchanged.
    if (isUpvoted && count == 0) {
      count = 1
    } else if (upvote?.direction == UpvoteDirection.Increase) {
      count++
    } else if (upvote?.direction == UpvoteDirection.Decrease) {
      count = (count - 1).coerceAtLeast(0)
    }
    downstream.emit(ReviewUpvoteState(count, reviewId, isUpvoted))
  }
}
