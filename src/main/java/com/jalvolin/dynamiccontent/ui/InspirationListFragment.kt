/*
 * Hosts the dynamic content list screen in a fragment by inflating a binding and giving its
 * Compose view content that renders DynamicContentListScreen. The start URL and an optional
 * configuration are read from the fragment arguments. A missing URL throws
 * IllegalArgumentException, while a missing configuration falls back to the default preset. The
 * binding reference is held only between onCreateView and onDestroyView.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.jalvolin.dynamiccontent.databinding.FragmentInspirationBindingNewBinding
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import timber.log.Timber

class InspirationListFragment : Hilt_InspirationListFragment() {
    @Inject lateinit var tracker: Tracker

    /**
     * Set in onCreateView and cleared in onDestroyView, so reading it outside the view's lifetime
     * fails on the non-null assertion in onViewCreated.
     */
    private var _inspirationViewBinding: FragmentInspirationBindingNewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding =
            FragmentInspirationBindingNewBinding.inflate(inflater, container, false)
        _inspirationViewBinding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _inspirationViewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The URL is checked here as well as inside setContent, so a missing argument fails during
        // onViewCreated, before any content is set.
        val url = arguments?.getString(
            "dynamicContent.startUrl",
        ) ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")
        Timber.d("DynamicContentFragment URL: $url")

        _inspirationViewBinding!!.dynamicContentComposeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val startUrl = arguments?.getString("dynamicContent.startUrl")
                    ?: throw IllegalArgumentException(
                        "Missing start URL in fragment arguments.",
                    )

                val config =
                    arguments?.getParcelable<DynamicContentConfiguration>(
                        "dynamicContent.DynamicContentConfiguration",
                    )
                // Without a stored configuration, Default is used, which hides the review prompt
                // and browse button and keeps the activity open.
                val configuration: DynamicContentConfiguration =
                    config
                        ?: DynamicContentConfiguration.Default

                DynamicContentListScreen(
                    url = startUrl,
                    config = configuration,
                )
            }
        }
    }
}
