package app.banner

import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

/**
 * User stats state once loading has completed, holding the loaded banners.
 */
data class UserStatsLoadingComplete(
    val dynamicBanners: List<DynamicBanner>,
) : UserStatsState() {
    /**
     * Prints the short name LoadingComplete instead of the class name.
     */
    override fun toString(): String = "LoadingComplete(dynamicBanners=$dynamicBanners)"
}
