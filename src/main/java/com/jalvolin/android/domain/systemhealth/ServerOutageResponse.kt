/*
 * Models the outage-status payload that Gson fills in, and works out an effective status for this
 * app. If the comma-separated platform list names platforms but not Android, the status is forced
 * to OK. Otherwise the type string is matched to a StatusType label.
 */
package com.jalvolin.android.domain.systemhealth

import com.google.gson.annotations.SerializedName

data class ServerOutageResponse(
    val type: String,
    val platforms: String?,
    val message: Message?,
    @SerializedName("_links")
    val links: Links?
) {

    /**
     * Items are uppercased, trimmed and emptied ones dropped, so " ios, Android ," gives [IOS,
     * ANDROID]; null gives an empty list.
     */
    private fun getPlatformsAsArray(): List<String> {
        return platforms
            ?.split(",")
            ?.map { it.uppercase().trim() }
            ?.filter { it.isNotEmpty() }
            ?: emptyList()
    }

    val currentStatus: StatusType
        get() {

            if (this.getPlatformsAsArray().isNotEmpty() && !this.getPlatformsAsArray().contains(PLATFORM_ANDROID)) {
                return StatusType.OK
            }
            // The type is normalized the same way, so " warning" matches WARNING; an unmatched
            // type yields UNKNOWN.
            return StatusType.values().firstOrNull { it.label == this.type.uppercase().trim() } ?: StatusType.UNKNOWN
        }

    data class Message(
        val sv: String?,
        val en: String?,
        val de: String?,
        val fi: String?
    )

    data class Links(
        @SerializedName("read_more")
        val readMore: ReadMore?
    ) {
        data class ReadMore(
            val href: String?
        )
    }

    enum class StatusType(val label: String) {
        OK("OK"),
        FATAL("FATAL"),
        WARNING("WARNING"),
        INFO("INFO"),
        RESTORED("RESTORED"),
        UNKNOWN("UNKNOWN")
    }

    private companion object {
        const val PLATFORM_ANDROID = "ANDROID"
    }
}
