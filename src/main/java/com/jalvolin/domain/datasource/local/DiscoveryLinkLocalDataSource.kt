package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.DiscoveryLinks

interface DiscoveryLinkLocalDataSource {

    fun storeLinks(links: DiscoveryLinks)

    /**
     * Null when no links are stored, for example after deleteLinks.
     */
    fun getRoutes(): DiscoveryLinks?

    fun deleteLinks()
}
