/*
 * Shows a paged list of dynamic content in one of two layouts, picked by whether the arguments
 * contain the "dynamicContent.categoryParcelable" key. onCreateView inflates the matching binding,
 * and onViewCreated repeats the same key test, so the many `!!` accesses depend on both methods
 * agreeing. onViewCreated then asks the activity-scoped view model for a data source. Its
 * pagedList feeds the adapter, and its networkState drives the loader, list visibility, error
 * views and retries, which run on Dispatchers.IO. Click events from viewModel.actions are observed
 * only between onResume and onPause and are routed to navigation helpers or to a fragment
 * transaction.
 */
package com.jalvolin.dynamiccontent.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.lifecycleScope
import com.jalvolin.android.R
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.TopBottomPaddingDecoration
import com.jalvolin.common.view.StyledSnackbar
import com.jalvolin.dynamiccontent.api.model.Category
import com.jalvolin.dynamiccontent.databinding.FragmentCategoryViewBinding
import com.jalvolin.dynamiccontent.databinding.FragmentInspirationViewBinding
import com.jalvolin.dynamiccontent.di.DynamicContentComponent
import com.jalvolin.dynamiccontent.paging.NetworkState
import com.jalvolin.dynamiccontent.ui.categories.DcVerticalCategoryListFragment
import com.jalvolin.dynamiccontent.ui.util.CategoryItemParcelable
import com.jalvolin.extensions.setVisible
import com.jalvolin.userbooks.di.UserBooksComponent
import com.jalvolin.userbooks.ui.BookDecorationViewModel
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DynamicContentFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; while a view exists, only the binding
     * chosen by the category-parcelable key is non-null.
     */
    private var _categoryViewBinding: FragmentCategoryViewBinding? = null
    private var _inspirationViewBinding: FragmentInspirationViewBinding? = null
    /**
     * Keeps the most recent snackbar so onPause can dismiss it; each new snackbar overwrites the
     * reference, so only the latest one is dismissed.
     */
    private var errorSnackbar: Snackbar? = null

    /**
     * The application object must implement ComponentFetcher, or this cast throws. The lookup is
     * lazy so that requireContext() is not called before the fragment is attached.
     */
    private val dynamicContentComponent: DynamicContentComponent by lazy {
        requireContext().applicationContext
            .let { it as ComponentFetcher }
            .fetchComponent(DynamicContentComponent::class.java)
    }

    /**
     * Scoped to the host activity, so every fragment in that activity that asks for this view
     * model with the same factory shares one instance.
     */
    private val viewModel: DynamicContentViewModel by activityViewModels {
        dynamicContentComponent.dynamicContentViewModelFactory()
    }

    private val dynamicContentNavigation by lazy {
        dynamicContentComponent.dynamicContentNavigation()
    }

    private val reviewPrompt by lazy {
        dynamicContentComponent.reviewPrompt()
    }

    private val inAppReview by lazy {
        dynamicContentComponent.playRating()
    }

    private val userBooksComponent: UserBooksComponent by lazy {
        requireContext().applicationContext
            .let { it as ComponentFetcher }
            .fetchComponent(UserBooksComponent::class.java)
    }

    private val bookDecorationViewModel: BookDecorationViewModel by activityViewModels {
        userBooksComponent.bookDecorationViewModelFactory()
    }

    private val userBooksNavigation by lazy {
        userBooksComponent.userBookNavigation()
    }

    /**
     * Created once per fragment instance and reused when the view is recreated, because `by lazy`
     * lives on the fragment, not the view.
     */
    private val adapter: DynamicContentAdapter by lazy {
        DynamicContentAdapter(bookDecorationViewModel, viewModel, reviewPrompt, inAppReview)
    }

    /**
     * Falls back to DynamicContentConfiguration.Default when there are no arguments or the key is
     * absent.
     */
    private val config: DynamicContentConfiguration
        get() =
            arguments
                ?.getParcelable("dynamicContent.DynamicContentConfiguration") ?: DynamicContentConfiguration.Default

    /**
     * Throws on every read when the start URL is missing; onViewCreated reads it first, so the
     * failure surfaces at view creation.
     */
    private val url: String
        get() =
            arguments?.getString("dynamicContent.startUrl")
                ?: throw IllegalArgumentException("Missing start URL in fragment arguments.")

    /**
     * Feeds the category layout; it always passes DynamicContentConfiguration.Default and does not
     * use the fragment's config argument.
     */
    private fun loadCategoryViews(
        url: String,
        adapter: DynamicContentAdapter,
    ) {
        Timber.d("Loading dynamic content, url: $url")
        val dataSourceFactory =
            viewModel.loadDynamicContent(url, DynamicContentConfiguration.Default)

        dataSourceFactory.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        // The loader is visible only during InitialLoading; every Failed emission builds and shows
        // a new indefinite snackbar whose action retries the load.
        dataSourceFactory.networkState.observe(viewLifecycleOwner) { networkState ->
            _categoryViewBinding!!.categoryLoader.setVisible(networkState is NetworkState.InitialLoading)
            if (networkState is NetworkState.Failed) {
                errorSnackbar =
                    StyledSnackbar.make(requireView(), R.string.error_general_message_short, Snackbar.LENGTH_INDEFINITE).apply {
                        setAction(R.string.general_try_again) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The retry runs off the main thread in the view's lifecycle
                                // scope, so it is cancelled if the view is destroyed first.
                                withContext(Dispatchers.IO) { dataSourceFactory.retry() }
                            }
                        }
                        show()
                    }
            }
        }
    }

    private fun loadDynamicContent(
        url: String,
        config: DynamicContentConfiguration,
        adapter: DynamicContentAdapter,
    ) {
        val dataSourceFactory =
            viewModel.loadDynamicContent(url, config)

        dataSourceFactory.pagedList.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        dataSourceFactory.networkState.observe(viewLifecycleOwner) { networkState ->
            _inspirationViewBinding!!.dynamicContentLoader.setVisible(networkState is NetworkState.InitialLoading)
            // Example: InitialLoading shows the loader and hides the list; Failed hides both; any
            // other state hides the loader and shows the list.
            _inspirationViewBinding!!.dynamicContentList.setVisible(
                !(networkState is NetworkState.InitialLoading) && !(networkState is NetworkState.Failed),
            )
            // The full-screen error view appears only when the configuration allows it; otherwise
            // a failure leaves only the adapter to reflect it.
            if (networkState is NetworkState.Failed && config.showInitialLoadFailedErrorView) {
                _inspirationViewBinding!!.errorLayout.show(
                    networkState.exception,
                    {
                        viewLifecycleOwner.lifecycleScope.launch {
                            withContext(Dispatchers.IO) { dataSourceFactory.retry() }
                        }
                    },
                )
            }
            // The adapter receives every state, not just failures, along with the same
            // IO-dispatched retry.
            adapter.setNetworkState(
                networkState,
                {
                    viewLifecycleOwner.lifecycleScope.launch {
                        withContext(Dispatchers.IO) { dataSourceFactory.retry() }
                    }
                },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Only the key's presence chooses the layout; onViewCreated must use the same test, or it
        // would dereference the null binding.
        if (arguments?.containsKey("dynamicContent.categoryParcelable") == true) {
            _categoryViewBinding = FragmentCategoryViewBinding.inflate(inflater, container, false)
            _categoryViewBinding!!.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
            return _categoryViewBinding!!.root
        } else {
            _inspirationViewBinding = FragmentInspirationViewBinding.inflate(inflater, container, false)
            return _inspirationViewBinding!!.root
        }
    }

    /**
     * Dropping both bindings keeps the fragment from holding views after they are destroyed; any
     * later `!!` access before the next onCreateView would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _categoryViewBinding = null
        _inspirationViewBinding = null
    }

    override fun onPause() {
        super.onPause()
        // Removing the observers here and adding them again in onResume means click actions are
        // handled only while the fragment is resumed.
        viewModel.actions.removeObservers(viewLifecycleOwner)
        errorSnackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        viewModel.actions.observe(viewLifecycleOwner) { event ->
            val action = event.consume() ?: return@observe
            Timber.d("Clicked on $action")
            when (action) {
                is ErrorClickAction -> {
                    errorSnackbar =
                        StyledSnackbar.make(requireView(), R.string.error_general_message_short, Snackbar.LENGTH_SHORT)
                            .apply { show() }
                }
                is BookClickAction -> {
                    val bookId = action.bookId
                    // A long press opens the context menu in this fragment's child fragment
                    // manager; any other click type opens the book details.
                    if (action.bookActionClickType == BookActionClickType.LongPress) {
                        dynamicContentNavigation.showContextMenu(childFragmentManager, bookId)
                    } else {
                        dynamicContentNavigation.showBookDetails(requireActivity(), bookId)
                    }
                }
                is BookListClickAction -> {
                    val url = action.url
                    dynamicContentNavigation.showBookList(requireActivity(), action.title, url)
                }
                is CategoryListClickAction -> {
                    val url = action.url
                    val title = action.title
                    // The embedded list is marked as a non-root list and gets the clicked action's
                    // URL and title.
                    val fragment =
                        DcVerticalCategoryListFragment().apply {
                            arguments =
                                bundleOf(
                                    "verticalCategoryListFragment.startUrl" to url,
                                    "verticalCategoryListFragment.title" to title,
                                    "verticalCategoryListFragment.isRoot" to false,
                                )
                        }
                    Timber.d("Dc showFragment: $action")

                    // The new list replaces whatever is in R.id.fragment in the activity's
                    // manager, with fade animations for enter, exit, pop-enter and pop-exit; the
                    // back-stack entry lets Back return here.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out,
                            android.R.anim.fade_in,
                            android.R.anim.fade_out,
                        )
                        .setReorderingAllowed(true)
                        .replace(R.id.fragment, fragment, "embedded.fragment")
                        .addToBackStack(null)
                        .commit()
                }
                is CategoryItemClickAction -> {
                    dynamicContentNavigation.showCategoryList(
                        requireContext(),
                        action.url,
                        action.categoryItemParcelable,
                        action.transitionBundle,
                    )
                }
                is SeriesPromoClickAction -> {
                    // No value is passed for the last navigation parameter.
                    dynamicContentNavigation.showSeriesList(
                        requireContext(),
                        action.url,
                        action.title,
                        action.imageUrl,
                        null,
                    )
                }
                is BrowseButtonClickAction -> {
                    dynamicContentNavigation.goToInspiration(requireActivity())
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("DynamicContentFragment URL: $url")
        if (arguments?.containsKey("dynamicContent.categoryParcelable") == true) {
            // Adds a top and bottom padding decoration of dc_margin_xlarge; in the other layout
            // this decoration is added only when the config asks for it.
            _categoryViewBinding!!.dynamicContentList.adapter = adapter
            _categoryViewBinding!!.dynamicContentList.setHasFixedSize(true)
            val verticalSpacing = resources.getDimensionPixelSize(R.dimen.dc_margin_xlarge)
            _categoryViewBinding!!.dynamicContentList.addItemDecoration(TopBottomPaddingDecoration(verticalSpacing, 0))

            // Throws if the key is present but holds no CategoryItemParcelable.
            val categoryParcelable =
                arguments?.getParcelable<CategoryItemParcelable>("dynamicContent.categoryParcelable")
                    ?: throw IllegalArgumentException("DynamicContentFragment loaded without CategoryParcelable")

            _categoryViewBinding!!.categoryTitle.text = categoryParcelable.title
            // Without an image URL, the image comes from fetching the category by categoryUrl; if
            // that URL is also null, no image is loaded. Both branches then load the list.
            if (categoryParcelable.imageUrl.isNullOrEmpty()) {
                val categoryUrl = categoryParcelable.categoryUrl
                if (categoryUrl != null) {
                    Timber.d("Loading category, url: $categoryUrl")
                    // Errors are turned into Result.failure values, so the stream emits a value
                    // rather than an error, and the observer can log the failure.
                    LiveDataReactiveStreams.fromPublisher(
                        viewModel.api
                            .loadCategory(categoryUrl)
                            .map { Result.success(it) }
                            .onErrorReturn { Result.failure<Category>(it) }
                            .toFlowable()
                            .subscribeOn(Schedulers.io()),
                    ).observe(viewLifecycleOwner, { category ->
                        if (category.isSuccess) {
                            // Loads the fetched category's image into the category image view with
                            // no callback.
                            Picasso.get().load(category.getOrThrow().image).into(_categoryViewBinding!!.categoryImage, null)
                        } else Timber.e("failed loading category image from url: $categoryUrl")
                    })
                }

                loadCategoryViews(url, adapter)
            } else {
                Picasso.get().load(categoryParcelable.imageUrl).into(_categoryViewBinding!!.categoryImage, null)
                loadCategoryViews(url, adapter)
            }
            // Each transition name is formatted with the categoryId, so the image and title get
            // names specific to this category.
            _categoryViewBinding!!.categoryImage.transitionName = getString(R.string.transitionCategoryImage, categoryParcelable.categoryId)
            _categoryViewBinding!!.categoryTitle.transitionName = getString(R.string.transitionCategoryTitle, categoryParcelable.categoryId)
        } else {
            _inspirationViewBinding!!.dynamicContentList.adapter = adapter
            _inspirationViewBinding!!.dynamicContentList.setHasFixedSize(true)

            if (config.showTopAndBottomMargin) {
                val verticalSpacing = resources.getDimensionPixelSize(R.dimen.dc_margin_xlarge)
                _inspirationViewBinding!!.dynamicContentList.addItemDecoration(TopBottomPaddingDecoration(verticalSpacing, 0))
            }

            loadDynamicContent(url, config, adapter)
        }

        // The book-decoration events are observed for the whole view lifetime, unlike
        // viewModel.actions, which is observed only while resumed.
        bookDecorationViewModel.navigateToBookWithId.observeNonNull(
            viewLifecycleOwner,
        ) { bookId ->
            userBooksNavigation.showBookDetails(requireActivity(), bookId)
        }
        bookDecorationViewModel.openContextMenu.observeNonNull(viewLifecycleOwner) {
            userBooksNavigation.showContextMenu(requireActivity(), it.bookId, it.audiobookIsbn, it.ebookIsbn)
        }
    }
}
