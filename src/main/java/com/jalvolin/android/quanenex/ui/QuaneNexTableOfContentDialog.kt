/*
 * Bottom sheet listing the reader's table of contents in a RecyclerView. The header, adapter and
 * layout manager come lazily from TocLazyProvider instances, each picked by an index. Three
 * LiveData streams from the activity-scoped view model are forwarded to TocCallback, indexed 0 to
 * 2. The binding exists only between onCreateView and onDestroyView.
 */
package com.jalvolin.android.quanenex.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvolin.android.R
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.databinding.QuaneNexTableOfContentDialogBinding
import com.jalvolin.android.quanenex.databinding.QuaneNexTableOfContentDialogBindingImpl
import com.jalvolin.common.ui.TransparentBottomSheetDialogFragment
import quanenex.TocAdapter
import quanenex.TocCallback
import quanenex.TocLazyProvider

class QuaneNexTableOfContentDialog : TransparentBottomSheetDialogFragment() {

    var binding: QuaneNexTableOfContentDialogBinding? = null

    /**
     * Provider index 0 yields the object that reader casts to QuaneNex.
     */
    private val lazyHeader by lazy(LazyThreadSafetyMode.NONE, TocLazyProvider(this, 0))
    private val viewModel: QuaneNexViewModel by activityViewModels()

    /**
     * Built on first access in onViewCreated. It is not cleared in onDestroyView, so the same
     * instance outlives a view recreation.
     */
    val adapter: TocAdapter by lazy(LazyThreadSafetyMode.NONE) { TocLazyProvider(this, 1).invoke() as TocAdapter }

    val layoutManager: LinearLayoutManager by lazy(LazyThreadSafetyMode.NONE) { TocLazyProvider(this, 2).invoke() as LinearLayoutManager }

    /** The reader this dialog was opened from. */
    val reader: QuaneNex get() = lazyHeader as QuaneNex

    init {
        lowProfileEnabled = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = QuaneNexTableOfContentDialogBindingImpl(null, inflater.inflate(R.layout.ebook_reader_table_of_content_dialog, container, false))
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleText = requireContext().getString(R.string.reader_toc_title)
        binding!!.title.text = titleText
        binding!!.playerTocsList.layoutManager = layoutManager
        binding!!.playerTocsList.adapter = adapter
        // A tap outside the list closes the dialog.
        binding!!.root.setOnClickListener { dismiss() }
    }

    /**
     * Registered after onViewCreated, so viewLifecycleOwner exists and the adapter is already
     * attached when the first values arrive. The observers are removed when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.tableOfContents.observe(viewLifecycleOwner) { TocCallback(this, 0).invoke(it) }
        viewModel.tableOfContentsInfoMutableLiveData.observe(viewLifecycleOwner) { TocCallback(this, 1).invoke(it) }
        viewModel.readerStyleLiveData.observe(viewLifecycleOwner) { TocCallback(this, 2).invoke(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
}
