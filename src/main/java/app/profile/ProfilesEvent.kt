package app.profile

/**
 * Results of loading or switching profiles, shown by the profile screen.
 */
sealed class ProfilesEvent

/**
 * Switching profile is not allowed; the screen shows a toast.
 */
object ProfileSwitchDisabled : ProfilesEvent()
