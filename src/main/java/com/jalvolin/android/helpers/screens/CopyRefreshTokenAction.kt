/*
 * Reads the current refresh token from the view model's local auth data source and passes it to
 * DevUtils' copy dialog under the label "Refresh token". As a () -> Unit, an instance can serve
 * directly as a click callback.
 */
package com.jalvolin.android.helpers.screens

import android.content.Context
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.utils.DevUtils

class CopyRefreshTokenAction(
    private val viewModel: DeveloperSettingsViewModel,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        val refreshToken = viewModel.authLocalDataSource.refreshToken
        DevUtils.showCopyTokenDialog(context = context,
                                     "Refresh token",
                                     refreshToken)
    }
}
