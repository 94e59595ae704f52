/*
 * Every RecyclerView callback here reads mode and forwards to a twin method ending in 0 or 1. That
 * method casts the untyped fields back to whatever the matching constructor stored in them. Mode 0
 * maps each YearListItem subtype to a layout id used as the view type, creates the holder for it,
 * and binds book, month, missing-book and year rows, with expandedYears choosing the year toggle
 * icon. Mode 1 rebuilds its rows from the dialog in refreshItems, uses each row's own b as the
 * view type, and binds either a header or a route with a fallback icon.
 */
package app.myhistory

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.r0_2
import androidx.mediarouter.app.t_2
import androidx.mediarouter.app.u_2
import androidx.mediarouter.app.v_2
import androidx.mediarouter.app.w_2
import androidx.mediarouter.app.x_2
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.books.BookFormatter
import app.dispatch.ArgClickListener
import app.dispatch.CallbackDispatcher
import app.databinding.books.ItemBookBindingBase
import app.databinding.books.LabelBindingBase
import app.databinding.books.ProgressItemBindingBase
import app.databinding.books.TitleBindingBase
import app.routes.Route
import app.ui.common3.ComposeHelpers
import app.util.AppUtils
import app.util.AppUtils2

import com.jalvolin.domainmodels.Book

import java.io.IOException
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Serves two lists: in mode 0 the reading history grouped by year and month,
 * in mode 1 the header and routes of a media route chooser dialog.
 * The fields hold different values depending on the mode.
 */
class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode 0: the empty list also given to displayItems at construction. Mode 1: the R.attr.label
     * drawable, the icon for routes whose deviceType is 2.
     */
    var items: Any
    /**
     * 0 for the history list and 1 for the route list; set only by the constructors.
     */
    val mode: Int
    /**
     * Mode 0: the MyHistoryViewModel handed to each BookViewHolder. Mode 1: the row list that
     * refreshItems rebuilds.
     */
    val data: Any
    /**
     * Mode 0: the book click lambda. Mode 1: the LayoutInflater used by onCreateViewHolder1.
     */
    val inflaterOrCallback: Any
    /**
     * Mode 0: the book long-click lambda. Mode 1: the R.attr.body drawable, the last fallback for
     * a route that is not a group and whose deviceType is neither 1 nor 2.
     */
    val listener: Any
    /**
     * Mode 0: the keys of the YearItems that show the collapse icon. Mode 1: the R.attr.heading
     * drawable used for routes of deviceType 1.
     */
    val expandedYears: Any
    /**
     * Mode 0: the rows shown; it sizes the list and is indexed by position. Mode 1: the
     * R.attr.icon drawable used for group routes.
     */
    var displayItems: Any
    /**
     * Mode 0: the CallbackDispatcher shared by all year toggle holders. Mode 1: the dialog that
     * refreshItems and route icon loading read.
     */
    val toggleListener: Any

    /**
     * expandedYears starts empty, so every year row first shows the expand icon. displayItems also
     * starts empty, so getItemCount returns 0 until it is replaced.
     */
    constructor(
        viewModel: MyHistoryViewModel,
        onBookClick: (Book) -> Unit,
        onBookLongClick: (Book) -> Unit
    ) : super() {
        this.mode = 0
        this.data = viewModel
        this.inflaterOrCallback = onBookClick
        this.listener = onBookLongClick
        this.expandedYears = HashSet<Any?>()
        this.displayItems = emptyList<YearListItem>()
        this.items = this.displayItems
        this.toggleListener = CallbackDispatcher(
            this, 3
        )
    }

    /**
     * Resolves the four fallback route icons once from dialog.d. refreshItems runs last because it
     * needs data and toggleListener to be assigned already.
     */
    constructor(dialog: x_2) : super() {
        this.mode = 1
        this.toggleListener = dialog
        this.data = ArrayList<u_2>()
        this.inflaterOrCallback = LayoutInflater.from(dialog.d)
        val context = dialog.d
        this.listener = ComposeHelpers.getTintedDrawable(context, R.attr.body)
        this.expandedYears = ComposeHelpers.getTintedDrawable(context, R.attr.heading)
        this.items = ComposeHelpers.getTintedDrawable(context, R.attr.label)
        this.displayItems = ComposeHelpers.getTintedDrawable(context, R.attr.icon)
        refreshItems()
    }

    override fun getItemCount(): Int {
        val i: Int = this.mode
        return when (i) {
            0 -> (this.displayItems as List<YearListItem>).size
            else -> (this.data as ArrayList<u_2>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        val i: Int = this.mode
        return when (i) {
            0 -> { viewType0(position)
            }
            else -> { viewType1(position)
            }
        }
    }

    /**
     * Layout ids serve as view types: BookItem maps to item_book, YearItem to item_progress,
     * MonthItem to item_label and MissingBookItem to item_title. Any other item, such as
     * ErrorItem, or a position past the end returns -1, which onCreateViewHolder0 rejects with
     * IllegalArgumentException.
     */
    private fun viewType0(position: Int): Int {
        val q = (this.displayItems as List<YearListItem>).getOrNull(position)
        return when (q) {
            is BookItem -> R.layout.item_book
            is YearItem -> R.layout.item_progress
            is MonthItem -> R.layout.item_label
            is MissingBookItem -> R.layout.item_title
            else -> -1
        }
    }

    /**
     * Returns the row's own b. onCreateViewHolder1 accepts only 1 (header layout) and 2 (route
     * layout), and a position outside data throws IndexOutOfBoundsException.
     */
    private fun viewType1(position: Int): Int {
        val items = this.data as ArrayList<u_2>
        return items[position].b
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        var i: Int = this.mode
        val inflaterOrCallback = this.inflaterOrCallback
        var result: RecyclerView.ViewHolder = when (i) {
            0 -> { onCreateViewHolder0(inflaterOrCallback, parent, viewType)
            }
            else -> {
                onCreateViewHolder1(inflaterOrCallback, parent, viewType)
            }
        }
        return result
    }

    protected fun onCreateViewHolder0(
        inflaterOrCallback: Any,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Mode 0 keeps no inflater of its own, so one is built from the parent's context.
        val inflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            R.layout.item_book -> {
                val binding = ItemBookBindingBase.inflate(
                    inflater,
                    parent,
                    false
                )
                // These casts depend on the mode 0 constructor: listener holds the long-click
                // lambda, data the view model, and inflaterOrCallback the click lambda.
                val onBookLongClick = listener as (Book) -> Unit
                val viewModel = data as MyHistoryViewModel
                val onBookClick = inflaterOrCallback as (Book) -> Unit
                viewHolder = BookViewHolder(viewModel, binding, onBookClick, onBookLongClick)
            }
            R.layout.item_label -> {
                val binding = LabelBindingBase.inflate(
                    inflater,
                    parent,
                    false
                )
                viewHolder = YearViewHolder(binding)
            }
            R.layout.item_title -> {
                val binding = TitleBindingBase.inflate(
                    inflater,
                    parent,
                    false
                )
                viewHolder = YearHeaderViewHolder(binding)
            }
            R.layout.item_progress -> {
                val binding = ProgressItemBindingBase.inflate(
                    inflater,
                    parent,
                    false
                )
                val toggle = toggleListener as CallbackDispatcher
                viewHolder = YearToggleViewHolder(binding, toggle)
            }
            else -> throw IllegalArgumentException("Tried to create ViewHolder with not supported type")
        }
        return viewHolder
    }

    protected fun onCreateViewHolder1(inflaterOrCallback: Any, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflaterOrCallback as LayoutInflater
        return when (viewType) {
            1 -> { val view = inflater.inflate(R.layout.mr_cast_permission_request, parent, false
)
                val headerHolder = t_2(view)
                // The text view is looked up once per created view, so binding only sets its text.
                headerHolder.b = (view.findViewById(R.id.mr_cast_permission_request_text) as TextView)
                return headerHolder
            }
            2 -> { val view = inflater.inflate(R.layout.mr_cast_route_item, parent, false
)
                // w_2 receives this adapter; the route bind step later reaches the fallback icons
                // and the dialog through routeHolder.f.
                val routeHolder = w_2(this, view)
                return routeHolder
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val i: Int = this.mode
        return when (i) {
            0 -> { onBindViewHolder0(holder, position)
            }
            else -> { onBindViewHolder1(holder, position)
            }
        }
    }

    protected fun onBindViewHolder0(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The holder's class decides which cast of q is made, so holder and item must come from
        // the same viewType0 pairing.
        val q = (displayItems as List<YearListItem>)[position]
        if (holder is BookViewHolder) {
            // Each bind moves the holder's lifecycle to STARTED, and onViewRecycled0 moves it to
            // DESTROYED. This brackets the rating observation registered below with the time the
            // row is bound.
            holder.lifecycleRegistry.h(Lifecycle.State.STARTED)
            val bookItem = q as BookItem
            val book = bookItem.historyBook.book
            val binding = holder.binding
            // Listeners are set again on every bind because holders are reused for other books.
            binding.root.setOnClickListener(
                ArgClickListener(1, holder, bookItem)
            )
            binding.root.setOnLongClickListener(
                BookLongClickListener(holder, bookItem)
            )
            val auhtors = book.title
            val title = BookFormatter.subtitle(book)
            // The same finishedDate is formatted twice: in short form for the visible text and in
            // long form for the content description.
            val datePrefix = holder.shortDateFormat.format(
                bookItem.historyBook.finishedDate.toDate()
            )
            val datePrefixAccessibility = holder.longDateFormat.format(
                bookItem.historyBook.finishedDate.toDate()
            )
            binding.progressView.text = auhtors
            binding.titleView.text = title
            binding.setCoverUrl(book.coverUrl)
            binding.authorView.text = datePrefix
            AppUtils2.setSafeContentDescription(
                binding.historyRootLayout,
                auhtors,
                title,
                datePrefixAccessibility
            )
            binding.setSelected(false)
            AppUtils.observeLiveData(
                r0_2.b(holder.viewModel.repository.getRating(book.id)),
                holder,
                AudiobookSynchBookmarkFailureClickListener(0, book, holder)
            )
        } else if (holder is YearViewHolder) {
            val m = q as MonthItem
            // month is 1-based while the months array is 0-based, so month 3 reads index 2. For a
            // month below 1 or past the array, getOrNull yields null and the text is set to null.
            val label = DateFormatSymbols().months.getOrNull(m.month - 1)
            // Capitalizes only the first character, using Locale.ROOT, so a lowercase name such as
            // mars becomes Mars and the rest is left unchanged.
            holder.binding.titleView.text = label?.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.ROOT
                ) else it.toString()
            }
        } else if (holder is YearHeaderViewHolder) {
            val item = q as MissingBookItem
            // count is both the plural quantity and the format argument, so a count of 1 picks the
            // singular form and is printed into it.
            holder.binding.titleView.text = holder.binding.root.resources.getQuantityString(
                R.plurals.a_book_missing, item.count, item.count
            )
        } else if (holder is YearToggleViewHolder) {
            val yearItem = q as YearItem
            // Expansion is tracked by the item's key, not by its year.
            val isExpanded = (expandedYears as HashSet<Any?>).contains(q.key)
            val binding = holder.binding
            binding.yearView.text = yearItem.year.toString()
            val count = yearItem.bookCount
            // A bookCount of 0 shows only the loading indicator and disables the row. This check
            // runs before isNotExpandable, so a zero count takes precedence over it.
            if (count == 0) {
                binding.root.isEnabled = false
                binding.loading.visibility = View.VISIBLE
                AppUtils2.hide(binding.bookCount)
                AppUtils2.hide(binding.expandToggle)
            } else if (yearItem.isNotExpandable) {
                binding.root.isEnabled = false
                AppUtils2.hide(binding.loading)
                binding.bookCount.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.book_count, count, count
                )
                binding.bookCount.visibility = View.VISIBLE
                AppUtils2.hide(binding.expandToggle)
            } else {
                binding.root.isEnabled = true
                AppUtils2.hide(binding.loading)
                binding.bookCount.text = holder.itemView.context.resources.getQuantityString(
                    R.plurals.book_count, count, count
                )
                binding.bookCount.visibility = View.VISIBLE
                binding.expandToggle.visibility = View.VISIBLE
                binding.root.setOnClickListener(ArgClickListener(2, holder, yearItem))
                binding.expandToggle.setImageResource(
                    if (isExpanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more
                )
            }
        }
    }

    private fun onBindViewHolder1(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type comes from the row itself. Any value other than 1 or 2 is logged and the
        // holder is left unbound rather than cast.
        val i = getItemViewType(position)
        val entry = (data as ArrayList<u_2>)[position]
        if (i != 1) {
            if (i != 2) {
                Log.w(
                    "RecyclerAdapter",
                    "Cannot bind item to ViewHolder because of wrong view type"
                )
                return
            }
            val routeHolder = holder as w_2
            val route = entry.a as Route
            routeHolder.b.visibility = View.VISIBLE
            routeHolder.d.visibility = View.INVISIBLE
            routeHolder.b.setOnClickListener(v_2(routeHolder, route))
            routeHolder.e.text = route.name
            val adapter = routeHolder.f
            val uri = route.iconUri
            // The route's iconUri is tried first. An IOException is logged and, like any null
            // result, leaves drawable null so the fallback below is used.
            var drawable: Drawable? = null
            if (uri != null) {
                try {
                    drawable = (adapter.toggleListener as x_2).d.contentResolver.openInputStream(uri)?.use {
                        Drawable.createFromStream(it, null)
                    }
                } catch (e: IOException) {
                    Log.w("RecyclerAdapter", "Failed to load $uri", e)
                }
            }
            if (drawable == null) {
                // deviceType 1 takes the heading drawable and 2 the label drawable. Any other
                // value takes the icon drawable for a group route and the body drawable otherwise;
                // for example, a non-group route with deviceType 0 gets the body drawable.
                val m1: Int = route.deviceType
                drawable = when (m1) {
                    1 -> adapter.expandedYears as Drawable
                    2 -> adapter.items as Drawable
                    else -> if (route.isGroup()) adapter.displayItems as Drawable else adapter.listener as Drawable
                }
            }
            routeHolder.c.setImageDrawable(drawable)
            return
        }
        val headerHolder = holder as t_2
        // refreshItems builds this first row from the mr_chooser_title string.
        val s: String = entry.a.toString()
        headerHolder.b.text = s
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val i: Int = this.mode
        return when (i) {
            0 -> { onViewRecycled0(holder)
            }
            else -> { onViewRecycled1(holder)
            }
        }
    }

    protected fun onViewRecycled0(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Ends the lifecycle that onBindViewHolder0 started, once the view is recycled.
        if (holder is BookViewHolder) {
            holder.lifecycleRegistry.h(Lifecycle.State.DESTROYED)
        }
    }

    protected fun onViewRecycled1(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * Clears the rows, adds one row from the mr_chooser_title string and then one per Route in
     * dialog.f in order, and finishes with a full notifyDataSetChanged. Only valid in mode 1; in
     * mode 0 the first cast throws ClassCastException.
     */
    fun refreshItems() {
        val data = this.data as ArrayList<u_2>
        data.clear()
        val dialog = this.toggleListener as x_2
        val string = dialog.d.getString(R.string.mr_chooser_title)
        data.add(u_2(string))
        for (route in dialog.f as ArrayList<Route>) {
            data.add(u_2(route))
        }
        notifyDataSetChanged()
    }
}
