package com.jalvolin.common.network

/** The device's connection as [NetworkChangeDetector] last saw it. */
enum class ConnectionStatus {
    ONLINE,
    OFFLINE,
    UNKNOWN,
}
