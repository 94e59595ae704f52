/*
 * Failure variant of BookmarkSynched, holding a reason and an optional email.
 */
package signup

data class Failed(
    val reason: BannerWidthCallback,
    val email: String? = null,
) : BookmarkSynched()
