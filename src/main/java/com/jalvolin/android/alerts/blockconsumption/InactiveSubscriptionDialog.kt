package com.jalvolin.android.alerts.blockconsumption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.alerts.inactivesubscription.InactiveSubscriptionDialogContent
import app.ui.sheet.ActionButton
import app.ui.sheet.DismissReason
import com.jalvolin.android.R
import com.jalvolin.android.databinding.DialogDefaultHandleLicenseBinding
import com.jalvolin.common.util.WebLinkHandler
import com.jalvolin.domainmodels.state.LoadState
import com.jalvolin.tracking.Tracker
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Shown when consumption is refused for an inactive subscription or profile. One button opens the
 * subscription page through a magic link; the other syncs the user and closes the dialog once the
 * subscription is valid again.
 */
class InactiveSubscriptionDialog : Hilt_InactiveSubscriptionDialog() {

    @Inject lateinit var tracker: Tracker

    @Inject lateinit var webLinkHandler: WebLinkHandler

    val viewModel: Lazy<InactiveSubscriptionViewModel> = viewModels()

    var binding: DialogDefaultHandleLicenseBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_default_handle_license, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.buttonComposeView.setContent { InactiveSubscriptionDialogContent(this).Content() }
        viewModel.value.viewState.observe(viewLifecycleOwner, ::onLoadState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Opens the subscription page's magic link. */
    fun onSuccess(url: String) {
        webLinkHandler.openWebBrowserTab(requireActivity(), url)
    }

    fun onFailure(message: String) {
        binding?.errorMessage?.text = message
        binding?.errorMessage?.visibility = View.VISIBLE
    }

    /**
     * Loading only shows the loader. Error and Success both hide it before showing their outcome;
     * a successful sync with a valid subscription closes the dialog with the activated reason.
     */
    private fun onLoadState(state: LoadState<Boolean>) {
        val binding = binding ?: return
        when (state) {
            LoadState.Loading -> binding.userSyncLoader.visibility = View.VISIBLE
            is LoadState.Error -> {
                binding.userSyncLoader.visibility = View.INVISIBLE
                binding.errorMessage.text = getString(
                    if (state.throwable is HttpException) {
                        R.string.error_general_message_short
                    } else {
                        R.string.error_no_connection
                    }
                )
                binding.errorMessage.visibility = View.VISIBLE
            }
            is LoadState.Success -> {
                binding.userSyncLoader.visibility = View.INVISIBLE
                if (state.item) {
                    dismissReason = DismissReason(ActionButton.USER_SUBSCRIPTION_ACTIVATED, null)
                    dismiss()
                } else {
                    binding.errorMessage.text = getString(R.string.general_account_verification_failed)
                    binding.errorMessage.visibility = View.VISIBLE
                }
            }
        }
    }
}
