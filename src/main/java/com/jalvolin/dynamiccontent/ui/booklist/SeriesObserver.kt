/*
 * Forwards each observed value, of any type, to the wrapped function.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.Observer

class SeriesObserver(private val function: Function1<Any?, Any?>) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
