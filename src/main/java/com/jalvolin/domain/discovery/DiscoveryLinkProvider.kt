/*
 * Turns an ApiRoute into a complete URL string for that endpoint.
 */
package com.jalvolin.domain.discovery

interface DiscoveryLinkProvider {
    fun getUrl(route: ApiRoute): String
}
