/*
 * The three version-check statuses, each paired with a lowercase string; Allowed pairs with
 * "current", not its own name.
 */
package com.jalvolin.domainmodels.versioncheck

enum class ClientVersionStatus(val status: String) {
    Allowed("current"),
    Graced("graced"),
    Blocked("blocked")
}
