/*
 * Hosts a Compose dialog whose dismissal comes from both the back key and the browse view model's
 * dismiss events. onCreate registers the injected lifecycle observer. onCreateDialog builds a
 * Dialog with the fragment's theme, turns back presses into a fragment dismiss and sets a window
 * animation style. onCreateView returns a bare ComposeView, which onViewCreated fills, and dismiss
 * events are collected only while the view exists.
 */
package com.jalvolin.android.dalrorel

import app.analytics.BookListCallbacks
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import browse.TasteProfileViewModel as BrowseDalroRelViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragmentext.launchOnViewLifecycle
import javax.inject.Inject
import app.cast2.DalroRelManager
import tasteprofilesetup.TasteProfileViewModel
import app.lifecycle.bridge.LifecycleObserverAdapter

@AndroidEntryPoint
class DalroRelDialogFragment : Hilt_DalroRelDialogFragment() {

    @Inject
    lateinit var navigator: DalroRelManager

    @Inject
    lateinit var tracker: BookListCallbacks

    var onCompleted: (() -> Unit)? = null

    var onClosed: (() -> Unit)? = null

    @Inject
    lateinit var screenTrackingRestorer: LifecycleObserverAdapter

    /**
     * Both view models are scoped to this fragment through viewModels(), so they outlive view
     * recreation but not the fragment.
     */
    internal val viewModel: BrowseDalroRelViewModel by viewModels()
    private val profileViewModel: TasteProfileViewModel by viewModels()

    /**
     * Held as Compose state so that any composable reading it recomposes when it changes.
     */
    private val bottomPadding = mutableStateOf(0.dp)

    internal val trackedScreens = listOf(
        "taste_profile_interests_screen",
        "taste_profile_interests_done_screen",
        "taste_profile_books_screen",
    )

    override fun getTheme(): Int = 2132017457

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so the observer receives this fragment's lifecycle events from
        // creation onward.
        lifecycle.addObserver(screenTrackingRestorer)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : Dialog(requireActivity(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // Going through the fragment's dismiss removes the fragment as well as closing the
                // dialog.
                this@DalroRelDialogFragment.dismiss()
            }
        }

        // Applies the window animation style to the dialog
        dialog.window?.attributes?.windowAnimations = 2132017829

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        launchOnViewLifecycle {
            // Each emitted event dismisses the dialog; because the collection is launched on the
            // view lifecycle, it stops when the view is destroyed.
            viewModel.dismissEvents.collect { dismiss() }
        }

        // The cast holds because onCreateView always returns a ComposeView.
        val composeView = view as ComposeView
        composeView.setContent {
        }
    }
}
