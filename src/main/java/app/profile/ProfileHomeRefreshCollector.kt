/*
 * Suspends while passing each networkState value, in order, to the fragment's
 * handleNetworkStateChange.
 */
package app.profile

import com.jalvolin.android.settings.ProfileHomeFragment

class ProfileHomeRefreshCollector(
  private val fragment: ProfileHomeFragment,
) {
  suspend fun collect() =
    fragment.profileViewModel.networkState.collect {
      fragment.handleNetworkStateChange(it)
    }
}
