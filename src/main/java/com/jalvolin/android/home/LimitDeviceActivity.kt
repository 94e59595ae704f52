/*
 * Shows the screen for a reached device limit: a back button that closes it and a Compose device
 * list whose callbacks either hand a deep-link URI to the injected router or finish the activity.
 * Each onResume sends a tracking event labelled device_limit_reached, so it fires again every time
 * the screen returns to the foreground.
 */
package com.jalvolin.android.home

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.jalvolin.android.R
import app.analytics.BookListCallbacks
import app.analytics.TrackingLabel
import app.talrivo.CustomTabLauncher
import com.jalvolin.domain.datasource.local.UserLocalDataSource
import app.databinding.DeviceLimitBinding
import app.events.propertiesOf
import app.events.trackingEvent
import app.main.BaseActivity
import app.books.sorting.MarketStorage
import app.session.SessionPrefs
import app.ui.compose.AppCompose
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LimitDeviceActivity : BaseActivity() {

    @Inject
    lateinit var tracker: BookListCallbacks

    @Inject
    lateinit var eventTracker: CustomTabLauncher

    @Inject
    lateinit var router: SessionPrefs

    @Inject
    lateinit var marketStorage: MarketStorage

    @Inject
    lateinit var settingsStore: UserLocalDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Data binding inflates activity_limit_device and sets it as the content view.
        val binding: DeviceLimitBinding = DataBindingUtil.setContentView(
            this, R.layout.activity_limit_device
        )
        binding.backButton.setOnClickListener {
            finish()
        }

        // The Compose content is hosted inside the data-binding layout and wrapped in AppCompose.
        binding.content.setContent {
            AppCompose {
                // Removing a device puts its id into the RemoveDevice deep-link URI and routes it,
                // leaving this activity open; choosing to listen on the other device finishes it.
                DeviceList(
                    marketStorage = marketStorage,
                    removeMyDevice = { deviceId ->
                        router.navigateTo(
                            DeepLinkHome.RemoveDevice(deviceId).getUri()
                        )
                    },
                    listenOnMyOther = {
                        finish()
                    },
                    manageAccount = {
                        router.navigateDeepLinkUrl(DeepLinkSettings.Account().getUri())
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val screen = TrackingLabel.TakeDownDialog
        val properties = propertiesOf("label", "device_limit_reached")
        // The event is built from the device_limit_reached properties with schema version 2.
        tracker.onAction(trackingEvent(2, properties, "schema_version", "dialog_shown", properties))
    }
}
