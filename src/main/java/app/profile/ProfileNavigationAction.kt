package app.profile

/**
 * Where the profile screen navigates next; the fragment handles each one.
 */
sealed class ProfileNavigationAction

/**
 * The user's bookmarks were cleared on logout: the loading dialog closes and the home tab shows.
 */
object BookmarksCleared : ProfileNavigationAction()
