// Stand-in for the reading-system SDK (com.telnetro, not served): a publication's navigation
// (table of contents and other collections), with only the members that the app's sources read.
package com.telnetro.readingsystem.base

import com.telnetro.core.locator.SimpleLocatorData

data class ReaderPublicationNavigationItemData(
    val id: Int,
    val textContent: String,
    val locator: SimpleLocatorData?,
    val children: List<ReaderPublicationNavigationItemData> = emptyList(),
)

data class ReaderPublicationNavigationCollectionData(
    val type: NavigationCollectionType,
    val children: List<ReaderPublicationNavigationItemData>,
)

data class ReaderPublicationNavigationData(
    val navigationCollections: List<ReaderPublicationNavigationCollectionData>,
)
