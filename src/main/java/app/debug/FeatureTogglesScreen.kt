/*
 * Builds the feature-toggle screen: a scaffold with a back-navigation top bar and a lazy list of
 * toggle rows filled by featureToggleItems.
 */
package app.debug

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import app.developersettings.DeveloperSettingsViewModel
import androidx.navigation.NavHostController

@Composable
fun showFeatureToggles(
	viewModel: DeveloperSettingsViewModel,
	navController: NavHostController,
) {
	Scaffold(
		topBar = { BackNavigationTopBar(navController) },
		content = { paddingValues ->
			val settings = viewModel.settingsState.collectAsState()
			LazyColumn(
				modifier = Modifier.padding(paddingValues),
			) {
				featureToggleItems(settings, viewModel)
			}
		},
	)
}
