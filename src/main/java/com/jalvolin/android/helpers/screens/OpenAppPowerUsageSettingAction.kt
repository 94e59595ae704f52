/*
 * Turns the Context extension openAppPowerUsageSetting into a no-argument callback that holds the
 * Context until it is invoked.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context
import com.jalvolin.audioplayer.openAppPowerUsageSetting

class OpenAppPowerUsageSettingAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.openAppPowerUsageSetting()
    }
}
