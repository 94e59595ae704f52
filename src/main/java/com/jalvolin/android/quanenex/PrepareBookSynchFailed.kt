/*
 * Wraps an EbookSynch as a failed PrepareBookResult. Equality and hash come from that value alone,
 * and the type check keeps it from ever equalling a PrepareBookSynchSuccess holding the same
 * EbookSynch.
 */
package com.jalvolin.android.quanenex

class PrepareBookSynchFailed(
    val ebookSynch: EbookSynch
) : PrepareBookResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrepareBookSynchFailed) return false

        if (ebookSynch != other.ebookSynch) return false

        return true
    }

    override fun hashCode(): Int {
        return ebookSynch.hashCode()
    }

    override fun toString(): String {
        return "PrepareBookSynchFailed(ebookSynch=$ebookSynch)"
    }
}
