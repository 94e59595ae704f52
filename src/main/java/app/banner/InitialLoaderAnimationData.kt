/*
 * Groups the four animations of the initial loader: two headings, the subtitle and the progress
 * indicator.
 */
package app.banner

data class InitialLoaderAnimationData(
    val h1: UserStatsSingleAnimation,
    val h2 : UserStatsSingleAnimation,
    val subtitle: UserStatsSingleAnimation,
    val progressIndicator: UserStatsSingleAnimation
)
