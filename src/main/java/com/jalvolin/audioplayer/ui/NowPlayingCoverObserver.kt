/*
 * Adapts a (String?) -> Unit function, such as CoverImageHandler, into a LiveData observer.
 */
package com.jalvolin.audioplayer.ui

import androidx.lifecycle.Observer

class NowPlayingCoverObserver(
    private val function: (String?) -> Unit
) : Observer<String?> {

    override fun onChanged(value: String?) {
        function(value)
    }
}
