/*
 * Suspends while passing each authState value, in order, to the fragment's renderAccountState.
 */
package app.profile

import com.jalvolin.android.settings.ProfileHomeFragment

class ProfileHomeLoadCollector(
  private val fragment: ProfileHomeFragment,
) {
  suspend fun collect() =
    fragment.profileViewModel.authState.collect { state ->
      fragment.renderAccountState(state)
    }
}
