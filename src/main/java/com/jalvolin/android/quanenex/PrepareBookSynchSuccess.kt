/*
 * Wraps an EbookSynch as a successful PrepareBookResult. It equals another only when both are this
 * type and hold equal EbookSynch values, and it hashes as that value does.
 */
package com.jalvolin.android.quanenex

class PrepareBookSynchSuccess(
    val ebookSynch: EbookSynch
) : PrepareBookResult() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrepareBookSynchSuccess) return false

        if (ebookSynch != other.ebookSynch) return false

        return true
    }

    override fun hashCode(): Int {
        return ebookSynch.hashCode()
    }

    override fun toString(): String {
        return "PrepareBookSynchSuccess(ebookSynch=$ebookSynch)"
    }
}
