/*
 * Emits FAQ navigation carrying the support link, or null without web links.
 */
package app.profile

internal suspend fun ProfileViewModel.openSupport() {
    effectEmitter.emit(NavigateToFaq(getCurrentWebLinks()?.support))
}
