/*
 * Contract for turning preparation results into screen actions on a FragmentActivity. A listen
 * state can report back through the navigation callback, and a reader result comes with a launcher
 * for the reader activity. The ActivityResult that launcher returns can be shown as an error.
 */
package com.jalvolin.common.consumption

import android.content.Intent

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.jalvolin.domain.consumption.ListenToBookState
import com.jalvolin.domain.consumption.PrepareReaderResult

interface PrepareConsumptionNavigationHandler {
    fun handleListenToBookResult(
        activity: FragmentActivity,
        listenToBookState: ListenToBookState,
        navigationCallback: (ListenToBookNavigationCallback) -> Unit
    )

    fun handlePrepareReaderResult(
        activity: FragmentActivity,
        prepareReaderResult: PrepareReaderResult,
        prepareReaderActivityLauncher: ActivityResultLauncher<Intent>
    )

    fun showPrepareQuaneNexError(activity: FragmentActivity, result: ActivityResult)
}
