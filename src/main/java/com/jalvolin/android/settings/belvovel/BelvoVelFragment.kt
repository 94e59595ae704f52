/*
 * Shows the hours left and three clickable views, wiring view events to a view model shared with
 * the host activity. onCreateView inflates the binding. onViewCreated starts the consumption
 * fetch, observes the load state and attaches listeners built with this fragment. onDestroyView
 * drops the binding. generateMagicLink fetches a link on each call and observes the result on the
 * view lifecycle.
 */
package com.jalvolin.android.settings.belvovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.livedata.ConsumableEventObserver
import belvovel.BelvoVelViewModel
import belvovel.ConsumptionClickListener
import belvovel.LoadStateAndLinkCallback
import belvovel.fetchConsumption
import belvovel.fetchMagicLink
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentBelvoVelBinding
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class BelvoVelFragment : Hilt_BelvoVelFragment() {
    /**
     * Nullable backing field, so the binding can be released in onDestroyView while the fragment
     * instance lives on; the getter below throws if it is read outside that window.
     */
    private var _binding: FragmentBelvoVelBinding? = null

    /** Valid between onCreateView and onDestroyView. */
    val binding: FragmentBelvoVelBinding
        get() = _binding!!

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var webLinkHandler: WebLinkHandler

    /**
     * Scoped to the host activity, so the same instance and its load state survive this view's
     * recreation and are shared with other fragments of that activity.
     */
    val viewModel by activityViewModels<BelvoVelViewModel>()

    override fun onResume() {
        super.onResume()
        tracker.trackScreen(JalvoLinAnalyticsEvent.ScreenViewScreenName.MyHours)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_belvo_vel, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Launched in the view model's scope, so the fetch is not cancelled when the view is
        // destroyed, and it runs again each time the view is recreated.
        viewModel.viewModelScope.launch { fetchConsumption(viewModel) }

        val renderLoadState = LoadStateAndLinkCallback(this, 0)
        // Observed with viewLifecycleOwner so updates stop after onDestroyView, when reading
        // binding would throw.
        viewModel.loadState.observe(viewLifecycleOwner) { renderLoadState(it) }

        binding.listenAndRead.setOnClickListener(ConsumptionClickListener(this, 0))
        binding.questionsAndAnswers.setOnClickListener(ConsumptionClickListener(this, 1))
        binding.accountInformation.setOnClickListener(ConsumptionClickListener(this, 2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be collected while the fragment itself
        // stays alive, for example on the back stack.
        _binding = null
    }

    /**
     * hoursAndMinutes is (hours, minutes) left. The screen-reader form spells the units out: (2, 30)
     * shows "2 h 30 min" and reads "2 hours 30 minutes".
     */
    fun formatConsumptionText(
        hoursAndMinutes: Pair<Int, Int>,
        srFormat: Boolean,
    ): String {
        val format = if (srFormat) R.string.consumption_hours_minutes_left_sr else R.string.consumption_hours_minutes_left
        return getString(format, hoursAndMinutes.first, hoursAndMinutes.second)
    }

    fun generateMagicLink(url: String?) {
        // A null url shows a generic error toast and logs a non-fatal exception instead of
        // starting a fetch.
        if (url == null) {
            Toast
                .makeText(
                    requireContext(),
                    R.string.general_error,
                    Toast.LENGTH_LONG,
                ).show()
            Timber.e(Exception("Url is null"), "Trying to generate magic link with null url.")
            return
        }

        // Each click builds a new LiveData observed by the view lifecycle; the 5000 ms timeout
        // lets the fetch keep running for five seconds after observers go inactive before it is
        // cancelled. The link that comes back opens in a browser tab.
        val openLink = LoadStateAndLinkCallback(this, 1)
        liveData(EmptyCoroutineContext, 5000L) {
            fetchMagicLink(viewModel, url)
        }.observe(
            viewLifecycleOwner,
            ConsumableEventObserver { magicLink -> openLink(magicLink) },
        )
    }
}
