/*
 * Event for a failed profile fetch, carrying the error and the switch-button flag.
 */
package app.profile

data class FetchProfilesFailed(
    val error: Throwable,
    val shouldShowProfileSwitchButton: Boolean,
) : ProfilesEvent()
