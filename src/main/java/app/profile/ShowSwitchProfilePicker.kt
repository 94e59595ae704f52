package app.profile

/**
 * Carries the list last stored in items by a successful fetchProfiles.
 */
data class ShowSwitchProfilePicker(
    val profiles: List<Profile>,
) : ProfilesEvent()
