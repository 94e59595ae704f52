/*
 * Pairs a market with its set of discovery links.
 */
package com.jalvolin.domainmodels

import com.jalvolin.android.domain.market.Market

class Discovery(
    val market: Market,
    val discoveryLinks: DiscoveryLinks,
)
