/*
 * Shows the user's books in a list and lets a long press on a row open a context menu for that
 * book. Both view models are activity-scoped: BookViewModel.myBooks feeds the list, and
 * TestUserBooksViewModel._events carries long-press events from the adapter back to this fragment.
 * Each list emission builds a new adapter. A long press posts a ContextMenuEvent, which the
 * fragment's observer turns into a dialog once. The button schedules a background user-book sync.
 * onCreateView must assign the binding before onViewCreated wires listeners and observers onto it.
 */
package com.jalvolin.android.experiments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.R
import com.jalvolin.android.databinding.FragmentTestUserBooksBinding
import com.jalvolin.bookrepository.Book
import com.jalvolin.bookrepository.BookViewModel
import com.jalvolin.common.databinding.BookCardRowBinding
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.common.ui.LifecycleViewHolder
import com.jalvolin.contextmenu.ContextMenuDialog
import com.jalvolin.dynamiccontent.format
import com.jalvolin.userbooks.di.UserBookComponent
import com.jalvolin.userbooks.sync.UserBookSyncWorker
import timber.log.Timber

class TestUserBooksFragment : Fragment() {

    /**
     * Both view models come from the activity's store, so the events LiveData and the book list
     * outlive this fragment's view.
     */
    private val testUserBooksViewModel: TestUserBooksViewModel by activityViewModels()
    /**
     * The factory is fetched from the application context, which must implement ComponentFetcher
     * or this cast throws on first access.
     */
    private val bookViewModel: BookViewModel by activityViewModels {
        (requireContext().applicationContext as ComponentFetcher)
            .fetchComponent(UserBookComponent::class.java)
            .bookViewModelFactory()
    }
    /**
     * Assigned in onCreateView and read in onViewCreated, so that call order is required.
     */
    private lateinit var binding: FragmentTestUserBooksBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_test_user_books,
                container,
                false
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.startSyncButton.setOnClickListener {
            UserBookSyncWorker.scheduleUserBookSync(requireContext().applicationContext)
        }

        // Observing with the view's lifecycle means a recreated view receives the last posted
        // event again; the flag check below stops that replay from reopening the dialog.
        testUserBooksViewModel._events.observe(viewLifecycleOwner, Observer { event ->
            if (event is TestUserBooksViewModel.Event.ContextMenuEvent) {
                // Each event opens the menu only once
                val handledEvent = if (event.hasBeenHandled) {
                    null
                } else {
                    // LiveData hands every observer the same event instance, so setting the flag
                    // here marks it handled for all later deliveries.
                    event.hasBeenHandled = true
                    event
                }
                if (handledEvent != null) {
                    ContextMenuDialog.showDialog(
                        requireActivity(),
                        handledEvent.bookId
                    )
                }
            }
        })

        // Every emission replaces the adapter with one over the new list, so all rows are rebound;
        // for example, an emission of 3 books logs "Got books: 3".
        bookViewModel.myBooks.observe(viewLifecycleOwner, Observer { books ->
            // Set up RecyclerView
            val bookList = books
            val adapter = UserBooksAdapter(bookViewModel, testUserBooksViewModel, bookList)
            binding.bookList.adapter = adapter

            Timber.d("Got books: ${books.size}")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Works on a fixed list given at construction. Row clicks and long presses are passed on to
     * the two view models rather than handled here.
     */
    private class UserBooksAdapter(
        val bookViewModel: BookViewModel,
        val testUserBooksViewModel: TestUserBooksViewModel,
        val bookList: List<Book>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return bookList.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only creates BookViewHolder.
            val bookHolder = holder as BookViewHolder

            // Paired with markDetached in onViewRecycled.
            bookHolder.markAttached()

            val book = bookList[position]
            val currentBookViewModel = bookViewModel

            bookHolder.binding.title.text = book.title

            if (book.cover.isNotEmpty()) bookHolder.binding.cover = book.cover
            // A rating of 0.0 hides the grade, while 3.5 shows it.
            bookHolder.binding.showGrade = book.averageRating > 0.0f
            bookHolder.binding.grade.text = book.averageRating.format(1)

            // True when any upcoming edition has EBook format. A null upcomingEditions makes the
            // safe call yield null, so the result is false.
            val hasEBook =
                book.upcomingEditions?.firstOrNull { it.format == Book.Edition.Format.EBook } != null
            val hasAudio =
                book.upcomingEditions?.firstOrNull { it.format == Book.Edition.Format.AudioBook } != null
            val isSeries = book.series != null

            // This adapter always passes hasReport as false.
            bookHolder.binding.bookBadges.updateBadges(
                hasEBook = hasEBook,
                hasReport = false,
                hasAudio = hasAudio,
                isSeries = isSeries
            )

            bookHolder.itemView.setOnClickListener {
                // A tap passes this book's id and false to the repository's markAsSaved.
                currentBookViewModel.repository.markAsSaved(book.id, false)
            }

            bookHolder.itemView.setOnLongClickListener {
                // postValue delivers the event on the main thread, where the fragment's observer
                // shows ContextMenuDialog for this book id.
                testUserBooksViewModel._events.postValue(
                    TestUserBooksViewModel.Event.ContextMenuEvent(
                        bookId = book.id
                    )
                )
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
                true
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            val binding = BookCardRowBinding.inflate(inflater, parent, false)

            return BookViewHolder(binding)
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as BookViewHolder
            super.onViewRecycled(viewHolder)
            viewHolder.markDetached()
        }
    }

    private class BookViewHolder(val binding: BookCardRowBinding) :
     LifecycleViewHolder(binding.root)

    private companion object {
        /**
         * Treats books with the same id as the same item and compares their contents with equals.
         */
        val BOOK_CALLBACK = object : DiffUtil.ItemCallback<Book>() {
            override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean =
                oldItem == newItem
        }
    }
}
