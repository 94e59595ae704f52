/*
 * Hosts the app-wide snackbar. On creation it registers the injected SnackbarController to receive
 * fragment results sent to the activity's fragment manager under a fixed request key. Its view
 * composes whatever snackbar the controller's histSnackbar flow currently holds.
 */
package com.jalvolin.android.snackbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.mediarouter.app.t_2

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import snackbar.SnackbarController

@AndroidEntryPoint
class GlobalSnackbarFragment : Hilt_GlobalSnackbarFragment() {
    @Inject lateinit var globalSnackbarManager: SnackbarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = globalSnackbarManager
        val mainActivity = requireActivity()
        // The listener is tied to this fragment's lifecycle, so results are delivered only while
        // the fragment is at least started and the listener is removed when it is destroyed.
        mainActivity.supportFragmentManager
            .setFragmentResultListener(
                "global-snackbar-request-key",
                this,
                manager::onFragmentResult,
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = t_2.r(this) {
        // Starts as null until the flow emits, and nothing is drawn while it stays null.
        val hisSnackbar by globalSnackbarManager.histSnackbar.collectAsState(null)
        hisSnackbar?.run {
            this.Compose()
        }
    }
}
