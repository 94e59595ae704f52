/*
 * Shows the user's books as a horizontal carousel on the home screen and acts as the view side of
 * a presenter contract. The presenter is built in onCreate, subscribed in onResume and
 * unsubscribed in onPause, and while subscribed it switches the screen between list, loading, no
 * saved books and not logged in through the show methods. Outside book events update the adapter
 * in place. A progress event rebinds one row with a payload, while download changes redraw every
 * row. A tap sends a tracking event and opens book details, and a long press opens a context menu.
 */
package com.jalvolin.android.mybooks.carousel

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.fragment.JalvoLinFragment
import com.jalvolin.android.common.navigation.BBNavigation
import com.jalvolin.android.common.view.component.mybooks.MyBooksActivity
import com.jalvolin.android.common.view.recycler_diffs.BookListDiff
import com.jalvolin.android.databinding.FragmentMyBooksCarouselBinding
import com.jalvolin.android.domain.tracking.TrackingEvent
import com.jalvolin.android.domain.tracking.TrackingManager
import com.jalvolin.android.home.HomeTabBarActivity
import com.jalvolin.android.mybooks.carousel.di.DaggerMyBooksHomeComponent
import com.jalvolin.android.mybooks.carousel.di.MyBooksHomeModule
import com.jalvolin.contextmenu.ContextMenuDialog
import com.jalvolin.dynamiccontent.ui.DcInspirationFragment
import timber.log.Timber

class MyBooksHomeFragment : JalvoLinFragment(), MyBooksHomeContract.View {
    lateinit var binding: FragmentMyBooksCarouselBinding
    lateinit var presenter: MyBooksHomeContract.Presenter

    /**
     * Lazy because property initializers run in declaration order, and clickListener is declared
     * at the bottom of the class; an eager initializer here would pass a null listener.
     */
    val bookAdapter: HorizontalMyBooksAdapter by lazy {
        HorizontalMyBooksAdapter(clickListener)
    }

    override fun invalidateDownloadedStates() {
        bookAdapter.notifyDataSetChanged()
    }

    /**
     * Answers from the list last given to the adapter in showBookList, not from the presenter's
     * data.
     */
    override fun isEmpty(): Boolean {
        return bookAdapter.bookList.isEmpty()
    }

    override fun onBookProgressedEvent(data: Bundle) {
        // RecyclerView throws if it is notified of adapter changes while it computes layout, so
        // the event is dropped here and is not retried.
        if (binding.myBooksRecyclerViewCarousel.isComputingLayout)
            return
        val bookModel = data.getParcelable<BookModel>("mBookModel")
        if (bookModel != null) {
            // Matches by BookModel equality. Only the reading field is copied onto the existing
            // item, so the rest of the row keeps its current data.
            val index = bookAdapter.bookList.indexOf(bookModel)
            if (index > -1) {
                bookAdapter.bookList[index].reading = bookModel.reading
                // Payload marking a progress-only change
                bookAdapter.notifyItemChanged(index, 8515)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = jalvoLinApplication.appComponent()
        // The module receives this fragment as its view, and the presenter must exist before
        // onResume calls subscribe.
        presenter = DaggerMyBooksHomeComponent.builder()
            .appComponent(appComponent)
            .myBooksHomeModule(MyBooksHomeModule(this))
            .build().presenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyBooksCarouselBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDownloadedBookDeletedEvent(data: Bundle) {
        bookAdapter.notifyDataSetChanged()
    }

    override fun onPause() {
        // Unsubscribing here pairs with subscribe in onResume, so the presenter only pushes state
        // while the fragment is resumed.
        presenter.unsubscribe()
        super.onPause()
    }

    override fun onRemoteBooksStoredEvent() {
        presenter.loadBooks()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast assumes explore_clickable_heading inflates to a RippleDrawable, and it fails
        // with a ClassCastException otherwise.
        val rippleDrawable = (ContextCompat.getDrawable(
            requireContext(),
            R.drawable.explore_clickable_heading
        ) as RippleDrawable)

        rippleDrawable.setColor(ColorStateList.valueOf(Color.parseColor("#ec5f72")))
        // Replaces only the layer with id background_nine_patch, so the ripple effect stays on top
        // of the red header background.
        rippleDrawable.setDrawableByLayerId(
            R.id.background_nine_patch,
            requireContext().getDrawable(R.drawable.header_red)
        )
        binding.myBooksTitle.background = rippleDrawable

        binding.myBooksTitle.setOnClickListener {
            // Assumes the host activity is a JalvoLinActivity and uses its navigation's activity
            // to launch the full list screen.
            val navigation: BBNavigation = (activity as JalvoLinActivity).mNavigation
            navigation.activity.startActivity(Intent(navigation.activity, MyBooksActivity::class.java))
        }

        // Assumes a HomeTabBarActivity host and switches to the tab at the position of
        // DcInspirationFragment in TAB_FRAGMENTS. If it is not in that list, indexOf gives -1.
        binding.noBooksPlus.setOnClickListener {
            (activity as HomeTabBarActivity).goToViewPagerPosition(
                HomeTabBarActivity.TAB_FRAGMENTS.indexOf(
                    DcInspirationFragment
                )
            )
        }

        binding.myBooksRecyclerViewCarousel.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            adapter = bookAdapter
        }
    }

    override fun showBookList(books: List<BookModel>) {
        binding.myBooksRecyclerViewCarousel.let {
            // The scroll state is saved before the diff and restored after it, so inserts or
            // removals do not jump the carousel away from where the user was.
            val state = it.layoutManager?.onSaveInstanceState()
            val adapter = bookAdapter
            Timber.d("Setting %s books to HorizontalMyBooksAdapter", books.size)
            // The diff is computed against the old list with move detection on. The adapter's list
            // is then swapped before dispatching, so the change callbacks bind rows from the new
            // list.
            val diffResult = DiffUtil.calculateDiff(BookListDiff(adapter.bookList, books), true)
            adapter.bookList = books
            diffResult.dispatchUpdatesTo(adapter)
            binding.myBooksRecyclerViewCarousel.layoutManager?.onRestoreInstanceState(state)
        }
        // The count selects the plural form and also fills the placeholder, so 3 books gives the
        // plural text with 3 in it.
        val booksCount = books.size
        binding.manageMyBooks.text = requireContext().resources.getQuantityString(
            R.plurals.general_number_of_books,
            booksCount,
            booksCount
        )

        binding.myBooksTitle.visible()
        binding.manageMyBooks.visible()
        binding.myBooksRecyclerViewCarousel.visible()

        binding.loadingView.gone()
        binding.emptyMyBooksWrapper.gone()
    }

    override fun showLoading() {
        // Resets the loading view to its first position each time loading is shown.
        binding.loadingView.scrollToPosition(0)

        binding.myBooksTitle.visible()
        binding.manageMyBooks.visible()
        binding.myBooksRecyclerViewCarousel.gone()
        binding.loadingView.visible()
        binding.emptyMyBooksWrapper.gone()
    }

    override fun showNoSavedBooks() {
        binding.myBooksTitle.gone()
        binding.manageMyBooks.gone()
        binding.myBooksRecyclerViewCarousel.gone()
        binding.loadingView.gone()
        binding.emptyMyBooksWrapper.visible()
    }

    /**
     * Uses the same layout as showNoSavedBooks but replaces the empty-state texts.
     * showNoSavedBooks does not set them back.
     */
    override fun showNotLoggedIn() {
        binding.myBooksTitle.gone()
        binding.manageMyBooks.gone()
        binding.myBooksRecyclerViewCarousel.gone()
        binding.loadingView.gone()
        binding.emptyMyBooksWrapper.visible()

        binding.noBooksPlus.text =
            getString(R.string.general_explore_supply)
        binding.emptyMyBooksTitle.text =
            getString(R.string.onboarding_we_have_many_books_header)
        binding.emptyMyBooksPlaceholderText.text =
            getString(R.string.onboarding_we_have_many_books_body)
    }

    override fun onDestroyView() {
        // Detaching the adapter matters because bookAdapter is a fragment property that outlives
        // the view. The next onViewCreated reattaches it with its previous list.
        binding.myBooksRecyclerViewCarousel.adapter = null
        super.onDestroyView()
    }

    private val clickListener = object : HorizontalMyBooksAdapter.ItemClickListener {
        override fun onItemClicked(bookModel: BookModel) {
            // Category and label identify the book, and the value carries its progress percentage.
            // The action separates books read before from first-time reads.
            val eventBuilder = TrackingEvent()
                .setCategory(
                    "view_book_details"
                )
                .setLabel(bookModel.id.toString())
                .setValue(bookModel.progressPercentage)
            eventBuilder.setSource("HomeMyBooks")
                .setAction(if (bookModel.isReadBefore) "read_before" else "reading_first_time")
            TrackingManager.sendUserEvent(eventBuilder)
            (activity as JalvoLinActivity).mNavigation.showBookDetails(bookModel.id)
        }

        override fun onItemLongClicked(bookModel: BookModel) {
            // Converts the book into the context menu's own model before showing the dialog over
            // the host activity.
            ContextMenuDialog.showDialog(
                requireActivity(),
                DatabaseClient.toContextMenuBookModel(bookModel)
            )
        }
    }
}
