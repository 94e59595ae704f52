/*
 * Flattens a navigation tree in pre-order, adding each item before its children. A null locator
 * throws NullPointerException and leaves earlier items in the list.
 */
package com.jalvolin.android.quanenex.telnetro.extensions

import com.jalvolin.android.quanenex.models.EbookNavigationItem
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItemData

fun ReaderPublicationNavigationItemData.appendChildren(
    tableOfContents: ArrayList<EbookNavigationItem>
) {
    tableOfContents.add(
        EbookNavigationItem(
            id = id,
            textContent,
            locator!!
        )
    )

    children.forEach { child ->
        child.appendChildren(tableOfContents)
    }
}
