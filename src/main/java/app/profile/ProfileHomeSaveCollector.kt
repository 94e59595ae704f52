/*
 * Suspends while passing each eventsFlow item, in order, to the fragment's handleEvent.
 */
package app.profile

import com.jalvolin.android.settings.ProfileHomeFragment

class ProfileHomeSaveCollector(
  private val fragment: ProfileHomeFragment,
) {
  suspend fun collect() =
    fragment.profileViewModel.eventsFlow.collect {
      fragment.handleEvent(it)
    }
}
