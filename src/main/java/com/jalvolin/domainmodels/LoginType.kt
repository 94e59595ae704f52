/*
 * Lists the login methods, each paired with a lowercase string label.
 */
package com.jalvolin.domainmodels

enum class LoginType(
    val label: String,
) {
    MagicLink("magic_link"), Password("password"), Google("google"),
}
