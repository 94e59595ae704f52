/*
 * Fragment that inflates a data-bound view, feeds it from two LiveData streams of a
 * fragment-scoped view model and one coroutine, and fills a Compose action button. The binding
 * exists only between onCreateView and onDestroyView, and onViewCreated relies on it being set
 * because it dereferences it with !!. The observers and the coroutine are tied to
 * viewLifecycleOwner, so they stop when the view is destroyed, even if the fragment itself stays
 * alive on the back stack.
 */
package com.jalvolin.downloadmanager.ui.briratra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.alertdialog.JalvoLinAlertDialogViewModel
import app.briratra.DownloadHeaderComposable
import app.briratra.DownloadInfoUpdater
import app.briratra.DownloadObserveLambda
import com.jalvolin.android.R
import com.jalvolin.downloadmanager.databinding.FragmentBriraTraBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BriraTraFragment : Hilt_BriraTraFragment() {

    val downloadActionViewModel by viewModels<BriraTraViewModel>()
    /**
     * Scoped to the activity, so every fragment of that activity that asks for this type gets the
     * same instance.
     */
    val userViewModel by activityViewModels<JalvoLinAlertDialogViewModel>()
    /**
     * Nulled in onDestroyView so the fragment does not keep the destroyed view tree alive.
     */
    var binding: FragmentBriraTraBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_download_action_header,
                container,
                false
        )
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The same updater type serves both observers; they differ only in the integer, 1 here and
        // 0 for warning below.
        downloadActionViewModel.headerState.observe(viewLifecycleOwner, DownloadInfoUpdater(this, 1))
        // The block runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = DownloadObserveLambda(this))
        downloadActionViewModel.warning.observe(viewLifecycleOwner, DownloadInfoUpdater(this, 0))

        binding!!.actionButton.setContent {
            DownloadHeaderComposable(this)
        }
    }
}
