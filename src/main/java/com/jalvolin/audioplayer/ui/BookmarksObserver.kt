/*
 * Adapts a plain function into a lifecycle Observer, passing every changed value unchanged.
 */
package com.jalvolin.audioplayer.ui

import androidx.lifecycle.Observer

class BookmarksObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
