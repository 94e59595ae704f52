package com.jalvolin.android.quanenex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import bindingsupport.BindingBase
import com.jalvolin.android.R
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import app.dispatch.CallbackDispatcher
import quanenex.QuaneNexViewModel
import quanenex.SettingsClickListener
import extensions.unsafeLazy
import app.ebook.prepare.ReaderHost
import app.databinding.ListItemBindingBase
import app.util.AppUtils

class QuaneNexSettingsDialog :
    TransparentBottomSheetDialogFragment() {

    init {
        lowProfileEnabled = true
    }

    private var binding: ListItemBindingBase? = null
    /**
     * Resolved on first use only: throws if the dialog is not shown as a child of a fragment
     * implementing ReaderHost.
     */
    private val lazySettings: ReaderHost by unsafeLazy { requireParentFragment() as ReaderHost }
    private val viewModel: QuaneNexViewModel by activityViewModels()
    val settings: ReaderHost get() = lazySettings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is held only between onCreateView and onDestroyView, where it is nulled so
        // the destroyed view is not kept alive.
        val binding = BindingBase.inflateLayout(inflater, R.layout.main_child_pane, container, false, null) as ListItemBindingBase
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row gets its own index, 0 to 7, which tells the shared listener what was tapped.
        // Keep the indexes unique.
        binding!!.rootLayout.setOnClickListener(SettingsClickListener(this, 0))
        binding!!.bodyLayout.setOnClickListener(SettingsClickListener(this, 1))
        binding!!.extraLayout.setOnClickListener(SettingsClickListener(this, 2))
        binding!!.headerLayout.setOnClickListener(SettingsClickListener(this, 3))
        binding!!.footerLayout.setOnClickListener(SettingsClickListener(this, 4))
        binding!!.bottomLayout.setOnClickListener(SettingsClickListener(this, 5))
        binding!!.closeButton.setOnClickListener(SettingsClickListener(this, 6))
        binding!!.actionButton.setOnClickListener(SettingsClickListener(this, 7))
        // Tied to viewLifecycleOwner, so style updates stop when the view is destroyed.
        AppUtils.observe(viewModel.readerStyleLiveData, viewLifecycleOwner, CallbackDispatcher(this, 18))
    }
}
