package signup

import androidx.navigation.NavHostController
import com.jalvolin.android.signup.CreateAccountBottomSheet

/**
 * Collects the sign-up state of the view model for as long as the sheet
 * is shown and hands every state to the sheet together with [navController].
 */
internal suspend fun CreateAccountBottomSheet.CollectSheetEventsEffect(navController: NavHostController) {
    // Collecting this flow does not complete on its own. Cancelling the caller's coroutine stops
    // it.
    viewModel.signUpStateFlow.collect { state ->
        onSignUpStateChanged(state, navController)
    }
}
