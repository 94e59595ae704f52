package signup

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.jalvolin.android.signup.CreateAccountBottomSheet
import app.theme.ColorPalette
import app.ui.common.UiHelpers

/**
 * Back button shown in the header while the e-mail screen is displayed.
 */
@Composable
internal fun CreateAccountBottomSheet.EmailScreenBackButton() {
    // Goes through onBack, so it pops the navigation stack or closes the sheet on the first
    // screen.
    UiHelpers.BackButton(onClick = { onBack() })
}

/**
 * Snackbar message drawn in a fixed colour.
 */
@Composable
internal fun CreateAccountBottomSheet.FixedColorSnackbar(data: SnackbarData) {
    renderTitle(data.visuals.message, ColorPalette.snackbarMessage)
}

/**
 * Snackbar message drawn in the primary element colour of the current theme.
 */
@Composable
internal fun CreateAccountBottomSheet.ThemedSnackbar(data: SnackbarData) {
    // Night mode is read on each recomposition. FixedColorSnackbar ignores the theme entirely.
    renderTitle(
        data.visuals.message,
        if (!UiHelpers.isNightMode()) ColorPalette.lightElementPrimary
        else ColorPalette.darkElementPrimary,
    )
}
