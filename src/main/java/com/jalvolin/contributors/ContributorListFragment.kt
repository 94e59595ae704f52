/*
 * Shows a paged list of contributors. The title and list url come from the hosting activity's
 * intent, and a type extra picks the icon. In onViewCreated one ContributorsDataSource is wired
 * into a LivePagedListBuilder. Each emitted PagedList is submitted to the Adapter, and the
 * source's state LiveData switches the screen between the list, an offline view and an empty view.
 * Tapping a row passes the contributor's name and books link to the view model's book list
 * displayer. The view binding exists only between onCreateView and onDestroyView, so binding
 * access must stay inside that window.
 */
package com.jalvolin.contributors

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.common.R
import com.jalvolin.common.databinding.ContributorBinding
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.getDrawableRes
import com.jalvolin.common.ui.TopBottomPaddingDecoration
import com.jalvolin.contributors.databinding.FragmentContributorListBinding
import com.jalvolin.domainmodels.Contributor
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.visible

class ContributorListFragment : Fragment() {

    /**
     * Nullable so the view tree can be released in onDestroyView while the fragment instance lives
     * on.
     */
    private var _binding: FragmentContributorListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Read once, on first use, from the activity intent; a missing extra throws, so the hosting
     * activity must supply it.
     */
    private val title by lazy {
        requireActivity().intent?.getStringExtra("contributors.title")
                ?: throw IllegalArgumentException("Missing valid title!")
    }
    /**
     * Serves both as the data source's endpoint and as the initial load key; a missing extra
     * throws on first access.
     */
    private val url by lazy {
        requireActivity().intent?.getStringExtra("contributors.url")
                ?: throw IllegalArgumentException("Missing valid url!")
    }

    /**
     * A missing type extra falls back to 202, giving the author icon; any value other than the two
     * handled throws on first access.
     */
    private val icon: Drawable? by lazy {
        val intent = requireActivity().intent
                ?: throw IllegalArgumentException("Missing valid url!")

        // 202 is the author type, 101 the narrator type
        when (intent.getIntExtra(
                "contributors.type",
                202
        )) {
            202 ->
                resources.getDrawable(R.drawable.ic_author_20, null)
            101 ->
                resources.getDrawable(R.drawable.ic_narrator_20, null)
            else -> throw IllegalArgumentException("Invalid contributor type!")
        }
    }

    /**
     * Scoped to the activity, so fragments of that activity share one instance; the Application
     * must implement ComponentFetcher or the cast throws.
     */
    private val viewModel: ContributorsViewModel by activityViewModels {
        (requireActivity().application as ComponentFetcher)
                .fetchComponent(ContributorsComponent::class.java).contributorsViewModelFactory()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentContributorListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The two margins are converted to whole pixels by toInt, dropping any fraction, before
        // being handed to TopBottomPaddingDecoration.
        val smallSpacing = resources.getDimension(R.dimen.default_margin_micro).toInt()
        val bigSpacing = resources.getDimension(R.dimen.default_margin_small).toInt()
        binding.contributorList.addItemDecoration(TopBottomPaddingDecoration(smallSpacing, bigSpacing))
        // Runs on a row tap and calls requireActivity, so it relies on the fragment still being
        // attached.
        val itemCallback: (Contributor) -> Unit = {
            viewModel.bookListDisplayer.showBookList(it.name, it.bookLinks.books.href, requireActivity())
        }
        binding.toolbarTitle.text = title
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finish()
        }
        val adapter = Adapter(icon, itemCallback)
        binding.contributorList.adapter = adapter
        // With placeholders off, the list grows as pages arrive: the first load asks for about 150
        // items, later loads ask for 50, and a new page is requested once scrolling comes within
        // 50 items of the loaded end.
        val config = PagedList.Config.Builder()
                .setPageSize(50)
                .setPrefetchDistance(50)
                .setEnablePlaceholders(false)
                .setInitialLoadSizeHint(150)
                .build()
        // Created once per view; the factory below returns this same instance, which is also the
        // one whose state is observed further down.
        val source = ContributorsViewModel.ContributorsDataSource(viewModel.contributorsApi, url)
        val factory = object : DataSource.Factory<String, Contributor>() {
            override fun create(): DataSource<String, Contributor> = source
        }
        val pagedListLiveData = LivePagedListBuilder(factory, config)
                .setInitialLoadKey(url)
                .build()
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed and the binding is
        // cleared.
        pagedListLiveData.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // ERROR shows only the offline view, EMPTY shows only the empty view, and any other state
        // shows only the list.
        source.state.observe(viewLifecycleOwner) {
            when (it) {
                ContributorsViewModel.State.ERROR -> {
                    binding.contributorList.gone()
                    binding.offlineView.root.visible()
                    binding.emptyView.root.gone()
                }
                ContributorsViewModel.State.EMPTY -> {
                    binding.contributorList.gone()
                    binding.offlineView.root.gone()
                    binding.emptyView.root.visible()
                }
                else -> {
                    binding.contributorList.visible()
                    binding.offlineView.root.gone()
                    binding.emptyView.root.gone()
                }
            }
        }
    }

    class Adapter(
            icon: Drawable?,
            private val itemCallback: (Contributor) -> Unit
    ) :
            PagedListAdapter<Contributor, ContributorViewHolder>(ContributorDiffCallback) {

        override fun onBindViewHolder(holder: ContributorViewHolder, position: Int) {
            // A null item leaves the holder as it was.
            getItem(position)?.let { contributor ->
                holder.binding.contributorName.text = contributor.name
                holder.binding.contributorImageView.setImageResource(contributor.getDrawableRes())
                holder.itemView.contentDescription = contributor.name
                // The listener is replaced on every bind, so a recycled holder reports the
                // contributor it now shows.
                holder.itemView.setOnClickListener { itemCallback(contributor) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContributorViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ContributorViewHolder(ContributorBinding.inflate(inflater, parent, false))
        }

    }

    class ContributorViewHolder(val binding: ContributorBinding) :
            RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * Rows with equal ids count as the same item, and they are rebound only when equals
         * reports a difference.
         */
        object ContributorDiffCallback : DiffUtil.ItemCallback<Contributor>() {
            override fun areItemsTheSame(
                    oldItem: Contributor,
                    newItem: Contributor
            ) =
                    oldItem.id == newItem.id

            override fun areContentsTheSame(
                    oldItem: Contributor,
                    newItem: Contributor
            ) =
                    oldItem == newItem
        }
    }

}
