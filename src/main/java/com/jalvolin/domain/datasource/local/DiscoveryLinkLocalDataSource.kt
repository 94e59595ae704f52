package com.jalvolin.domain.datasource.local

import com.jalvolin.domainmodels.DiscoveryLinks

interface DiscoveryLinkLocalDataSource {

    fun storeLinks(links: DiscoveryLinks)

    /**
     * The return type is non-null, so callers need no null check, even after deleteLinks.
     */
    fun getRoutes(): DiscoveryLinks

    fun deleteLinks()
}
