/*
 * Passes each observed network state straight to the handler, fitting the handler to the LiveData
 * Observer interface.
 */
package com.jalvolin.dynamiccontent.ui.booklist

import androidx.lifecycle.Observer
import com.jalvolin.dynamiccontent.paging.NetworkState

class NetworkStateObserver(private val function: NetworkStateHandler) :
    Observer<NetworkState> {
    override fun onChanged(o: NetworkState) {
        function.invoke(o)
    }
}
