/*
 * Reacts to local network-state broadcasts for every activity built on this base, and only while
 * the activity is resumed. A type code in each broadcast picks one of three handlers, which keep
 * the offline-since date in shared storage up to date. The handler for coming back online also
 * starts data sync and posts offline tracking. The view model comes from a factory on the app
 * component, fetched through the application context.
 */
package com.jalvolin.android.common.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.common.di.ComponentFetcher
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

abstract class JalvoLinActivity : AppCompatActivity() {
    /**
     * The application context must implement ComponentFetcher, or the cast throws
     * ClassCastException the first time viewModel is used.
     */
    private val viewModel by viewModels<JalvolinViewModel> {
        (applicationContext as ComponentFetcher).fetchComponent(AppComponent::class.java).jalvolinViewModelFactory()
    }

    private fun onOnlineToOffline() {
        // A stored 0L counts as no date recorded, so repeated online-to-offline events keep the
        // first offline time instead of overwriting it.
        if (viewModel.sharedStorage.offlineSinceDate == 0L) viewModel.sharedStorage.saveOfflineSinceDate()
    }
    private fun onOnlineToOnline() {
        viewModel.sharedStorage.clearOfflineSinceDate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("NetworkConnectionLiveData onCreate: ${javaClass.simpleName}")
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        window.sharedElementsUseOverlay = true
    }

    /**
     * The tracking post runs on the io scheduler and its errors are only logged; the subscription
     * is kept in the view model's disposables, which are cleared in onCleared.
     */
    open fun onOfflineToOnline() {
        viewModel.sharedStorage.clearOfflineSinceDate()
        viewModel.dataSyncService.start()
        viewModel.disposables.add(
                viewModel.jalvoLinTrackingService
                        .postOfflineTracking()
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, {
                            Timber.w(it, "Failed to post offline tracking")
                        })
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with registration in onResume, so broadcasts sent while the activity is paused are
        // never delivered to it.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(jalvolinEventReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(jalvolinEventReceiver, IntentFilter("com.jalvolin.events.network_state_change"))
    }

    private val jalvolinEventReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extras bundle, or a type other than 3, 4 or 5, matches no branch and does
            // nothing.
            when (intent.action) {
                "com.jalvolin.events.network_state_change" -> {
                    // 3: offline -> online, 4: online -> offline, 5: online -> online
                    when (intent.extras?.getInt("anfango_event_network_change_type")) {
                        3 -> {
                            Timber.d("onNetworkChangedEvent: offline -> ONLINE")
                            onOfflineToOnline()
                        }

                        4 -> {
                            Timber.d("onNetworkChangedEvent: ONLINE -> offline")
                            onOnlineToOffline()
                        }

                        5 -> {
                            Timber.d("onNetworkChangedEvent: ONLINE -> ONLINE")
                            onOnlineToOnline()
                        }
                    }
                }
            }
        }
    }
}
