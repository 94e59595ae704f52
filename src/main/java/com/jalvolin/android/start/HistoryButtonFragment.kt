/*
 * Shows a button that opens the reading-history screen and a label with a pluralized book count.
 * The count comes from a view model shared with the hosting activity, built by a factory taken
 * from the application's component. The label is observed against the view lifecycle, and the
 * binding is only valid between onCreateView and onDestroyView.
 */
package com.jalvolin.android.start

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentHistoryButtonBinding
import com.jalvolin.android.myhistory.AppMyHistoryActivity
import com.jalvolin.android.start.di.StartFragmentComponent
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.dynamiccontent.observeNonNull

class HistoryButtonFragment : Fragment() {

    private var _binding: FragmentHistoryButtonBinding? = null

    /**
     * Throws if read outside that window, such as after onDestroyView clears it.
     */
    private val binding get() = _binding!!

    // Shared with the hosting activity
    private val viewModel by activityViewModels<HistoryButtonViewModel> {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(StartFragmentComponent::class.java)
            .historyButtonViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryButtonBinding.inflate(inflater, container, false)

        return _binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released while the fragment
        // lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.myHistoryButton.setOnClickListener {
            startActivity(Intent(requireContext(), AppMyHistoryActivity::class.java))
        }

        // Tying the observer to viewLifecycleOwner keeps the callback from reaching the binding
        // after it is nulled.
        viewModel.myHistoryCount.observeNonNull(viewLifecycleOwner) { historyCount ->

            binding.bookCount.text = if (historyCount > 0) {
                resources.getQuantityString(
                    R.plurals.general_number_of_books,
                    historyCount,
                    historyCount
                )
            } else {
                // A count of 0 or less clears the label. A count of 3 picks the plural form for 3
                // and fills it with 3.
                null
            }
        }
    }
}
