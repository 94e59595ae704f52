/*
 * Renders a developer-settings screen that lists remote config values, where a value held in debug
 * settings storage takes precedence over the one from the debug remote config. The view model's
 * two state maps supply the fields to show, and their values are ignored here. A top-bar tap pops
 * the back stack, and the button asks the view model to reload the remote config.
 */
package com.jalvolin.android.helpers.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavHostController
import com.jalvolin.android.R
import com.jalvolin.android.helpers.DeveloperSettingsTopBar
import com.jalvolin.android.helpers.ViewEditRemoteConfigViewModel
import com.jalvolin.compose_ui.components.InfoListItem
import com.jalvolin.compose_ui.components.MediumButton
import com.jalvolin.compose_ui.components.SimpleListSection
import com.jalvolin.compose_ui.components.SwitchListItem
import com.jalvolin.compose_ui.utils.MediumButtonType

@Composable
fun DevSettingsViewEditRemoteConfigScreen(
  viewModel: ViewEditRemoteConfigViewModel,
  navController: NavHostController,
) {
  // Top bar, button and list stack vertically, and the list is measured with the height left after
  // the first two.
  Column(modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
    DeveloperSettingsTopBar(
      title = "View/Edit Remote Config",
      onClick = { navController.popBackStack() },
    )

    // The reload is delegated to the view model, and this screen keeps no result from it.
    MediumButton(
      title = "Update Remote Config",
      type = MediumButtonType.Filled,
      modifier =
        Modifier
          .padding(dimensionResource(R.dimen.default_margin_medium))
          .fillMaxWidth(),
      onClick = {
        viewModel.reloadRemoteConfig()
      },
    )

    LazyColumn(
      modifier = Modifier.fillMaxWidth(1f),
    ) {
      // Both sections sit inside one lazy item, so they are composed together rather than row by
      // row.
      item {
        SimpleListSection(title = "Boolean configs") {
          // Only the map keys are used: each field's key looks up a stored override first, and the
          // non-null-asserted remote config is read only when that lookup gives null, so
          // debugRemoteConfig must be set whenever a field has no override.
          viewModel.booleanConfigStatesMap.forEach { (field, _) ->
            // The switch is display-only: its state is rebuilt on every recomposition and a tap
            // changes nothing.
            SwitchListItem(
              text = field.key,
              checked =
                mutableStateOf(
                  viewModel.debugSettingsStorage.getBoolean(field.key)
                    ?: viewModel.debugRemoteConfig!!.getBoolean(field),
                ),
              onCheckedChange = {},
            )
          }
        }

        // Uses the same precedence as the boolean section, applied to string values.
        SimpleListSection(title = "String configs") {
          viewModel.stringConfigStatesMap.forEach { (field, _) ->
            // The elvis falls back only on null, so an empty override still shows as an empty
            // value.
            val value = viewModel.debugSettingsStorage.getString(field.key)
            InfoListItem(
              key = field.key,
              value = value ?: viewModel.debugRemoteConfig!!.getString(field),
            )
          }
        }
      }
    }
  }
}
