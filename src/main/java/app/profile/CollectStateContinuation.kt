package app.profile

import com.jalvolin.android.settings.ProfileHomeFragment

/** Hands every dialog event of the shared view model to the profile screen. */
suspend fun collectDialogEvents(fragment: ProfileHomeFragment) {
    // Suspends for as long as the event flow keeps emitting; cancelling the caller stops it.
    val value = fragment.settingsViewModel.value
    val collector = ProfileHomeCollector(fragment, 0)
    value.eventFlow.collect(collector)
}
