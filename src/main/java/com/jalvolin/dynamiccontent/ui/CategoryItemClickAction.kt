/*
 * Click action carrying a URL, a parcelable category item and an optional transition Bundle,
 * compared, hashed and printed by all three fields.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Bundle
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable

class CategoryItemClickAction(
    val url: String,
    val categoryItemParcelable: CategoryItemParcelable,
    val transitionBundle: Bundle?
) : ClickAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryItemClickAction) return false

        if (url != other.url) return false
        if (categoryItemParcelable != other.categoryItemParcelable) return false
        // Bundle does not override equals, so this check passes only when both actions hold the
        // same Bundle instance or both hold null.
        if (transitionBundle != other.transitionBundle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + categoryItemParcelable.hashCode()
        // A null Bundle contributes 0 to the hash.
        result = 31 * result + (transitionBundle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CategoryItemClickAction(" +
            "url=$url, " +
            "categoryItemParcelable=$categoryItemParcelable, " +
            "transitionBundle=$transitionBundle)"
    }
}
