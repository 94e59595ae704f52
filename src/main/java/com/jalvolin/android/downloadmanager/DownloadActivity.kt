package com.jalvolin.android.downloadmanager

import android.os.Bundle
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.ui.downloadbar.NonClickableDownloadBar
import dagger.hilt.android.AndroidEntryPoint

/**
 * The downloads screen. Its layout holds the download list, the download bar, the mini player and
 * the offline banner, each in its own fragment container. Its download bar opens nothing: this is
 * the screen the bar opens elsewhere.
 */
@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity(), NonClickableDownloadBar {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
    }
}
