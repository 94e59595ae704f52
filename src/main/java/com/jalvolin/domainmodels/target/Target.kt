/*
 * Describes where an action leads: a target kind, a link href and an optional tracking id.
 */
package com.jalvolin.domainmodels.target

data class Target(
    val type: TargetType,
    val linkHref: String,
    val trackingId: String?
) {
    /**
     * Each constant carries its lowercase string form.
     */
    enum class TargetType(val type: String) {
        Popup("popup"),
        Weblink("weblink"),
        Deeplink("deeplink"),
        BookList("booklist"),
        ShareUrl("shareurl"),
        ShareUserStatsBanner("shareuserstatsbanner"),
        UserStatsScrollToBottom("userstatsscrolltobottom"),
    }
}
