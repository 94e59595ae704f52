package com.jalvolin.android.downloadmanager

import android.os.Bundle
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The downloads screen. Its layout holds the download list, the download bar, the mini player and
 * the offline banner, each in its own fragment container.
 */
@AndroidEntryPoint
class DownloadActivity : Hilt_DownloadActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
    }
}
