/*
 * Suspends while passing each effectsFlow item, in order, to the fragment's handleEffect.
 */
package app.profile

import com.jalvolin.android.settings.ProfileHomeFragment

class ProfileHomeSyncCollector(
  private val fragment: ProfileHomeFragment,
) {
  suspend fun collect() =
    fragment.profileViewModel.effectsFlow.collect {
      fragment.handleEffect(it)
    }
}
