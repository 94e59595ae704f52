/*
 * Holds a badge id; equality and the string form depend only on badgeId.
 */
package app.analytics

import app.util.PlayerUiHelpers

data class Badge (val badgeId: String) : PlayerUiHelpers(0) {

    override fun toString(): String {
        return "Badge(badgeId=$badgeId)"
    }
}
