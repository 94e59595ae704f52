/*
 * Hosts the download screen by inflating the activity_download layout when the activity is
 * created.
 */
package com.jalvolin.downloadmanager.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvolin.android.R

class DownloadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
    }
}
