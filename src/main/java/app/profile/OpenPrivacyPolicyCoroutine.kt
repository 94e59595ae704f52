/*
 * Emits privacy-policy navigation with its current link, or null without web links.
 */
package app.profile

internal suspend fun ProfileViewModel.openPrivacyPolicy() {
    effectEmitter.emit(NavigateToPrivacyPolicy(getCurrentWebLinks()?.privacyPolicy))
}
