/*
 * Emits account-details navigation with the current account link, or null without web links.
 */
package app.profile

internal suspend fun ProfileViewModel.openAccount() {
    effectEmitter.emit(NavigateToAccountDetails(getCurrentWebLinks()?.account))
}
