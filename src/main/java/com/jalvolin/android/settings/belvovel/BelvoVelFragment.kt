package com.jalvolin.android.settings.belvovel

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.analytics.BookListCallbacks
import app.analytics.BookListType
import app.talrivo.CustomTabLauncher
import app.livedata.ConsumableEventObserver
import app.ui.binding3.GaugeLayoutBinding
import app.util.observeFull
import com.jalvolin.android.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import timber.log.Timber
import belvovel.BelvoVelError
import belvovel.BelvoVelScreen
import belvovel.BelvoVelViewModel

@AndroidEntryPoint
class BelvoVelFragment : Hilt_BelvoVelFragment() {
    private var _binding: GaugeLayoutBinding? = null

    @Inject
    lateinit var tracker: BookListCallbacks

    @Inject
    lateinit var customTabsDependency: CustomTabLauncher

    /**
     * Scoped to the hosting activity, so state survives view recreation and is shared with
     * anything else using the same activity.
     */
    val viewModel by activityViewModels<BelvoVelViewModel>()

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not only on first display, so coming back to this screen is
        // tracked again.
        tracker.onItemClick(BookListType.MyHours)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        _binding = GaugeLayoutBinding.bind(view)

        // Runs in the view model's scope, so the fetch is not cancelled when the view is
        // destroyed; it starts again each time a view is created.
        viewModel.viewModelScope.launch {
            viewModel.fetchSeason()
        }

        viewModel.loadState.observeFull(viewLifecycleOwner) { state ->
            state.handleAll(
                showErrorToast = false,
                onError = { error ->
                    if (error is BelvoVelError.MagicLinkError) {
                        Toast
                            .makeText(
                                requireContext(),
                                R.string.my_hours_magic_link_error,
                                Toast.LENGTH_LONG,
                            ).show()
                        // Magic link errors show their own toast and report the error as handled;
                        // every other error returns false.
                        return@handleAll true
                    }

                    return@handleAll false
                },
            )
        }

        // Collection is tied to the view lifecycle and stops when the view is destroyed, so URLs
        // are only opened while a view exists.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.externalLinkOpener.collect { url ->
                customTabsDependency.launchCustomTab(requireActivity(), url)
            }
        }

        _binding!!.composeView.setContent {
            BelvoVelScreen(
                viewModel = viewModel,
                formatConsumptionText = ::formatConsumptionText,
            )
        }

        val binding = _binding!!
        binding.secondaryButton.setOnClickListener {
            generateMagicLink(viewModel.secondaryLinkUrl)
        }
        binding.tertiaryButton.setOnClickListener {
            generateMagicLink(viewModel.tertiaryLinkUrl)
        }
        binding.primaryButton.setOnClickListener {
            generateMagicLink(viewModel.primaryLinkUrl)
        }
    }

    /**
     * Dropping the binding means the fragment keeps no views between onDestroyView and the next
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * dataPair.first is the hour count and second the book or play count. With (3, 2) and
     * showBookCount the two plural strings are joined with ", "; with (0, 2) only the second part
     * is returned.
     */
    fun formatConsumptionText(
        dataPair: Pair<Int, Int>,
        showBookCount: Boolean,
    ): String {
        // getQuantityString picks the plural form by the count and also formats that same count
        // into the text.
        val hoursString =
            resources.getQuantityString(
                R.plurals.my_current_hours_gainedV2,
                dataPair.first,
                dataPair.first,
            )
        val booksString =
            if (showBookCount) {
                resources.getQuantityString(
                    R.plurals.my_current_books_read,
                    dataPair.second,
                    dataPair.second,
                )
            } else {
                resources.getString(
                    R.string.my_current_week_plays,
                    dataPair.second,
                )
            }
        val saveAllText =
            if (showBookCount) {
                "$hoursString, $booksString"
            } else {
                resources.getString(
                    R.string.my_current_week_plays_startV2,
                    dataPair.first,
                    dataPair.second,
                )
            }

        // Below one hour the hours part is dropped entirely.
        return if (dataPair.first >= 1) saveAllText else booksString
    }

    fun generateMagicLink(url: String?) {
        // A missing URL shows a generic error toast and is logged, and no fetch is made.
        if (url == null) {
            Toast
                .makeText(
                    requireContext(),
                    R.string.general_error,
                    Toast.LENGTH_LONG,
                ).show()
            Timber.e(
                throwable = Exception("Url is null"),
                message = "Trying to generate magic link with null url.",
            )
            return
        }

        // Each click builds a new LiveData observed by the view lifecycle; the 5000 ms timeout
        // lets the fetch keep running for five seconds after observers go inactive before it is
        // cancelled.
        liveData(EmptyCoroutineContext, 5000L) {
            emit(viewModel.fetchMagicLink(url))
        }.observe(
            viewLifecycleOwner,
            ConsumableEventObserver { magicLink ->
                viewModel.openExternalLink(magicLink)
            },
        )
    }
}
