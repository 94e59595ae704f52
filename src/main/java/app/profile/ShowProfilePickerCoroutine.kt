/*
 * Emits ProfileSwitchDisabled when offline, otherwise the picker with cached profiles; before any
 * successful fetch nothing is emitted.
 */
package app.profile

internal suspend fun ProfileViewModel.showProfilePicker() {
    val profiles = items
    val isConnected = networkChangeDetector.isOnline.value
    when {
        !isConnected -> eventEmitter.emit(ProfileSwitchDisabled)
        profiles != null -> eventEmitter.emit(ShowSwitchProfilePicker(profiles))
    }
}
