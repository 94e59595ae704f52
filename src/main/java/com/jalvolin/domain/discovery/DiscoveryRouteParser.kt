package com.jalvolin.domain.discovery

/**
 * Has no members; the repository factory creates a new instance per call.
 */
class DiscoveryRouteParser {
}
