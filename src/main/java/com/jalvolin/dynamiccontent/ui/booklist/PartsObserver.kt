/*
 * Passes each observed parts list to the updater, which submits it to the adapter.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.Observer

class PartsObserver(private val function: PagedListUpdater) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
