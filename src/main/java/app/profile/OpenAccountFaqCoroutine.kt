/*
 * Emits manage-account navigation with the account FAQ link, or null without web links.
 */
package app.profile

internal suspend fun ProfileViewModel.openAccountFaq() {
    effectEmitter.emit(NavigateToManageAccount(getCurrentWebLinks()?.accountFaq))
}
