package app.home

import androidx.compose.material.SnackbarHostState

/**
 * Shows profileId as the message and profileName as the action label, suspending until the
 * snackbar is dismissed.
 */
suspend fun updateProfile(snackbarHostState: SnackbarHostState, profileId: String, profileName: String?) {
    snackbarHostState.showSnackbar(profileId, profileName)
}
