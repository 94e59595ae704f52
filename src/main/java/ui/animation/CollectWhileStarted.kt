/*
 * Feeds flow items into a produceState value, collecting only in step with the owner's lifecycle;
 * when replayLatest is false items are still collected but dropped.
 */
package ui.animation

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun <T> collectWhileStarted(
  it: Flow<T>,
  owner: LifecycleOwner,
  replayLatest: Boolean,
  action: ProduceStateScope<T>,
) {
  // Only collects while the owner is at least STARTED
  it.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED).collect { item ->
    if (replayLatest) action.value = item
  }
}
