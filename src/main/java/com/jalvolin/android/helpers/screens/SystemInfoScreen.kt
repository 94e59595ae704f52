/*
 * Composable screen that shows device, app and user details as key-value rows, with a top bar
 * whose back action leaves the screen and a button that hands the same values to the view model's
 * email action. All values are read when the single list item composes, so the rows and the
 * emailed map always match.
 */
package com.jalvolin.android.helpers.screens

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsTopBar
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.sendEmailInfo
import com.jalvolin.common.util.DeviceIdHelper
import com.jalvolin.compose_ui.components.InfoListItem
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.utils.MediumButtonType
import java.util.Date
import java.util.Locale

@Composable
fun SystemInfoScreen(
    viewModel: DeveloperSettingsViewModel,
    navController: NavHostController
) {
   // All content sits in one item, so it composes as a single unit inside the lazy list.
   LazyColumn(modifier = Modifier
       .fillMaxSize()
       .background(MaterialTheme.colors.background)) {
        item {
            // The back action pops the navigation back stack.
            DeveloperSettingsTopBar(title = stringResource(R.string.developer_settings_system_info)) {
                navController.popBackStack()
            }
            val context = LocalContext.current

            val packageManager = context.packageManager
            val packageName = context.packageName

            val osVersion = Build.VERSION.RELEASE
            val language = Locale.getDefault().language
            val country = Locale.getDefault().country
            // Captured at composition, so it changes only when this item recomposes; Date.toString
            // uses the default time zone.
            val systemTime = Date(System.currentTimeMillis()).toString()
            // For language "en" and country "US" this gives "en_US"; an empty country gives "en_".
            val languageAndCountry = "$language${"_"}$country"
            val deviceModel = Build.MANUFACTURER + " " + Build.MODEL

            // Flag 0 asks for the basic package info only.
            val buildNumber = packageManager
                .getPackageInfo(packageName, 0)
                .versionCode.toString()

            // If the lookup throws, the stack trace is printed and "0.0.0" is shown instead.
            val versionName = try {
                packageManager
                    .getPackageInfo(packageName, 0)
                    .versionName
            } catch (e: Exception) {
                e.printStackTrace()
                "0.0.0"
            }

            val deviceId = DeviceIdHelper.getUniqueDeviceId(context)
            val user = viewModel.userLocalDataSource.getUser()
            // With no stored user, toString on the null id yields the text "null".
            val uid = user?.userId.toString()

            // mapOf keeps insertion order, so on-screen rows and the emailed info follow this
            // order.
            val systemInfoMap = mapOf(
                "Build Number" to buildNumber,
                "App Version" to versionName,
                "OS Version" to osVersion,
                "Language" to languageAndCountry,
                "Device Model" to deviceModel,
                "Device ID" to deviceId,
                "User ID" to uid,
                "Telnetro version" to "2.1.1",
                "System Time" to systemTime
            )

            // Emits one InfoListItem per map entry, in map order.
            systemInfoMap.map { (k, v) ->
                InfoListItem(key = k, value = v)
            }

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.default_margin_medium)))

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                MediumButton(title = "Email me info", type = MediumButtonType.Filled)
                {
                    // Sends exactly the map rendered above.
                    viewModel.sendEmailInfo(info = systemInfoMap)
                }
            }
        }
   }
}
