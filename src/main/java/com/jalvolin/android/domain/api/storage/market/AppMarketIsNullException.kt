/*
 * Thrown when a market is required but none has been stored yet.
 */
package com.jalvolin.android.domain.api.storage.market

class AppMarketIsNullException : Exception("The app market is null - this should never happen since it's always fetched before rendering UI.")
