package app.profile

/**
 * Emitted after a successful update; the same list is kept in items.
 */
data class FetchProfilesSuccess(
    val profiles: List<Profile>,
) : ProfilesEvent()
