/*
 * Shown when the account has hit its device limit. The close text just finishes the activity. The
 * Compose button opens the account page from marketStorage in a browser tab and then finishes. A
 * logged-in user is first sent through a generated magic link. onResume reports the dialog as
 * shown to the tracker.
 */
package com.jalvolin.android.signin

import android.os.Bundle
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.android.databinding.ActivityLimitDeviceBinding
import com.jalvolin.android.domain.api.storage.market.getAccountUrl
import com.jalvolin.android.utils.tryGenerateMagicLink
import com.jalvolin.api.service.MagicLinkService
import com.jalvolin.common.storage.LoginStorage
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.compose_ui.theme.AndroidTheme
import com.jalvolin.domain.storage.MarketStorage
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LimitDeviceActivity : Hilt_LimitDeviceActivity() {
    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var webLinkHandler: WebLinkHandler

    @Inject
    lateinit var marketStorage: MarketStorage

    @Inject
    lateinit var loginStorage: LoginStorage

    @Inject
    lateinit var magicLinkService: MagicLinkService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityLimitDeviceBinding =
            DataBindingUtil.setContentView(
                this,
                com.jalvolin.android.R.layout.activity_limit_device,
            )
        binding.closeText.setOnClickListener { finish() }
        // The button is a Compose view embedded in the data-bound XML layout and wrapped in the
        // app theme.
        binding.manageDevicesButtonComposeView.setContent {
            AndroidTheme {
                ManageDevicesButton(
                    onClick = {
                        val link = marketStorage.getAccountUrl()
                        if (loginStorage.isLoggedIn) {
                            // Generating the magic link suspends, so it runs in lifecycleScope. If
                            // the activity is destroyed first, the coroutine is cancelled and no
                            // tab opens.
                            lifecycleScope.launch {
                                val magicLink = magicLinkService.tryGenerateMagicLink(link)
                                webLinkHandler.openWebBrowserTab(this@LimitDeviceActivity, magicLink)
                                // In this branch the screen closes only after the link has been
                                // handed to the browser.
                                finish()
                            }
                        } else {
                            // Logged-out users get the plain account URL straight away, with no
                            // network call before opening.
                            webLinkHandler.openWebBrowserTab(this@LimitDeviceActivity, link)
                            finish()
                        }
                    },
                )
            }
        }
    }

    /**
     * onResume runs on every return to the foreground, so the event is sent each time the screen
     * reappears, not once per creation.
     */
    override fun onResume() {
        super.onResume()
        tracker.trackEvent(
            JalvoLinAnalyticsEvent(
                "dialog_shown",
                mapOf(
                    "label" to "device_limit_reached",
                    "schema_version" to 2,
                ),
            ),
        )
    }
}

/**
 * Stateless button: the caller supplies the whole click behaviour, and the label comes from string
 * resources.
 */
@Composable
private fun ManageDevicesButton(onClick: () -> Unit) {
    Button(onClick = onClick) {
        Text(text = stringResource(R.string.manage_devices))
    }
}
