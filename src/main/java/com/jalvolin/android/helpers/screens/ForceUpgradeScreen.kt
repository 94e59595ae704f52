/*
 * Developer settings screen where a tester can override the app version and OS version values held
 * by DeveloperSettingsViewModel. ForceUpgradeDevScreen draws a top bar and two sections. Each
 * section is a private list item that gets the view model's override flag, its current value State
 * and two callbacks for clearing and setting that override. Each item keeps its own switch state,
 * seeded from the flag. Turning the switch off clears the override, and while it is on, a text
 * field sends every edit to the view model.
 */
package com.jalvolin.android.helpers.screens

import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsTopBar
import com.jalvolin.android.helpers.DeveloperSettingsViewModel
import com.jalvolin.android.helpers.DeveloperSettingsViewModel.DebugSettingsOverrides
import com.jalvolin.compose_ui.components.HorizontalInfoListItem
import com.jalvolin.compose_ui.components.SimpleListSection
import com.jalvolin.compose_ui.components.SwitchListItem

@Composable
fun ForceUpgradeDevScreen(
    viewModel: DeveloperSettingsViewModel,
    navController: NavHostController
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DeveloperSettingsTopBar(
            "Force Upgrade",

            ) {
                // The top bar's back action pops this screen off the navigation back stack.
                navController.popBackStack()
            }

        SimpleListSection("App Version") {
            // hasOverrides is read at composition time and only seeds the item's switch, so the
            // item then tracks its own checked state.
            AppVersionOverrideListItem(
                viewModel.hasOverrides(DeveloperSettingsViewModel.DebugSettingsOverrides.AppVersion),
                viewModel.appVersionState,
                { viewModel.clearOverrides(it) },
                { overrideKey, valueToOverride ->
                    viewModel.overrideWith(overrideKey, valueToOverride)
                })
        }

        SimpleListSection("App Os Version") {
            AppOsVersionOverrideListItem(
                viewModel.hasOverrides(DeveloperSettingsViewModel.DebugSettingsOverrides.AppOsVersion),
                viewModel.appOsVersionState,
                { viewModel.clearOverrides(it) },
                { overrideKey, valueToOverride ->
                    viewModel.overrideWith(overrideKey, valueToOverride)
                })
        }
    }
}

@Composable
private fun AppOsVersionOverrideListItem(
    hasOverrides: Boolean,
    appOsVersionState: State<String?>,
    clearOverride: (DebugSettingsOverrides) -> Unit,
    overrideWith: (DeveloperSettingsViewModel.DebugSettingsOverrides, String) -> Unit
) {
    // remember has no key, so the seed is read only on first composition; a later change in
    // hasOverrides does not reset the switch.
    val shouldOverrideChecked = remember { mutableStateOf(hasOverrides) }
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = MaterialTheme.colors.surface)
            .padding(dimensionResource(R.dimen.default_margin_medium))
    ) {
        // When the state holds null, toString renders the text "null", while the text field below
        // shows an empty string instead.
        HorizontalInfoListItem("OS version", appOsVersionState.value.toString())
        // Shows the device's real OS release next to the overridden value for comparison.
        HorizontalInfoListItem("Build.VERSION.RELEASE", Build.VERSION.RELEASE)
        // Turning the switch on only reveals the field, and nothing is stored until the user
        // types. Turning it off hides the field and clears the AppOsVersion override.
        SwitchListItem(
            text = "Should override",
            checked = shouldOverrideChecked,
            onCheckedChange = {
                shouldOverrideChecked.value = it
                if (!it) clearOverride(DebugSettingsOverrides.AppOsVersion)
            }
        )

        AnimatedVisibility(visible = shouldOverrideChecked.value) {
            // The field's text comes only from the State, so an edit appears only once the view
            // model updates that state. Each keystroke sends the full new text, so typing "1"
            // after "12" calls overrideWith with "121".
            TextField(
                value = appOsVersionState.value ?: "",
                onValueChange = {
                    overrideWith(
                        DeveloperSettingsViewModel.DebugSettingsOverrides.AppOsVersion,
                        it
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(1f)

            )
        }
    }
}

@Composable
private fun AppVersionOverrideListItem(
    hasOverrides: Boolean,
    appVersionState: State<String?>,
    clearOverride: (DebugSettingsOverrides) -> Unit,
    overrideWith: (DeveloperSettingsViewModel.DebugSettingsOverrides, String) -> Unit
) {
    // Seeded once from hasOverrides, the same as the OS version item.
    val shouldOverrideChecked = remember { mutableStateOf(hasOverrides) }
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(color = MaterialTheme.colors.surface)
            .padding(dimensionResource(R.dimen.default_margin_medium))
    ) {
        HorizontalInfoListItem("App version", appVersionState.value.toString())
        // Shows a fixed literal string rather than a value read at runtime.
        HorizontalInfoListItem("BuildConfig.VERSION_CODE", "911000")
        SwitchListItem(
            text = "Should override",
            checked = shouldOverrideChecked,
            onCheckedChange = {
                shouldOverrideChecked.value = it
                if (!it) clearOverride(DebugSettingsOverrides.AppVersion)
            }
        )

        AnimatedVisibility(visible = shouldOverrideChecked.value) {
            // Mirrors the OS version field but writes to the AppVersion key, and null shows as an
            // empty field.
            TextField(
                value = appVersionState.value ?: "",
                onValueChange = {
                    overrideWith(
                        DeveloperSettingsViewModel.DebugSettingsOverrides.AppVersion,
                        it
                    )
                },
                modifier = Modifier
                    .fillMaxWidth(1f)

            )
        }
    }
}
