/*
 * Declares a suspending integer counter that callers can increment, reset and read.
 */
package com.jalvolin.domain.datasource.local

interface BackgroundRestrictionLocalDataSource {
	suspend fun incrementCounter()
	suspend fun resetCounter()
	suspend fun getCurrentCount(): Int
}
