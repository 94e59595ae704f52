/*
 * Models a server status report: its severity type, optional platforms text, message map and
 * read-more link.
 */
package com.jalvolin.domainmodels

data class ServerOutageStatus(
    val type: StatusType,
    val platforms: String?,
    val message: Map<String, String>?,
    val links: Links?,
) {
    enum class StatusType(val label: String) {
        OK("OK"),
        FATAL("FATAL"),
        WARNING("WARNING"),
        INFO("INFO"),
        RESTORED("RESTORED"),
        UNKNOWN("UNKNOWN")
    }

    /**
     * Both ReadMore and its href are nullable, so reaching a link takes two null checks.
     */
    data class Links(val readMore: ReadMore?) {
        data class ReadMore(val href: String?)
    }
}
