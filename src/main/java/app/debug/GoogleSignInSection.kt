/*
 * Renders a debug panel for Google sign-in and external-login overrides. When the panel first
 * composes, it starts RefreshCoroutine once and then draws whatever loadStateAlias holds. That
 * state may be a spinner, a list of linked providers each with an Unlink button, or an error text.
 * Below that come a Google sign-in button, the backend toggle value, and controls that set or
 * clear the local override. User actions are sent to view-model methods.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalvolin.domainmodels.state.LoadState
import app.developersettings.DeveloperSettingsViewModel
import googlesignin.GoogleSignInLauncher
import settings.SettingsClickItem
import settings.SettingsToggleItem
import theme.appColors

@Composable
fun ColumnScope.showGoogleSignInInfo(viewModel: DeveloperSettingsViewModel) {
	// The Unit key means the effect starts once when this composable enters composition and is not
	// restarted on recomposition.
	LaunchedEffect(Unit) { RefreshCoroutine(viewModel) }

	Column(
		modifier = Modifier
			.background(appColors().surface)
			.fillMaxWidth(),
	) {
		when (val state = viewModel.loadStateAlias.value) {
			LoadState.Loading -> CircularProgressIndicator()
			is LoadState.Success -> {
				val list = state.item
				// A successful load with no providers shows a notice instead of an empty area.
				if (list.isEmpty()) {
					Text("Account not linked to any external providers", modifier = Modifier.padding(16.dp))
					HorizontalDivider()
				} else {
					list.forEach { provider ->
						Row(modifier = Modifier.padding(horizontal = 16.dp)) {
							Text("Provider id=${provider.id}, name=${provider.name}")
							// The weighted spacer takes up the free width and pushes the Unlink
							// button to the row's end.
							Spacer(modifier = Modifier.weight(1.0f))
							Button(onClick = { viewModel.unlinkProvider(provider) }) {
								Text("Unlink")
							}
						}
						HorizontalDivider()
					}
				}
			}

			is LoadState.Error -> {
				val msg = state.throwable.message
				// The error message can be null, so toString is used as a fallback and some text
				// always shows.
				Text(msg ?: state.throwable.toString())
			}
		}
		// Only the first callback does anything: it passes the sign-in result to onGoogleSignIn.
		// The launcher gives the trailing content a signIn action, and the button below runs it.
		GoogleSignInLauncher(
			{ viewModel.onGoogleSignIn(it) },
			{},
			{},
		) { signIn ->
			Button(onClick = signIn) {
				Text("Sign in with Google")
			}
		}
		HorizontalDivider()
		Text(
			"Google signIn feature toggle enabled (from backend): ${viewModel.featureToggles.isExternalLoginSignupAllowed()}",
			modifier = Modifier.padding(16.dp),
		)
		HorizontalDivider()
		SettingsToggleItem(
			text = "Override feature toggle: ${viewModel.overrideValue.value}",
			toggleValue = viewModel.overrideEnabled.value,
			onCheckedChange = { viewModel.setExternalLoginOverride(it) },
		)
		HorizontalDivider()
		SettingsClickItem(
			icon = R.drawable.baseline_delete_24,
			text = "Remove feature override (use backend value)",
			onClick = { viewModel.clearExternalLoginOverride() },
		)
	}
}
