package com.jalvolin.android.quanenex.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import bindingsupport.BindingBase
import com.jalvolin.android.R
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import app.dispatch.DispatchClickListener
import quanenex.QuaneNexViewModel
import quanenex.TocAdapter
import quanenex.TocCallback
import quanenex.TocLazyProvider
import extensions.unsafeLazy
import app.databinding.SectionBindingBase
import app.util.AppUtils

class QuaneNexTableOfContentDialog : TransparentBottomSheetDialogFragment() {

    private var binding: SectionBindingBase? = null

    /**
     * All three lazies share one provider type, told apart by index 0 to 2. Each is built on first
     * access.
     */
    private val lazyHeader by unsafeLazy(TocLazyProvider(this, 0))
    private val viewModel: QuaneNexViewModel by activityViewModels()

    private val adapter: TocAdapter by unsafeLazy(TocLazyProvider(this, 1))

    private val lazyLayoutManager: LinearLayoutManager by unsafeLazy(TocLazyProvider(this, 2))

    init {
        lowProfileEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BindingBase.inflateLayout(inflater, R.layout.main_child_pane_image_view, container, false, null) as SectionBindingBase
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleText = requireContext().getString(R.string.reader_toc_title)
        binding!!.titleView.text = titleText
        binding!!.list.layoutManager = lazyLayoutManager
        binding!!.list.adapter = adapter
        // Index 4 marks a tap on the root view for the shared click listener.
        binding!!.root.setOnClickListener(DispatchClickListener(this, 4))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the binding and adapter exist before the
        // first value arrives. Using viewLifecycleOwner drops these observers with the view and
        // adds them again when the view is recreated.
        AppUtils.observe(viewModel.filteredToc, viewLifecycleOwner, TocCallback(this, 0))
        AppUtils.observe(viewModel.tocStateLive, viewLifecycleOwner, TocCallback(this, 1))
        AppUtils.observe(viewModel.readerStyleLiveData, viewLifecycleOwner, TocCallback(this, 2))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the dialog does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
