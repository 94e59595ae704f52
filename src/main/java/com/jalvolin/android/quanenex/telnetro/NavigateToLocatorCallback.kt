/*
 * Wraps a locator callback so that each call first runs the wrapped callback and then makes the
 * reader navigate to that same locator.
 */
package com.jalvolin.android.quanenex.telnetro

import com.telnetro.core.locator.SimpleLocatorData

internal class NavigateToLocatorCallback(
    private val correspondingLocatorCallback: (SimpleLocatorData) -> Unit,
    private val reader: TelnetroReader
) : (SimpleLocatorData) -> Unit {
    override fun invoke(locatorData: SimpleLocatorData) {
        correspondingLocatorCallback.invoke(locatorData)
        reader.navigateToLocator(locatorData)
    }}
