/*
 * A value type that pairs a width with a height. Equality and hashing use both dimensions, and
 * UNSPECIFIED uses UndefinedDimension for each.
 */
package size

import app.review.ui.ReviewUiUtils

class PixelSize(val width: ReviewUiUtils, val height: ReviewUiUtils) {

    companion object {
        val UNSPECIFIED = PixelSize(UndefinedDimension, UndefinedDimension)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PixelSize) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // The 31 multiplier makes the hash depend on order, so swapping width and height usually
        // gives a different hash.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }
}
