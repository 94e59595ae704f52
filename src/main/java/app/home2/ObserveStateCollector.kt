/*
 * Forwards each network status value from the home view model to the fragment, suspending while
 * collecting.
 */
package app.home2

import com.jalvolin.android.homefragment.MyHomeFragment

class ObserveStateCollector(private val fragment: MyHomeFragment) {
  suspend fun start() {
    val vm: HomeViewModel = fragment.homeViewModel
    vm.networkStatus.collect { fragment.onNetworkStateChange(it) }
  }
}
