/*
 * Hosts the push notification settings screen as a Hilt entry point, setting its layout through
 * data binding in onCreate without keeping the returned binding object.
 */
package com.jalvolin.android.settings.pushnotification

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PushNotificationSettingsActivity : Hilt_PushNotificationSettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_push_notification_settings)
    }
}
