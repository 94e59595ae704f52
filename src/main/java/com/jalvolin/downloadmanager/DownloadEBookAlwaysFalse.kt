/*
 * Provides a no-argument predicate that returns false on every call.
 */
package com.jalvolin.downloadmanager

internal val downloadEBookAlwaysFalse: () -> Boolean = { false }
