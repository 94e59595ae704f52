package app.home

import androidx.compose.material.SnackbarHostState
import com.jalvolin.android.home.HomeTabBarActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Each new emission cancels a snackbar still showing and starts a fresh one. profileName becomes
 * the message and profile becomes the action label.
 */
suspend fun HomeTabBarActivity.switchProfile(snackbarHostState: SnackbarHostState, profileName: String, profile: String?) {
    this.homeViewModel.userProfilesFlow.collectLatest {
        updateProfile(snackbarHostState, profileName, profile)
    }
}
