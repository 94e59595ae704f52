package app.banner

import com.jalvolin.domainmodels.dynamiccontent.DynamicBanner

/**
 * User stats state for a successful load, holding the banners.
 */
data class UserStatsSuccess(
    val dynamicBanners: List<DynamicBanner>,
) : UserStatsState() {
    /**
     * Prints the short name Success instead of the class name.
     */
    override fun toString(): String = "Success(dynamicBanners=$dynamicBanners)"
}
