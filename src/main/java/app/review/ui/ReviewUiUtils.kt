/*
 * Gathers static helpers around book reviews and ratings: readers that walk a Parcel of
 * size-prefixed fields, rating handlers that send analytics and then save or remove the rating,
 * tint and click-state helpers for CheckableImageButton, small list utilities, and composables for
 * a review card and a rating screen. Every Parcel field reader starts from readHeaderSize and then
 * sets the cursor to the field's end, while validateObjectHeader returns the end offset that
 * ensureAtEnd checks last. The composables form a tree: ReviewItem uses ReviewAuthor,
 * ReviewRatings, ExpandToggle and ReviewIconButton, ReviewRatings uses RatingRow and SwiftReviews,
 * and BrareToScreen feeds BrareToContent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.review.ui

import analytics.Events
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.fragment.app.I_2
import androidx.lifecycle.viewModelScope
import com.jalvolin.audioplayer.download.AudioPlayerDownloadState
import app.audioplayer2.AudioBookMediaSource
import authorrows.AuthorRowRestart
import bookui.Buttons
import app.booklist.compose.ClickDelegateLambda
import app.booklist.compose.ContentDescriptionSetter
import bookui.IconSizeLayout
import clickactions.ReviewClickAction
import collections.ArrayExtensions
import collections.CollectionSizes
import collections.IterableExtensions
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Review
import com.jalvolin.domainmodels.bookSwiftReviewItems
import com.jalvolin.domainmodels.narrationSwiftReviewItems
import com.jalvolin.domainmodels.review.SwiftReviewItem
import com.jalvolin.domainmodels.tagSwiftReviewItem
import com.jalvolin.domainmodels.user_books.NarrationRating
import com.jalvolin.domainmodels.user_books.Rating
import com.jalvolin.domainmodels.user_books.isValid
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import components.ButtonKinds
import app.bottomsheet.CaptureLambda
import composehelpers.ComposeShortcuts
import composeutil.StringFormatter
import coroutines.ReviewDispatcher
import density.ScreenDensity
import dialogs.ReportReviewDialog
import draw.LayoutModifiers
import app.accessibility.DrawableTint
import effects.ExpandAction
import effects.ScreenViewEffect
import entrypoints.ApplicationComponents
import errors.Messages
import brareto.BrareToRestart
import brareto.OverflowCallback
import brareto.ReviewActionCallback
import font.ShapeKey
import foundationlayout.Arrangements
import foundationlayout.ColumnMeasurePolicy
import foundationlayout.ColumnScopeImpl
import foundationlayout.ReviewIconProvider
import foundationlayout.RowLayoutHelper
import functions.Function0
import functions.Function1
import functions.Function2
import geometry.Sizes
import app.bookdetails.sections.Colors
import graphics.LayerShape
import graphics.Shapes
import handlers.HandlerApi28
import headers.Headers
import images.AsyncImages
import interaction.InteractionSource
import launch.CoroutineLauncher
import layout.ComposeLayoutHelper
import material.IconComposable
import material.ReviewTextComposable
import node.NodeSetters
import platform.CompositionLocals
import platform.LayoutSources
import app.collect.LocalContextKey
import app.collect.ModifierExtensions
import player.PlayerControlsViewModel
import playerui.ControlsContent
import app.finish.PlayerComposableLambda
import com.telnetro.core.publication.base.PublicationOrientation
import app.reviews.ui.RatingChangedHandler
import rating.RatingScreenRestart
import app.audiobook.QuaneNexLauncher
import resources.Dimens
import resourceutil.Resources
import reviewrows.RatingRowRestart
import reviews.IconButtonRestart
import reviews.RatingsRestart
import reviews.ReviewActionClick
import com.jalvolin.android.bookdetails.screens.ReviewClickListener
import reviews.ReviewItemRestart
import reviews.ReviewItemState
import reviews.ReviewSemantics
import reviews.SwiftReviewSemantics
import ripple.ReviewBorderStyle
import runtime.Applier
import runtime.ComposeEmptyState
import runtime.ComposeLayoutNode
import runtime.ComposeRuntime
import runtime.ComposeState
import runtime.MutableStateHolder
import runtime.SlotComposer
import runtime.Slots
import screen.ScreenModifiers
import semantics.Role
import semantics.Semantics
import semanticsactions.ClearedSemantics
import spacing.SpacerComposable
import stringres.StringResources
import strings.StringConcat
import swiftactions.ExpandClick
import swiftreviews.SwiftReviewsRestart
import sync.SyncAction
import sync.SyncQueue
import syncevents.SyncEvents
import text.AnnotatedBuilder
import text.AnnotatedText
import text.PointerTag
import text.SpanStyleData
import textchecks.TextChecks
import textstyle.BaselineShift
import textstyle.TextAlign
import theme.AppTheme
import theme.Palette
import app.theme.Typography
import toggles.ExpandToggleRestart
import app.analytics.BookListCallbacks
import ui.Alignments
import ui.Modifier
import ui.ModifierCompanion
import units.Units
import app.reviews.ReviewsPollWaiter
import app.reviews.ReviewsRefreshWaiter
import app.reviews.ReviewsRetryWaiter
import app.reviews.ReviewsSyncWaiter
import app.reviews.UserBookViewModel
import userbooksdata.RemoveBookRatingTask
import userbooksdata.RemoveNarrationRatingTask
import userbooksdata.SaveBookRatingTask
import userbooksdata.SaveNarrationRatingTask
import userbooksdata.UserBooksRepositoryImpl
import viewcompat.ViewCompatHolder
import viewutil.ClickModifiers
import viewutil.CoverImages
import viewutil.RatingSelectors
import viewutil.ScreenInfo
import app.util.ViewUtils
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Arrays

object ReviewUiUtils {

    /**
     * Reads one array field. The size comes first, including the extra int when the header escapes
     * it. The start of the body is noted, and after createTypedArray the cursor is set to start +
     * size, so the next field is reached whatever number of bytes the creator actually consumed. A
     * size of 0 returns null and leaves the cursor just past the size.
     */
    @JvmStatic
    fun <T> readTypedArray(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): Array<T>? {
        val size = readHeaderSize(parcel, header)
        // Taken after readHeaderSize, so in the escaped case it already points past the extra size
        // int and start + size is the true end of the body.
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val values = parcel.createTypedArray(creator)
        parcel.setDataPosition(dataPosition + size)
        return values
    }

    /**
     * Same pattern as readTypedArray, producing an ArrayList through createTypedArrayList; a size
     * of 0 gives null rather than an empty list.
     */
    @JvmStatic
    fun <T> readTypedArrayList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val list = parcel.createTypedArrayList(creator)
        parcel.setDataPosition(dataPosition + size)
        return list
    }

    /**
     * Checks that reading an object stopped exactly at the end offset returned by
     * validateObjectHeader. Any other position throws, so a reader that consumed too few bytes
     * fails just like one that read past the end, even though the message text speaks only of
     * overreading.
     */
    @JvmStatic
    fun ensureAtEnd(parcel: Parcel, end: Int) {
        if (parcel.dataPosition() != end) {
            throw SafeParcelReader.ParseException(StringConcat.withInt(end, "Overread allowed size end="), parcel)
        }
    }

    /**
     * Looks up the entry point from the component built on applicationContext, so passing an
     * Activity or a Service gives the same lookup as passing the application itself.
     */
    @JvmStatic
    fun getEntryPoint(context: Context, entryPointClass: Class<*>): Any? {
        return ReportReviewDialog.entryPoint(entryPointClass, ApplicationComponents.from(context.applicationContext))
    }

    /**
     * Builds a coroutine context from source and ReviewDispatcher.DEFAULT, wraps it in a
     * ScopedCoroutine, starts block with that coroutine as the receiver argument, and returns the
     * coroutine's result field as soon as start returns.
     */
    @JvmStatic
    fun runInContext(source: AudioBookMediaSource, block: Function2<Any?, Any?, Any?>): CoroutineResult {
        val context = CoroutineLauncher.newContext(source, ReviewDispatcher.DEFAULT)
        val coroutine = ScopedCoroutine(context)
        coroutine.start(1, coroutine, block)
        return coroutine.result
    }

    /**
     * Caption style on the shared font family: 17sp text on 28sp lines with no letter spacing.
     * Each call builds a new PointerTag.
     */
    @JvmStatic
    fun captionTextStyle(): PointerTag {
        val fontFamily = Typography.FONT_FAMILY
        val fontSize = Units.sp(17)
        val lineHeight = Units.sp(28)
        val letterSpacing = Units.sp(0)
        return PointerTag(0L, fontSize, null, fontFamily, letterSpacing, lineHeight, 16645981)
    }

    /**
     * Built the same way at 30sp on 30sp lines, then passed through withTabularNumbers so every
     * digit takes the same width and a changing number does not shift sideways.
     */
    @JvmStatic
    fun largeNumberTextStyle(): PointerTag {
        val fontFamily = Typography.FONT_FAMILY
        val fontSize = Units.sp(30)
        val lineHeight = Units.sp(30)
        val letterSpacing = Units.sp(0)
        return withTabularNumbers(PointerTag(0L, fontSize, null, fontFamily, letterSpacing, lineHeight, 16645981))
    }

    /**
     * Opens book through the launcher, which must be a QuaneNexLauncher or the cast throws
     * ClassCastException. Only bit 4 of defaults is read. Example: defaults 4 with fromStart true
     * opens with start false; defaults 0 passes fromStart as given.
     */
    @JvmStatic
    fun openBook(launcher: AudioPlayerDownloadState, host: I_2, book: Book, fromStart: Boolean, defaults: Int) {
        // Bit 4 of the mask means the caller left fromStart at its default.
        val start = if ((defaults and 4) != 0) false else fromStart
        (launcher as QuaneNexLauncher).open(host, book, start, false)
    }

    /**
     * Replaces the decor view's whole system UI visibility value with a fixed flag set.
     * setSystemUiVisibility does not merge with flags set earlier, so any other visibility flags
     * are dropped.
     */
    @JvmStatic
    fun hideSystemBars(activity: Activity) {
        activity.window.decorView.setSystemUiVisibility(3846)
    }

    /**
     * Handles a tap on a book rating. The tapped value is compared with the current one to choose
     * between removing and saving. onRatingChanged is told the new value, or null on removal,
     * before any work starts. An analytics event then goes through tracker, and the work runs
     * either through a view model waiter or, when the view model's feature flag is on, through the
     * repository plus a sync queue entry. Example: with current 4, tapping 4 removes the rating
     * and tapping 5 saves 5.
     */
    @JvmStatic
    fun onBookRatingChanged(
        rating: Int,
        currentRating: Int,
        bookId: Int,
        onRatingChanged: Function1<Any?, Any?>?,
        viewModel: UserBookViewModel,
        tracker: BookListCallbacks
    ) {
        val schemaVersion: Int = 1
        // Read once per call; the flag picks the view model path or the repository path in both
        // the removal and the save branch.
        val featureFlag = viewModel.featureFlag
        val repository = viewModel.repository
        // Selecting the current rating again removes it.
        if (rating == currentRating) {
            onRatingChanged?.invoke(null)
            // The removal event carries only schema_version, with no book_id.
            val params = LinkedHashMap<String, Any?>()
            params["schema_version"] = schemaVersion
            Events.track("remove_rating", params, tracker)
            if (!featureFlag.isEnabled()) {
                // Flag off: the removal is handed to ReviewsPollWaiter, launched on
                // viewModelScope, so it is cancelled together with the view model.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, ReviewsPollWaiter(viewModel, null), 3)
            } else {
                // Throws ClassCastException if the view model holds another repository type; the
                // syncQueue cast below has the same requirement.
                val repositoryImpl = repository as UserBooksRepositoryImpl
                // The local removal runs as a task launched on the repository, and a
                // RemoveBookRating event keyed by bookId is queued for sync next.
                CoroutineLauncher.launch(repositoryImpl, null, 0, RemoveBookRatingTask(repositoryImpl, bookId, null), 3)
                val syncQueue = repositoryImpl.syncQueue as SyncQueue
                syncQueue.enqueue(SyncEvents.ratingEvent(bookId, SyncAction.RemoveBookRating, null, null, null, 28), bookId)
            }
        } else {
            onRatingChanged?.invoke(rating)
            // LinkedHashMap keeps book_id ahead of schema_version in the event parameters.
            val params = LinkedHashMap<String, Any?>()
            params["book_id"] = bookId
            params["schema_version"] = schemaVersion
            Events.track("rate_book", params, tracker)
            if (!featureFlag.isEnabled()) {
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, ReviewsRefreshWaiter(viewModel, null), 3)
            } else {
                // Rating pairs the book with the tapped value, and isValid decides whether
                // anything is stored.
                val bookRating = Rating(bookId, rating)
                val repositoryImpl = repository as UserBooksRepositoryImpl
                // An invalid rating has already reached onRatingChanged and analytics above, but
                // is neither saved nor queued.
                if (bookRating.isValid()) {
                    CoroutineLauncher.launch(repositoryImpl, null, 0, SaveBookRatingTask(repositoryImpl, bookRating, null), 3)
                    val ratedBookId = bookRating.bookId
                    val ratingValue = bookRating.rating
                    val syncQueue = repositoryImpl.syncQueue as SyncQueue
                    // The event takes the book id and value from the Rating object; they equal
                    // bookId and rating here.
                    syncQueue.enqueue(SyncEvents.ratingEvent(ratedBookId, SyncAction.Rating, null, ratingValue, null, 20), ratedBookId)
                }
            }
        }
    }

    /**
     * Mirrors onBookRatingChanged for the narration rating. It keeps the same removal-on-repeat
     * rule and the same order of callback, analytics and work. It uses the narration waiters, the
     * narration save and removal tasks, the narration sync actions and the rate_narration event.
     */
    @JvmStatic
    fun onNarrationRatingChanged(
        rating: Int,
        currentRating: Int,
        bookId: Int,
        onRatingChanged: Function1<Any?, Any?>?,
        viewModel: UserBookViewModel,
        tracker: BookListCallbacks
    ) {
        val schemaVersion: Int = 1
        val featureFlag = viewModel.featureFlag
        val repository = viewModel.repository
        // Selecting the current rating again removes it.
        if (rating == currentRating) {
            onRatingChanged?.invoke(null)
            val params = LinkedHashMap<String, Any?>()
            params["schema_version"] = schemaVersion
            // Removal shares the remove_rating name and its single schema_version parameter with
            // book removal, so the event alone does not show which rating was cleared.
            Events.track("remove_rating", params, tracker)
            if (!featureFlag.isEnabled()) {
                // Flag off: removal goes to ReviewsRetryWaiter, while a new narration rating goes
                // to ReviewsSyncWaiter in the other branch.
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, ReviewsRetryWaiter(viewModel, null), 3)
            } else {
                val repositoryImpl = repository as UserBooksRepositoryImpl
                CoroutineLauncher.launch(repositoryImpl, null, 0, RemoveNarrationRatingTask(repositoryImpl, bookId, null), 3)
                val syncQueue = repositoryImpl.syncQueue as SyncQueue
                syncQueue.enqueue(SyncEvents.ratingEvent(bookId, SyncAction.RemoveNarrationRating, null, null, null, 28), bookId)
            }
        } else {
            onRatingChanged?.invoke(rating)
            val params = LinkedHashMap<String, Any?>()
            params["book_id"] = bookId
            params["schema_version"] = schemaVersion
            Events.track("rate_narration", params, tracker)
            if (!featureFlag.isEnabled()) {
                CoroutineLauncher.launch(viewModel.viewModelScope, null, 0, ReviewsSyncWaiter(viewModel, null), 3)
            } else {
                val narrationRating = NarrationRating(bookId, rating)
                val repositoryImpl = repository as UserBooksRepositoryImpl
                // Same validity gate as for book ratings: an invalid value skips both the save
                // task and the sync event.
                if (narrationRating.isValid()) {
                    CoroutineLauncher.launch(repositoryImpl, null, 0, SaveNarrationRatingTask(repositoryImpl, narrationRating, null), 3)
                    val ratedBookId = narrationRating.bookId
                    val ratingValue = narrationRating.rating
                    val syncQueue = repositoryImpl.syncQueue as SyncQueue
                    syncQueue.enqueue(SyncEvents.ratingEvent(ratedBookId, SyncAction.NarrationRating, null, ratingValue, null, 20), ratedBookId)
                }
            }
        }
    }

    /**
     * Maps the node's text to a PublicationOrientation through the enum's value map. The lookup is
     * an exact key match, so text that differs from a key in case or spacing is rejected. On no
     * match it throws IOException with the node quoted in the message instead of returning null.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parsePublicationOrientation(node: JsonNode): PublicationOrientation {
        val orientation = (PublicationOrientation.BY_VALUE.value as Map<*, *>)[node.asText()] as PublicationOrientation?
        if (orientation == null) {
            throw IOException(
                StringConcat.quoted("JsonParser: Unexpected enum value for PublicationOrientation: '", node, '\'')
            )
        }
        return orientation
    }

    /**
     * Requires a field of exactly 4 bytes, and checkFieldSize throws otherwise. Any nonzero int
     * counts as true, so 2 or -1 both read as true.
     */
    @JvmStatic
    fun readBoolean(parcel: Parcel, header: Int): Boolean {
        checkFieldSize(parcel, header, 4)
        return parcel.readInt() != 0
    }

    /**
     * Nullable variant: a size of 0 yields null, and any other size must equal 4. The cursor is
     * not reset afterwards, because readInt consumes exactly the 4 bytes that were checked.
     */
    @JvmStatic
    fun readBooleanNullable(parcel: Parcel, header: Int): Boolean? {
        val size = readHeaderSize(parcel, header)
        if (size == 0) {
            return null
        }
        checkExpectedSize(parcel, size, 4)
        return parcel.readInt() != 0
    }

    /**
     * Reads an 8-byte field; a header that announces any other size throws before the value is
     * read.
     */
    @JvmStatic
    fun readDouble(parcel: Parcel, header: Int): Double {
        checkFieldSize(parcel, header, 8)
        return parcel.readDouble()
    }

    /**
     * Same skip-to-end pattern as the array readers: the binder is read, then the cursor is set to
     * body start + size.
     */
    @JvmStatic
    fun readStrongBinder(parcel: Parcel, header: Int): IBinder? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val binder = parcel.readStrongBinder()
        parcel.setDataPosition(dataPosition + size)
        return binder
    }

    /**
     * 4-byte int field; its size is checked before reading.
     */
    @JvmStatic
    fun readInt(parcel: Parcel, header: Int): Int {
        checkFieldSize(parcel, header, 4)
        return parcel.readInt()
    }

    /**
     * 8-byte long field; its size is checked before reading.
     */
    @JvmStatic
    fun readLong(parcel: Parcel, header: Int): Long {
        checkFieldSize(parcel, header, 8)
        return parcel.readLong()
    }

    /**
     * The size sits in the header's high 16 bits, and the low 16 bits are ignored here. Example:
     * 0x00080002 gives size 8 and reads nothing more. 0xFFFF0002 has all high bits set, so the
     * size is the next int in the parcel and the cursor moves 4 bytes further.
     */
    @JvmStatic
    fun readHeaderSize(parcel: Parcel, header: Int): Int {
        // A size of 0xffff in the header means the real size follows as its own int.
        if ((header and 0xffff.inv()) != -65536) {
            // Masking after the shift keeps the result in 0..65534, since 0xffff itself takes the
            // other path.
            return (header shr 16) and 0xffff
        }
        return parcel.readInt()
    }

    /**
     * Resolves a stateful tint against the layout's and the button's drawable states combined,
     * then puts the single resulting color on a mutated drawable. It does nothing when the button
     * has no drawable or the tint is null or not stateful. Example: layout state [focused] and
     * button state [checked] merge into [focused, checked]. The color for that combination, or the
     * tint's default color when none matches, becomes the fixed tint.
     */
    @JvmStatic
    fun refreshIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?) {
        val drawable = button.drawable
        if (button.drawable != null && tint != null && tint.isStateful) {
            val layoutState = layout.drawableState
            val buttonState = button.drawableState
            val length = layoutState.size
            // copyOf sizes the array for both states and keeps the layout's entries first;
            // arraycopy then appends the button's entries after them.
            val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
            System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
            val colorForState = tint.getColorForState(mergedState, tint.defaultColor)
            // mutate keeps the new tint from reaching other drawables that share this one's state,
            // such as copies loaded from the same resource.
            val mutated = drawable.mutate()
            // A one-color list stops the drawable from resolving the tint again against its own
            // state, which lacks the layout's part.
            DrawableTint.setTintList(mutated, ColorStateList.valueOf(colorForState))
            button.setImageDrawable(mutated)
        }
    }

    /**
     * Copies the iterable and swaps every element equal to oldValue, nulls included, for newValue;
     * the input is not changed. Example: [a, b, a] with a replaced by c gives [c, b, c].
     * collectionSizeOrDefault presizes the list when the size is known.
     */
    @JvmStatic
    fun replaceAll(iterable: Iterable<Any?>, oldValue: Any?, newValue: Any?): ArrayList<Any?> {
        val result = ArrayList<Any?>(CollectionSizes.collectionSizeOrDefault(iterable))
        for (element in iterable) {
            result.add(if (element == oldValue) newValue else element)
        }
        return result
    }

    /**
     * Replaces every occurrence of oldValue when one is present; otherwise it returns a copy with
     * newValue appended. Example: [a, b] replacing c with d gives [a, b, d], and replacing b with
     * d gives [a, d]. When oldValue is present the iterable is walked twice, once by contains and
     * once by replaceAll.
     */
    @JvmStatic
    fun replaceOrAdd(iterable: Iterable<Any?>, oldValue: Any?, newValue: Any?): List<Any?> {
        val list: List<Any?>
        if (IterableExtensions.contains(iterable, oldValue)) {
            list = replaceAll(iterable, oldValue, newValue)
        } else {
            list = IterableExtensions.toMutableList(iterable)
            (list as ArrayList<Any?>).add(newValue)
        }
        return list
    }

    /**
     * Sets the button's input flags from its listeners. It is focusable if it has a click listener
     * or listener is non-null, clickable and pressable only with a click listener, and
     * long-clickable only when listener is non-null. The listener is not attached here; only
     * whether it is null matters.
     */
    @JvmStatic
    fun updateIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
        val viewMap = ViewCompatHolder.VIEW_MAP
        val hasOnClickListeners = button.hasOnClickListeners()
        var focusable = false
        val important = 1
        val hasLongClickListener = listener != null
        if (hasOnClickListeners || hasLongClickListener) {
            focusable = true
        }
        button.setFocusable(focusable)
        button.setClickable(hasOnClickListeners)
        button.setPressable(hasOnClickListeners)
        button.setLongClickable(hasLongClickListener)
        // 1 and 2 are View.IMPORTANT_FOR_ACCESSIBILITY_YES and IMPORTANT_FOR_ACCESSIBILITY_NO, so
        // a button with no listeners is hidden from accessibility services.
        button.setImportantForAccessibility(if (!focusable) 2 else important)
    }

    /**
     * Moves the cursor past a field's body without reading it. In the escaped case readHeaderSize
     * has already consumed the extra size int, so the jump starts from the body.
     */
    @JvmStatic
    fun skipField(parcel: Parcel, header: Int) {
        val size = readHeaderSize(parcel, header)
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    /**
     * Joins the translated labels into one styled line. Empty labels are dropped and the rest are
     * joined with a spaced bullet. The whole text gets the secondary color and the small body
     * font, and each bullet gets its own smaller, raised style. Example: ["Great pace", "", "Clear
     * voice"] becomes "Great pace • Clear voice", and only the bullet at offset 11 gets the 6sp
     * style over [11, 12). An empty list gives empty text, and any item that is not a String makes
     * the cast throw.
     */
    @JvmStatic
    fun buildSwiftReviewText(swiftReviewsTranslated: List<*>, composer: SlotComposer): AnnotatedText {
        composer.startReplaceableGroup(-317413931)
        val nonEmpty = ArrayList<Any?>()
        for (item in swiftReviewsTranslated) {
            if ((item as String).length > 0) {
                nonEmpty.add(item)
            }
        }
        val joined = IterableExtensions.joinToString(nonEmpty, " \u2022 ", null, null, null, 62)
        val builder = AnnotatedBuilder()
        composer.startReplaceableGroup(-1682465133)
        val secondary = AppTheme.colors(composer).secondary
        val bodySmall = Typography.BODY_SMALL
        val fontHolder = bodySmall.spanStyle.fontHolder
        val spanStyle = bodySmall.spanStyle
        val fontSize = spanStyle.fontSize
        val fontFamily = spanStyle.fontFamily
        // The returned index is passed to pop in finally, so the pushed style is closed even if
        // styling a bullet throws.
        val styleIndex = builder.pushStyle(
            SpanStyleData(secondary, fontSize, null, fontHolder, null, fontFamily, null, 0L, null, null, null, 0L, null, null, 65492)
        )
        try {
            composer.startReplaceableGroup(-1682452365)
            var position = 0
            // position and charIndex always move together, so charIndex is the offset of charAt in
            // joined. Because joined is the only text appended, that is also its offset in the
            // built text.
            var charIndex = 0
            while (position < joined.length) {
                val charAt = joined[position]
                val next = charIndex + 1
                // Each character gets its own group, so the group structure is the same whether or
                // not the character is a bullet.
                composer.startReplaceableGroup(-1682450984)
                // Separator bullets are drawn smaller and raised.
                if (charAt == '\u2022') {
                    val bulletColor = AppTheme.colors(composer).secondary
                    val bulletStyle = Typography.BODY_SMALL
                    val bulletHolder = bulletStyle.spanStyle.fontHolder
                    val bulletSize = Units.sp(6)
                    val bulletFamily = bulletStyle.spanStyle.fontFamily
                    builder.addStyle(
                        SpanStyleData(bulletColor, bulletSize, null, bulletHolder, null, bulletFamily, null, 0L, BaselineShift(0.2f), null, null, 0L, null, null, 65236),
                        charIndex,
                        next
                    )
                }
                composer.endGroup(false)
                position++
                charIndex = next
            }
            composer.endGroup(false)
            // Appended after the bullet ranges were recorded; those ranges are offsets into this
            // same text.
            builder.text.append(joined)
        } finally {
            builder.pop(styleIndex)
        }
        composer.endGroup(false)
        val result = builder.build()
        composer.endGroup(false)
        return result
    }

    /**
     * Copies style with the font feature string "tnum", the OpenType setting that gives every
     * digit the same advance width.
     */
    @JvmStatic
    fun withTabularNumbers(style: PointerTag): PointerTag {
        return PointerTag.copy(style, 0L, 0L, null, null, "tnum", 0L, null, 0, 0L, null, null, 0, 16777151)
    }

    /**
     * Draws a clickable label preceded by a spacer, with one string when expanded and another when
     * collapsed. changed carries caller-known state per argument: bits 0xe for expanded and 0x70
     * for onToggle, where 2 or 16 mean unchanged and 4 or 32 mean changed. A slot of 0 makes the
     * composer check the value. Example: both unchanged gives dirty 18, and 18 masked by 0x5b is
     * 18, so the body is skipped while the composer is skipping. A changed expanded gives 20,
     * which masks to 16 and redraws.
     */
    @JvmStatic
    fun ExpandToggle(expanded: Boolean, onToggle: Function0<Any?>, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(1523770831)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changedBoolean(expanded)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInstance(onToggle)) 32 else 16)
        }
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val label = StringResources.string(if (expanded) 2131952281 else 2131952282, composer)
            val modifier = ModifierCompanion.INSTANCE
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 16f))
            composer.startReplaceableGroup(-1291138861)
            val labelChanged = composer.changed(label)
            var semanticsBlock = composer.rememberedValue()
            val empty = Slots.EMPTY
            // The description lambda is rebuilt only when the label text changes or nothing is
            // remembered yet, so the semantics modifier gets the same object across
            // recompositions.
            if (labelChanged || semanticsBlock === empty) {
                semanticsBlock = ContentDescriptionSetter(label, 17)
                composer.updateRememberedValue(semanticsBlock)
            }
            val describe = semanticsBlock as Function1<Any?, Any?>
            composer.endGroup(false)
            val described = Semantics.semantics(modifier, false, describe)
            composer.startReplaceableGroup(-1291135907)
            val remembered = composer.rememberedValue()
            // Remembered once, so every recomposition of this toggle reuses the same interaction
            // source.
            val interactionSource =
                (if (remembered === empty) StringFormatter.newInteractionSource(composer) else remembered) as InteractionSource
            composer.endGroup(false)
            composer.startReplaceableGroup(-1291134585)
            // 32 in the onToggle slot means the caller or the composer reported a new onToggle,
            // and only then is the click wrapper rebuilt.
            val toggleChanged = if ((dirty and 0x70) == 32) 1 else 0
            var clickBlock = composer.rememberedValue()
            if (toggleChanged != 0 || clickBlock === empty) {
                clickBlock = ClickDelegateLambda(onToggle, 21)
                composer.updateRememberedValue(clickBlock)
            }
            val onClick = clickBlock as Function0<Any?>
            composer.endGroup(false)
            val clickable = androidx.compose.foundation.a_2.d(described, interactionSource, null, false, null, onClick, 28)
            val fontWeight = ShapeKey.EMPHASIS
            ReviewTextComposable.text(
                label, clickable, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Typography.BODY_SMALL, composer, 196608, 0, 65500
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block captures the same arguments and the incoming changed mask, for use
            // when only this scope recomposes.
            scope.block = ExpandToggleRestart(expanded, onToggle, changed, 3)
        }
    }

    /**
     * Reads an object's header int and size and checks that the header's low 16 bits equal 0x4f45.
     * It returns the offset where the object ends, which is later passed to ensureAtEnd once the
     * fields are read. Example: with body start 8, size 40 and dataSize 100 it returns 48, while a
     * size of 200 gives 208, which exceeds 100 and throws.
     */
    @JvmStatic
    fun validateObjectHeader(parcel: Parcel): Int {
        val header = parcel.readInt()
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        // The size is read before the marker is checked, so in the escaped case the extra int has
        // already been consumed when this throws.
        if ((header and 0xffff) != 0x4f45) {
            throw SafeParcelReader.ParseException(
                "Expected object header. Got 0x".plus(Integer.toHexString(header)), parcel
            )
        }
        val end = size + dataPosition
        // end < dataPosition catches an escaped size that is negative or large enough to wrap the
        // int sum; end > dataSize catches an object longer than the parcel.
        if (end < dataPosition || end > parcel.dataSize()) {
            throw SafeParcelReader.ParseException(
                Events.describeRange("Size read is invalid start=", dataPosition, " end=", end), parcel
            )
        }
        return end
    }

    /**
     * Draws a spacer whose modifier is built from width. It skips when the width slot reports
     * unchanged: 2 masked by 0xb stays 2, while a changed width gives 4, which masks to 0 and
     * redraws.
     */
    @JvmStatic
    fun HorizontalSpacer(width: Float, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(-1149616801)
        val dirty = if ((changed and 0xe) == 0) (if (composer.changedFloat(width)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(ModifierCompanion.INSTANCE, width))
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = CaptureLambda(changed, width, 1)
        }
    }

    /**
     * Throws ParseException unless size equals expected, with a message built from both sizes and
     * the actual size in hex. readBooleanNullable uses it because it has already read the size;
     * checkFieldSize makes the same check after reading the size from the header.
     */
    @JvmStatic
    fun checkExpectedSize(parcel: Parcel, size: Int, expected: Int) {
        if (size != expected) {
            val hexString = Integer.toHexString(size)
            val message = ComposeShortcuts.finishMessage(
                StringFormatter.sizeMessageBuilder("Expected size ", expected, " got ", " (0x", size), hexString, ")"
            )
            throw SafeParcelReader.ParseException(message, parcel)
        }
    }

    /**
     * Draws a painter icon that is clickable with a ripple and carries contentDescription in its
     * semantics. defaults marks omitted arguments: bit 1 modifier, 2 onClick, 4 iconRes, 8 tint,
     * 0x10 contentDescription. Only modifier and tint get replacement values, the companion
     * Modifier and Colors.UNSPECIFIED. For the other bits the slot is only marked, so the composer
     * is not asked about it. Example: ReviewItem passes defaults 1 with a null modifier, which
     * becomes the companion.
     */
    @JvmStatic
    fun ReviewIconButton(
        modifier: Modifier?,
        onClick: Function0<Any?>,
        iconRes: Int,
        tint: Long,
        contentDescription: String,
        composer: SlotComposer,
        changed: Int,
        defaults: Int
    ) {
        var tintColor = tint
        composer.startRestartGroup(1974114978)
        val modifierDefault = defaults and 1
        var dirty: Int
        var actualModifier: Modifier?
        if (modifierDefault != 0) {
            dirty = changed or 6
            actualModifier = modifier
        } else if ((changed and 0xe) == 0) {
            actualModifier = modifier
            dirty = (if (composer.changed(modifier)) 4 else 2) or changed
        } else {
            actualModifier = modifier
            dirty = changed
        }
        if ((defaults and 2) != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInstance(onClick)) 32 else 16)
        }
        if ((defaults and 4) != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changedInt(iconRes)) 256 else 128)
        }
        val tintDefault = defaults and 8
        if (tintDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changedLong(tintColor)) 2048 else 1024)
        }
        if ((defaults and 0x10) != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.changed(contentDescription)) 16384 else 8192)
        }
        // 9362 is 0x2492, which is 2 in each of the five slots, so the body is skipped only when
        // every argument is reported unchanged and the composer is skipping.
        if ((0xb6db and dirty) == 9362 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Defaults are applied only when the body runs; a skipped pass keeps what was drawn
            // before.
            if (modifierDefault != 0) {
                actualModifier = ModifierCompanion.INSTANCE
            }
            if (tintDefault != 0) {
                tintColor = Colors.UNSPECIFIED
            }
            composer.startReplaceableGroup(-382132988)
            val remembered = composer.rememberedValue()
            val empty = Slots.EMPTY
            val interactionSource =
                (if (remembered === empty) StringFormatter.newInteractionSource(composer) else remembered) as InteractionSource
            composer.endGroup(false)
            val clickable = androidx.compose.foundation.a_2.d(
                actualModifier,
                interactionSource,
                ReviewBorderStyle.rememberRipple(false, Dimens.dimensionResource(2131165530, composer), 0L, composer, 6, 4),
                false,
                Role(0),
                onClick,
                12
            )
            composer.startReplaceableGroup(-382120582)
            // 16384 in the description slot means a new description, so the semantics lambda is
            // rebuilt; otherwise the remembered one is reused.
            val descriptionChanged = if ((dirty and 0xe000) == 16384) 1 else 0
            var semanticsBlock = composer.rememberedValue()
            if (descriptionChanged != 0 || semanticsBlock === empty) {
                semanticsBlock = ContentDescriptionSetter(contentDescription, 16)
                composer.updateRememberedValue(semanticsBlock)
            }
            val describe = semanticsBlock as Function1<Any?, Any?>
            composer.endGroup(false)
            val described = Semantics.semantics(clickable, false, describe)
            // The tint's slot bits (0x1c00) pass straight through, because tint is also the fourth
            // argument of the icon call.
            IconComposable.icon(
                Resources.painterResource(iconRes, composer), null, described, tintColor, composer,
                (dirty and 0x1c00) or 0x38, 0
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // The restart block stores the resolved modifier and tint with the incoming defaults,
            // so a restart resolves them the same way again.
            scope.block = IconButtonRestart(actualModifier, onClick, iconRes, tintColor, contentDescription, changed, defaults)
        }
    }

    /**
     * Reads the size from header, following the escaped form, and requires it to equal expected.
     * The fixed-size readers call it so that a field of the wrong size fails before its bytes are
     * read as the wrong type.
     */
    @JvmStatic
    fun checkFieldSize(parcel: Parcel, header: Int, expected: Int) {
        val size = readHeaderSize(parcel, header)
        if (size != expected) {
            val hexString = Integer.toHexString(size)
            val message = ComposeShortcuts.finishMessage(
                StringFormatter.sizeMessageBuilder("Expected size ", expected, " got ", " (0x", size), hexString, ")"
            )
            throw SafeParcelReader.ParseException(message, parcel)
        }
    }

    /**
     * Observes the view model's controlsState and draws ControlsContent with it. There is no skip
     * check, so every call runs the observation again; the restart block keeps the view model and
     * changed.
     */
    @JvmStatic
    fun PlayerControls(playerControlsViewModel: PlayerControlsViewModel, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(489088205)
        val content = ControlsContent(playerControlsViewModel, 1)
        ViewUtils.observe(playerControlsViewModel.controlsState, null, content, composer, 8, 2)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = PlayerComposableLambda(playerControlsViewModel, changed, 0)
        }
    }

    /**
     * Lays out the rating screen as a scrollable column. An inner column holds the header, the
     * cover loaded from coverUrl, the rating selectors and a prompt. Its width fraction is 0.6
     * when ScreenInfo.isTablet holds for the current Configuration and 1 otherwise. A weight-1
     * spacer follows, then the action button between dividers and an onDone button with the same
     * width fraction. It skips only when all seven argument slots read unchanged: 599186 is
     * 0x92492, which is 2 in every slot.
     */
    @JvmStatic
    fun BrareToContent(
        coverUrl: String,
        showNarration: Boolean,
        ratingState: ComposeState,
        onActionClick: Function0<Any?>,
        onDone: Function0<Any?>,
        onRatingChange: Function2<Any?, Any?, Any?>,
        onNarrationRatingChange: Function2<Any?, Any?, Any?>,
        composer: SlotComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-447787928)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(coverUrl)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedBoolean(showNarration)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(ratingState)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changedInstance(onActionClick)) 2048 else 1024)
        }
        if ((changed and 0xe000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onDone)) 16384 else 8192)
        }
        if ((changed and 0x70000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onRatingChange)) 131072 else 65536)
        }
        val dirtyAll = if ((0x380000 and changed) == 0) {
            dirty or (if (composer.changedInstance(onNarrationRatingChange)) 1048576 else 524288)
        } else {
            dirty
        }
        if ((dirtyAll and 0x2db6db) == 599186 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ModifierCompanion.INSTANCE
            val scrollModifier = ScreenModifiers.scrollable(
                androidx.compose.foundation.layout.d_2.c, ScreenModifiers.rememberScroll(composer)
            )
            val centerHorizontally = Alignments.CENTER_HORIZONTALLY
            composer.startReplaceableGroup(-483455358)
            val top = Arrangements.TOP
            val columnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentLocals()
            val factory = NodeSetters.CONSTRUCTOR
            val materializer = ComposeLayoutHelper.modifierMaterializer(scrollModifier)
            val validApplier = composer.applier is Applier
            // Each layout node here needs an Applier-backed composer; otherwise invalidApplier is
            // called and, if it returns, a NullPointerException follows.
            if (!validApplier) {
                ComposeRuntime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // While inserting, a new node comes from the factory; on recomposition the existing
            // node is reused, and its measure policy, locals and key hash are set below.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
            ComposeRuntime.set(setMeasurePolicy, composer, columnPolicy)
            val setLocals = NodeSetters.SET_LOCALS
            ComposeRuntime.set(setLocals, composer, locals)
            val setKeyHash = NodeSetters.SET_KEY_HASH
            // The key hash is written on insertion or when it differs from the remembered one, so
            // an unchanged node is not updated on every pass.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                StringFormatter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            StringFormatter.applyMaterializer(0, materializer, ComposeLayoutNode(composer), composer, 2058660585)
            composer.startReplaceableGroup(-897736735)
            val localConfiguration = LocalContextKey.CONFIGURATION
            // Read from the current Configuration through the composer, so a configuration change
            // recomputes the fraction on recomposition.
            val widthFraction = if (ScreenInfo.isTablet(composer.consume(localConfiguration) as Configuration)) 0.6f else 1.0f
            composer.endGroup(false)
            val contentModifier = androidx.compose.foundation.layout.d_2.d(modifier, widthFraction)
            composer.startReplaceableGroup(-483455358)
            val innerPolicy = ColumnMeasurePolicy.columnMeasurePolicy(top, centerHorizontally, composer)
            composer.startReplaceableGroup(-1323940314)
            val innerKeyHash = composer.compoundKeyHash
            val innerLocals = composer.currentLocals()
            val innerMaterializer = ComposeLayoutHelper.modifierMaterializer(contentModifier)
            if (!validApplier) {
                ComposeRuntime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.set(setMeasurePolicy, composer, innerPolicy)
            ComposeRuntime.set(setLocals, composer, innerLocals)
            if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                StringFormatter.updateKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash)
            }
            StringFormatter.applyMaterializer(0, innerMaterializer, ComposeLayoutNode(composer), composer, 2058660585)
            Headers.screenHeader(null, Typography.HEADLINE, 2131952254, ReviewIconProvider(), composer, 0, 1)
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 36f))
            AsyncImages.image(
                CoverImages.request(coverUrl, CoverImages.DEFAULT, 0, composer, 12).build(), null, null, null, composer, 56, 1020
            )
            val gap = 20f
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, gap))
            // shiftedDown and shiftedUp move slot bits from this function's argument order to the
            // callees'. ratingSelectors takes showNarration, onRatingChange,
            // onNarrationRatingChange and ratingState as its first four arguments. showNarration
            // moves 0x70 >> 3 to 0xe, onRatingChange 0x70000 >> 12 to 0x70,
            // onNarrationRatingChange 0x380000 >> 12 to 0x380, and ratingState 0x380 << 3 to
            // 0x1c00.
            val shiftedDown = dirtyAll shr 12
            val shiftedUp = dirtyAll shl 3
            RatingSelectors.ratingSelectors(
                showNarration, onRatingChange, onNarrationRatingChange, ratingState, 2131952292, 2131952293, composer,
                ((dirtyAll shr 3) and 0xe) or (shiftedDown and 0x70) or (shiftedDown and 0x380) or (shiftedUp and 0x1c00),
                0
            )
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, gap))
            val prompt = StringResources.string(2131952148, composer)
            val bodySmall = Typography.BODY_SMALL
            ReviewTextComposable.text(
                prompt, null, 0L, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, bodySmall,
                composer, 0, 0, 65022
            )
            ComposeShortcuts.spacerAndEndNode(modifier, gap, composer, false, true)
            composer.endGroup(false)
            composer.endGroup(false)
            if (!(1.0f > 0.0)) {
                val message = Messages.withFloat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            SpacerComposable.spacer(composer, LayoutWeightElement(Resources.coerceAtMost(1.0f, Float.MAX_VALUE), true))
            ScreenModifiers.divider(0.0f, 0, 7, 0L, composer, null)
            val actionModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.d(modifier, 1.0f), 0.0f, 15f, 1
            )
            // onActionClick's bits move 0x1c00 << 3 to 0xe000, its fifth argument position in
            // iconTextButton.
            Dimens.iconTextButton(
                actionModifier, 2131952279, 2131231429, Typography.BUTTON, onActionClick, 0L, false, composer,
                (shiftedUp and 0xe000) or 6, 96
            )
            ScreenModifiers.divider(0.0f, 0, 7, 0L, composer, null)
            val bottomGap = 40f
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, bottomGap))
            // A fixed test tag lets tests find this button by that string.
            val tagged = ModifierExtensions.testTag(modifier, "finish-book-done-button")
            composer.startReplaceableGroup(-897736735)
            val buttonFraction = if (ScreenInfo.isTablet(composer.consume(localConfiguration) as Configuration)) 0.6f else 1.0f
            composer.endGroup(false)
            val buttonModifier = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.d_2.d(tagged, buttonFraction), gap, 0.0f, 2
            )
            // onDone's bits move 0xe000 << 3 to 0x70000, its sixth argument position in
            // primaryButton.
            Buttons.primaryButton(
                2131952192, ButtonKinds.PRIMARY, buttonModifier, false, null, onDone, composer, shiftedUp and 0x70000, 24
            )
            ComposeShortcuts.spacerAndEndNode(modifier, bottomGap, composer, false, true)
            composer.endGroup(false)
            composer.endGroup(false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = BrareToRestart(
                coverUrl, showNarration, ratingState, onActionClick, onDone, onRatingChange, onNarrationRatingChange, changed
            )
        }
    }

    /**
     * Builds the two rating handlers and forwards everything to BrareToContent with its changed
     * bits remapped.
     */
    @JvmStatic
    fun BrareToScreen(
        bookId: Int,
        coverUrl: String,
        tracker: BookListCallbacks,
        onDone: Function0<Any?>,
        showNarration: Boolean,
        viewModel: UserBookViewModel,
        onActionClick: Function0<Any?>,
        onBookRated: Function1<Any?, Any?>?,
        onNarrationRated: Function1<Any?, Any?>?,
        composer: SlotComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-1577934412)
        ScreenInfo.onScreenView(ScreenViewEffect(tracker, 14), composer, 0)
        // collectAsState turns the view model's ratingState into composition state, so a new
        // rating value recomposes this function and the content it draws.
        val ratingState = ComposeRuntime.collectAsState(viewModel.ratingState, composer)
        // Both handlers are new objects on every composition. Their slots are left at 0, so
        // BrareToContent asks the composer about them.
        val onRatingChange = RatingChangedHandler(bookId, viewModel, tracker, onBookRated)
        val onNarrationRatingChange = RatingChangedHandler(bookId, tracker, viewModel, onNarrationRated)
        // Slots move to BrareToContent's order. coverUrl goes 0x70 >> 3 to 0xe. showNarration
        // goes 0xe000 >> 9 to 0x70. onActionClick goes 0x380000 >> 9 to 0x1c00. onDone goes 0x1c00
        // << 3 to 0xe000.
        val shifted = changed shr 9
        // ratingState's slot (0x380) is also left 0, so BrareToContent checks it with
        // composer.changed.
        BrareToContent(
            coverUrl, showNarration, ratingState, onActionClick, onDone, onRatingChange, onNarrationRatingChange, composer,
            ((changed shr 3) and 0xe) or (shifted and 0x70) or (shifted and 0x1c00) or (0xe000 and (changed shl 3))
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = RatingScreenRestart(
                bookId, coverUrl, tracker, onDone, showNarration, viewModel, onActionClick, onBookRated, onNarrationRated, changed
            )
        }
    }

    /**
     * Draws one row: the label and, when rating is non-null, a star icon and the number. The star
     * is sized from the painter's intrinsic height converted to dp with the current density, so it
     * keeps the drawable's own size on any screen. The row skips when all three slots read
     * unchanged: 146 is 0x92, which is 2 in each slot.
     */
    @JvmStatic
    fun RatingRow(rating: Int?, label: String, contentDescription: String, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(-715579754)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(rating)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(label)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changed(contentDescription)) 256 else 128)
        }
        if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val density = composer.consume(CompositionLocals.DENSITY) as ScreenDensity
            val starPainter = Resources.painterResource(2131231436, composer)
            val starSize = density.toDp(Sizes.height(starPainter.intrinsicSize()))
            val modifier = ModifierCompanion.INSTANCE
            composer.startReplaceableGroup(-1853893537)
            val descriptionChanged = if ((dirty and 0x380) == 256) 1 else 0
            var semanticsBlock = composer.rememberedValue()
            if (descriptionChanged != 0 || semanticsBlock === Slots.EMPTY) {
                semanticsBlock = ContentDescriptionSetter(contentDescription, 18)
                composer.updateRememberedValue(semanticsBlock)
            }
            val describe = semanticsBlock as Function1<Any?, Any?>
            composer.endGroup(false)
            // The row carries contentDescription, while the label and the number clear their own
            // semantics, so accessibility reads the row's description instead of the separate
            // texts.
            val rowModifier = Semantics.semantics(modifier, true, describe)
            val centerVertically = Alignments.CENTER_VERTICALLY
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowLayoutHelper.rowMeasurePolicy(Arrangements.START, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentLocals()
            val factory = NodeSetters.CONSTRUCTOR
            val materializer = ComposeLayoutHelper.modifierMaterializer(rowModifier)
            if (composer.applier !is Applier) {
                ComposeRuntime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.set(NodeSetters.SET_MEASURE_POLICY, composer, rowPolicy)
            ComposeRuntime.set(NodeSetters.SET_LOCALS, composer, locals)
            val setKeyHash = NodeSetters.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                StringFormatter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            materializer.invoke(ComposeLayoutNode(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val labelModifier = Semantics.clearAndSetSemantics(modifier, ClearedSemantics(28))
            val bodySmall = Typography.BODY_SMALL
            // The label's bits move from slot 0x70 to 0xe, because the label is the text call's
            // first argument.
            ReviewTextComposable.text(
                label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall,
                composer, (dirty shr 3) and 0xe, 0, 65532
            )
            composer.startReplaceableGroup(117110341)
            // A null rating leaves only the label, which is the case ReviewRatings reaches when a
            // section has swift review items but no rating.
            if (rating != null) {
                val spacing = 4f
                SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
                val iconLayout = IconSizeLayout(1, starSize)
                IconComposable.icon(
                    starPainter, null, LayoutModifiers.layout(modifier, LayoutSources.DEFAULT, iconLayout), 0L, composer, 56, 8
                )
                SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
                val valueModifier = Semantics.clearAndSetSemantics(modifier, ClearedSemantics(29))
                val value = rating.toString()
                val fontWeight = ShapeKey.EMPHASIS
                ReviewTextComposable.text(
                    value, valueModifier, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodySmall, composer, 196608, 0, 65500
                )
            }
            StringFormatter.endNodes(composer, false, false, true, false)
            composer.endGroup(false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = RatingRowRestart(changed, 21, rating, label, contentDescription)
        }
    }

    /**
     * Shows up to two sections, book then narration. A section gets a RatingRow when it has a
     * rating or any swift review items, and a SwiftReviews line when its items are non-empty. A 12
     * spacer separates the sections only when both show. translate, onExpand and expanded sit at
     * the same slots here and in SwiftReviews, so their bits pass through unchanged.
     */
    @JvmStatic
    fun ReviewRatings(
        review: Review,
        translate: Function1<Any?, Any?>,
        onExpand: Function0<Any?>,
        expanded: Boolean,
        composer: SlotComposer,
        changed: Int
    ) {
        composer.startRestartGroup(26184009)
        val bookRating = review.bookRating
        val narrationRating = review.narrationRating
        // When both ratings are null the function returns before drawing anything, even if swift
        // review items exist; it still closes the restart group and registers its block first,
        // keeping the composer's groups balanced.
        if (bookRating == null && narrationRating == null) {
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = RatingsRestart(review, translate, onExpand, expanded, changed, 0)
            }
            return
        }
        composer.startReplaceableGroup(-483455358)
        val modifier = ModifierCompanion.INSTANCE
        val columnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer)
        composer.startReplaceableGroup(-1323940314)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentLocals()
        val factory = NodeSetters.CONSTRUCTOR
        val materializer = ComposeLayoutHelper.modifierMaterializer(modifier)
        if (composer.applier !is Applier) {
            ComposeRuntime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(NodeSetters.SET_MEASURE_POLICY, composer, columnPolicy)
        ComposeRuntime.set(NodeSetters.SET_LOCALS, composer, locals)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            StringFormatter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
        }
        StringFormatter.applyMaterializer(0, materializer, ComposeLayoutNode(composer), composer, 2058660585)
        val bookSwiftReviewItems: List<SwiftReviewItem>? = review.bookSwiftReviewItems
        val showBookRating: Int
        if (bookRating == null && (bookSwiftReviewItems == null || bookSwiftReviewItems.isEmpty())) {
            showBookRating = 0
        } else {
            showBookRating = 1
        }
        composer.startReplaceableGroup(-1849417514)
        if (showBookRating != 0) {
            val label = StringResources.string(2131951784, composer)
            composer.startReplaceableGroup(-227067403)
            val description: String
            // With a rating the description is a formatted string that takes the rating. Without
            // one, the fallback string uses the same resource as the label, so the description
            // repeats the section title.
            if (bookRating != null) {
                composer.startReplaceableGroup(-294894686)
                description = StringResources.formatted(2131951699, arrayOf<Any?>(bookRating), composer)
                composer.endGroup(false)
            } else {
                description = ComposeShortcuts.groupedString(composer, -294791363, 2131951784, composer, false)
            }
            composer.endGroup(false)
            RatingRow(bookRating, label, description, composer, 0)
        }
        composer.endGroup(false)
        composer.startReplaceableGroup(-1849409393)
        if (bookSwiftReviewItems != null && !bookSwiftReviewItems.isEmpty()) {
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 2f))
            SwiftReviews(
                bookSwiftReviewItems, translate, onExpand, expanded, composer,
                (changed and 0x70) or 8 or (changed and 0x380) or (changed and 0x1c00)
            )
        }
        composer.endGroup(false)
        val narrationSwiftReviewItems: List<SwiftReviewItem>? = review.narrationSwiftReviewItems
        val showNarrationRating: Int
        if (narrationRating == null && (narrationSwiftReviewItems == null || narrationSwiftReviewItems.isEmpty())) {
            showNarrationRating = 0
        } else {
            showNarrationRating = 1
        }
        composer.startReplaceableGroup(-1849396812)
        if (showBookRating != 0 && showNarrationRating != 0) {
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 12f))
        }
        composer.endGroup(false)
        composer.startReplaceableGroup(-1849392638)
        if (showNarrationRating != 0) {
            val label = StringResources.string(2131952239, composer)
            composer.startReplaceableGroup(-1294880942)
            val description: String
            if (narrationRating != null) {
                composer.startReplaceableGroup(1058917516)
                description = StringResources.formatted(2131951702, arrayOf<Any?>(narrationRating), composer)
                composer.endGroup(false)
            } else {
                description = ComposeShortcuts.groupedString(composer, 1059029240, 2131952239, composer, false)
            }
            composer.endGroup(false)
            RatingRow(narrationRating, label, description, composer, 0)
        }
        composer.endGroup(false)
        composer.startReplaceableGroup(-1849384135)
        if (narrationSwiftReviewItems != null && !narrationSwiftReviewItems.isEmpty()) {
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(modifier, 2f))
            SwiftReviews(
                narrationSwiftReviewItems, translate, onExpand, expanded, composer,
                (changed and 0x70) or 8 or (changed and 0x380) or (changed and 0x1c00)
            )
        }
        StringFormatter.endNodes(composer, false, false, true, false)
        composer.endGroup(false)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = RatingsRestart(review, translate, onExpand, expanded, changed, 1)
        }
    }

    /**
     * Draws one review card as a row: a weighted content column with the author, an optional tag
     * chip, title, collapsible review text, ratings and expand toggle, beside a column of actions
     * for delete or report and likes. Clicking the card runs ReviewClickAction with tracking from
     * state. Two remembered states drive collapsing: hasOverflow, set by the text layout callback
     * and also handed to ExpandAction, and the expanded state passed to the toggle's callback.
     */
    @JvmStatic
    fun ReviewItem(
        modifier: Modifier?,
        backgroundColor: Long,
        review: Review,
        state: ReviewItemState,
        clickListener: ReviewClickListener,
        translate: Function1<Any?, Any?>,
        composer: SlotComposer,
        changed: Int,
        defaults: Int
    ) {
        var background = backgroundColor
        composer.startRestartGroup(-304099755)
        val companion = ModifierCompanion.INSTANCE
        val itemModifier: Modifier?
        if ((defaults and 1) != 0) {
            itemModifier = companion
        } else {
            itemModifier = modifier
        }
        val dirty: Int
        // Bit 2 of defaults swaps in the theme surface color and clears the background's slot bits
        // in dirty, because the value used is no longer the one the caller passed.
        if ((defaults and 2) != 0) {
            background = AppTheme.colors(composer).surface
            dirty = changed and 0x70.inv()
        } else {
            dirty = changed
        }
        val title = review.title
        val reviewerName = review.reviewerName
        val reviewText = review.reviewText
        val tagSwiftReviewItem = review.tagSwiftReviewItem
        // Always null; it becomes the like-count label when the count is not above zero, and
        // filterNotNull then drops it.
        val emptyLabel: String? = null
        val translationKey = tagSwiftReviewItem?.translationKey
        val tagText: String?
        if (translationKey != null) {
            // The tag is translated here for the card's description and again below for display,
            // both times from the same translationKey.
            tagText = translate.invoke(translationKey) as String
        } else {
            tagText = null
        }
        composer.startReplaceableGroup(1335880562)
        val authorLabel = StringResources.formatted(2131951700, arrayOf<Any?>(reviewerName), composer)
        val reviewTitle = review.title
        composer.startReplaceableGroup(304845976)
        // Whitespace-only titles are left out of the description. The visible title below is drawn
        // whenever it is non-empty, so a whitespace title is drawn but not read.
        val nonBlankTitle = if (reviewTitle != null && TextChecks.isBlank(reviewTitle)) null else reviewTitle
        composer.endGroup(false)
        // Joins the author label, tag text, non-blank title and review text with a comma and a
        // space, skipping nulls. Example: a null tag and the title "Lovely" give "<author label>,
        // Lovely, <review text>".
        val accessibilityText = IterableExtensions.joinToString(
            ArrayExtensions.filterNotNull(arrayOf<String?>(authorLabel, tagText, nonBlankTitle, review.reviewText)),
            ", ", null, null, null, 62
        )
        composer.endGroup(false)
        val intrinsicModifier = androidx.compose.foundation.layout.a_2.f(
            androidx.compose.foundation.layout.d_2.d(itemModifier, 1.0f), 1
        )
        val rectangle = Shapes.RECTANGLE
        val backgroundModifier = androidx.compose.foundation.a_2.b(intrinsicModifier, background, rectangle)
        val onItemClick = ReviewClickAction(28, clickListener, review)
        // Tracking uses state.trackingTag, and the click action is built from clickListener and
        // review.
        val clickModifier = ClickModifiers.clickableWithTracking(backgroundModifier, state.trackingTag, onItemClick)
        val horizontal = 16f
        val vertical = 20f
        val paddedModifier = androidx.compose.foundation.layout.a_2.k(clickModifier, horizontal, vertical)
        composer.startReplaceableGroup(693286680)
        val rowPolicy = RowLayoutHelper.rowMeasurePolicy(Arrangements.START, Alignments.TOP, composer)
        composer.startReplaceableGroup(-1323940314)
        val rowKeyHash = composer.compoundKeyHash
        val rowLocals = composer.currentLocals()
        val factory = NodeSetters.CONSTRUCTOR
        val rowMaterializer = ComposeLayoutHelper.modifierMaterializer(paddedModifier)
        val validApplier = composer.applier is Applier
        if (!validApplier) {
            ComposeRuntime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
        ComposeRuntime.set(setMeasurePolicy, composer, rowPolicy)
        val setLocals = NodeSetters.SET_LOCALS
        ComposeRuntime.set(setLocals, composer, rowLocals)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            StringFormatter.updateKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        StringFormatter.applyMaterializer(0, rowMaterializer, ComposeLayoutNode(composer), composer, 2058660585)
        if (!(1.0f > 0.0)) {
            val message = Messages.withFloat("invalid weight ", 1.0f, "; must be greater than zero")
            throw IllegalArgumentException(message.toString())
        }
        val weightedModifier = Semantics.semantics(
            LayoutWeightElement(Resources.coerceAtMost(1.0f, Float.MAX_VALUE), true), false, ReviewSemantics(1)
        )
        composer.startReplaceableGroup(-483455358)
        val top = Arrangements.TOP
        val start = Alignments.START
        val contentPolicy = ColumnMeasurePolicy.columnMeasurePolicy(top, start, composer)
        composer.startReplaceableGroup(-1323940314)
        val contentKeyHash = composer.compoundKeyHash
        val contentLocals = composer.currentLocals()
        val contentMaterializer = ComposeLayoutHelper.modifierMaterializer(weightedModifier)
        if (!validApplier) {
            ComposeRuntime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(setMeasurePolicy, composer, contentPolicy)
        ComposeRuntime.set(setLocals, composer, contentLocals)
        if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
            StringFormatter.updateKeyHash(contentKeyHash, composer, contentKeyHash, setKeyHash)
        }
        StringFormatter.applyMaterializer(0, contentMaterializer, ComposeLayoutNode(composer), composer, 2058660585)
        val columnScope = ColumnScopeImpl.INSTANCE
        composer.startReplaceableGroup(1155793853)
        var overflowRemembered = composer.rememberedValue()
        val empty = Slots.EMPTY
        val policy = ComposeEmptyState.STRUCTURAL
        // hasOverflow starts false on first composition and keeps the same object afterwards; the
        // layout callback and ExpandAction below both capture that object.
        if (overflowRemembered === empty) {
            overflowRemembered = ComposeRuntime.mutableStateOf(false, policy)
            composer.updateRememberedValue(overflowRemembered)
        }
        // Set by the text layout callback when the review text doesn't fit its collapsed lines.
        val hasOverflow = overflowRemembered as MutableStateHolder
        // Expanded starts as !collapsible and is remembered once: a non-collapsible review starts
        // expanded, and a later change of state.collapsible does not reset it.
        var expandedRemembered = StringFormatter.switchGroup(1155795918, composer, false)
        val collapsible = state.collapsible
        if (expandedRemembered === empty) {
            expandedRemembered = ComposeRuntime.mutableStateOf(!collapsible, policy)
            composer.updateRememberedValue(expandedRemembered)
        }
        val expandedState: ComposeState = expandedRemembered as MutableStateHolder
        composer.endGroup(false)
        composer.startReplaceableGroup(1155800420)
        val accessibilityChanged = composer.changed(accessibilityText)
        var semanticsBlock = composer.rememberedValue()
        if (accessibilityChanged || semanticsBlock === empty) {
            semanticsBlock = ContentDescriptionSetter(accessibilityText, 19)
            composer.updateRememberedValue(semanticsBlock)
        }
        val describe = semanticsBlock as Function1<Any?, Any?>
        composer.endGroup(false)
        // clearAndSetSemantics replaces the semantics of everything in this column with the joined
        // accessibility text, so the author, tag, title and text are read as one description.
        val textColumnModifier = columnScope.weight(Semantics.clearAndSetSemantics(companion, describe), 1.0f, true)
        composer.startReplaceableGroup(-483455358)
        val textColumnPolicy = ColumnMeasurePolicy.columnMeasurePolicy(top, start, composer)
        composer.startReplaceableGroup(-1323940314)
        val textColumnKeyHash = composer.compoundKeyHash
        val textColumnLocals = composer.currentLocals()
        val textColumnMaterializer = ComposeLayoutHelper.modifierMaterializer(textColumnModifier)
        if (!validApplier) {
            ComposeRuntime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(setMeasurePolicy, composer, textColumnPolicy)
        ComposeRuntime.set(setLocals, composer, textColumnLocals)
        if (composer.inserting || composer.rememberedValue() != textColumnKeyHash) {
            StringFormatter.updateKeyHash(textColumnKeyHash, composer, textColumnKeyHash, setKeyHash)
        }
        StringFormatter.applyMaterializer(0, textColumnMaterializer, ComposeLayoutNode(composer), composer, 2058660585)
        ReviewAuthor(state.avatarRes, reviewerName, composer, 0)
        val sectionGap = 12f
        SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(companion, sectionGap))
        val tagItem = review.tagSwiftReviewItem
        composer.startReplaceableGroup(755241879)
        if (tagItem != null) {
            val tagLabel = translate.invoke(tagItem.translationKey) as String
            composer.startReplaceableGroup(755244713)
            // An empty translation hides both the chip and its spacer.
            if (tagLabel.length > 0) {
                val tagColor = Palette.TAG_TEXT
                val bodySmall = Typography.BODY_SMALL
                ReviewTextComposable.text(
                    tagLabel,
                    androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.b(companion, Palette.TAG_BACKGROUND, rectangle), 8f, 4f
                    ),
                    tagColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodySmall, composer, 432, 0,
                    65528
                )
                SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(companion, sectionGap))
            }
            composer.endGroup(false)
        }
        composer.endGroup(false)
        composer.startReplaceableGroup(755261529)
        if (title != null && title.length != 0) {
            val titleModifier = Semantics.clearAndSetSemantics(companion, ReviewSemantics(2))
            ReviewTextComposable.text(
                title, titleModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Typography.HEADLINE, composer, 0, 0, 65532
            )
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(companion, 8f))
        }
        composer.endGroup(false)
        composer.startReplaceableGroup(755272740)
        if (reviewText.length > 0) {
            val textModifier = Semantics.clearAndSetSemantics(companion, ReviewSemantics(3))
            val body = Typography.BODY
            // Collapsed text is cut at 3 lines and expanded text has no line limit; the overflow
            // argument also switches between two values with the state.
            val maxLines = if (expandedState.value as Boolean) Int.MAX_VALUE else 3
            val overflow = if (expandedState.value as Boolean) 3 else 2
            composer.startReplaceableGroup(755288644)
            var layoutCallback = composer.rememberedValue()
            // Remembered once without a key, because hasOverflow is the same object on every
            // recomposition.
            if (layoutCallback === empty) {
                layoutCallback = OverflowCallback(hasOverflow, 11)
                composer.updateRememberedValue(layoutCallback)
            }
            val onTextLayout = layoutCallback as Function1<Any?, Any?>
            composer.endGroup(false)
            ReviewTextComposable.text(
                reviewText, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0,
                onTextLayout, body, composer, 0, 196608, 22524
            )
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(companion, horizontal))
        }
        StringFormatter.endNodes(composer, false, false, true, false)
        // ExpandAction is built once around hasOverflow and becomes ReviewRatings' onExpand, so a
        // tap on a swift review line goes through it.
        var expandBlock = StringFormatter.switchGroup(1155870167, composer, false)
        if (expandBlock === empty) {
            expandBlock = ExpandAction(hasOverflow, 6)
            composer.updateRememberedValue(expandBlock)
        }
        val onOverflow = expandBlock as Function0<Any?>
        composer.endGroup(false)
        // translate's bits move from this card's sixth slot (0x70000) down 12 to 0x70 in
        // ReviewRatings. The fixed 0x188 fills the others, so SwiftReviews sees onExpand's slot as
        // 0x180 and keeps its first click block.
        ReviewRatings(review, translate, onOverflow, expandedState.value as Boolean, composer, ((dirty shr 12) and 0x70) or 0x188)
        composer.startReplaceableGroup(1155873938)
        // The toggle shows only for collapsible reviews whose text overflowed or that are already
        // expanded, so a collapsed review can open and an open one can collapse again.
        if (collapsible && (hasOverflow.value as Boolean || expandedState.value as Boolean)) {
            ExpandToggle(
                expandedState.value as Boolean, ReviewActionCallback(expandedState, clickListener, review, 16), composer, 0
            )
        }
        StringFormatter.endNodes(composer, false, false, true, false)
        composer.endGroup(false)
        val actionsModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.d_2.c(companion, 1.0f), 8f, 0.0f, 0.0f, 0.0f, 14
        )
        val centerHorizontally = Alignments.CENTER_HORIZONTALLY
        composer.startReplaceableGroup(-483455358)
        val actionsPolicy = ColumnMeasurePolicy.columnMeasurePolicy(top, centerHorizontally, composer)
        composer.startReplaceableGroup(-1323940314)
        val actionsKeyHash = composer.compoundKeyHash
        val actionsLocals = composer.currentLocals()
        val actionsMaterializer = ComposeLayoutHelper.modifierMaterializer(actionsModifier)
        if (!validApplier) {
            ComposeRuntime.invalidApplier()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeRuntime.set(setMeasurePolicy, composer, actionsPolicy)
        ComposeRuntime.set(setLocals, composer, actionsLocals)
        if (composer.inserting || composer.rememberedValue() != actionsKeyHash) {
            StringFormatter.updateKeyHash(actionsKeyHash, composer, actionsKeyHash, setKeyHash)
        }
        StringFormatter.applyMaterializer(0, actionsMaterializer, ComposeLayoutNode(composer), composer, 2058660585)
        // Delete takes precedence: report is checked only when showDelete is false.
        if (state.showDelete) {
            composer.startReplaceableGroup(1473066867)
            val deleteLabel = StringResources.string(2131951697, composer)
            val iconTint = AppTheme.colors(composer).onSurface
            ReviewIconButton(null, ReviewActionClick(clickListener, review, 0), 2131231379, iconTint, deleteLabel, composer, 0, 1)
            composer.endGroup(false)
        } else {
            composer.startReplaceableGroup(1473474579)
            if (state.showReport) {
                val reportLabel = StringResources.string(2131951682, composer)
                val iconTint = AppTheme.colors(composer).onSurface
                ReviewIconButton(null, ReviewActionClick(clickListener, review, 1), 2131231241, iconTint, reportLabel, composer, 0, 1)
            }
            composer.endGroup(false)
        }
        composer.startReplaceableGroup(1155925303)
        // With no likes object the actions column holds only the delete or report button.
        val likes = state.likes
        if (likes != null) {
            // A weight-1 spacer takes the free height in the actions column, separating the like
            // button and its count from the button above.
            SpacerComposable.spacer(
                composer, columnScope.weight(androidx.compose.foundation.layout.d_2.e(companion, horizontal), 1.0f, true)
            )
            val liked = likes.liked
            val likeIcon = if (liked) 2131231225 else 2131231224
            composer.startReplaceableGroup(1155935222)
            // A liked icon keeps its own colors through the UNSPECIFIED tint, while an unliked one
            // is tinted onSurface.
            val likeTint = if (liked) Colors.UNSPECIFIED else AppTheme.colors(composer).onSurface
            composer.endGroup(false)
            composer.startReplaceableGroup(-1256725189)
            composer.startReplaceableGroup(-1368963469)
            composer.startReplaceableGroup(-1368962452)
            val likeCount = likes.count
            // Example: 3 likes give the plural string for 3, and the description becomes "<count
            // label>, <liked or not-liked label>"; 0 likes leave only the second label.
            val countLabel = if (likeCount > 0) {
                StringResources.plural(2131820545, likeCount, arrayOf<Any?>(likeCount), composer)
            } else {
                emptyLabel
            }
            composer.endGroup(false)
            composer.endGroup(false)
            val likeDescription = IterableExtensions.joinToString(
                ArrayExtensions.filterNotNull(
                    arrayOf<String?>(
                        countLabel,
                        if (liked) {
                            ComposeShortcuts.groupedString(composer, -1368951731, 2131951705, composer, false)
                        } else {
                            ComposeShortcuts.groupedString(composer, -1368949210, 2131951701, composer, false)
                        }
                    )
                ),
                ", ", null, null, null, 62
            )
            composer.endGroup(false)
            ReviewIconButton(
                null, ReviewActionCallback(clickListener, likes, review, 17), likeIcon, likeTint, likeDescription, composer, 0, 1
            )
            // The number is drawn for any nonzero count, while the plural label above needs a
            // count above zero.
            if (likeCount != 0) {
                val countModifier = Semantics.clearAndSetSemantics(
                    androidx.compose.foundation.layout.d_2.s(companion, vertical, 0.0f, 2), ReviewSemantics(0)
                )
                val countText = likeCount.toString()
                ReviewTextComposable.text(
                    countText, countModifier, 0L, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                    Typography.BODY_SMALL, composer, 0, 0, 65020
                )
            }
        }
        StringFormatter.endNodes(composer, false, false, true, false)
        StringFormatter.endNodes(composer, false, false, true, false)
        composer.endGroup(false)
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = ReviewItemRestart(itemModifier, background, review, state, clickListener, translate, changed, defaults)
        }
    }

    /**
     * Draws the avatar from avatarRes, or from a fixed drawable when it is null, followed by the
     * reviewer name. The name clears its own semantics, so ReviewItem's joined description covers
     * it. It skips under the same rule as ExpandToggle: both slots unchanged gives 18 under the
     * mask 0x5b.
     */
    @JvmStatic
    fun ReviewAuthor(avatarRes: Int?, author: String, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(1070691861)
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(avatarRes)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        val dirtyAll = if ((changed and 0x70) == 0) dirty or (if (composer.changed(author)) 32 else 16) else dirty
        if ((dirtyAll and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val iconRes = avatarRes ?: 2131231478
            val centerVertically = Alignments.CENTER_VERTICALLY
            composer.startReplaceableGroup(693286680)
            val modifier = ModifierCompanion.INSTANCE
            val rowPolicy = RowLayoutHelper.rowMeasurePolicy(Arrangements.START, centerVertically, composer)
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentLocals()
            val factory = NodeSetters.CONSTRUCTOR
            val materializer = ComposeLayoutHelper.modifierMaterializer(modifier)
            if (composer.applier !is Applier) {
                ComposeRuntime.invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.set(NodeSetters.SET_MEASURE_POLICY, composer, rowPolicy)
            ComposeRuntime.set(NodeSetters.SET_LOCALS, composer, locals)
            val setKeyHash = NodeSetters.SET_KEY_HASH
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                StringFormatter.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            StringFormatter.applyMaterializer(0, materializer, ComposeLayoutNode(composer), composer, 2058660585)
            val avatarModifier = androidx.compose.foundation.layout.d_2.m(modifier, 20f)
            IconComposable.icon(
                Resources.painterResource(iconRes, composer), null, avatarModifier, Colors.UNSPECIFIED, composer, 3512, 0
            )
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.q(modifier, 8f))
            val nameModifier = Semantics.clearAndSetSemantics(modifier, ClearedSemantics(27))
            ReviewTextComposable.text(
                author, nameModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, Typography.LABEL,
                composer, (dirtyAll shr 3) and 0xe, 0, 65532
            )
            StringFormatter.endNodes(composer, false, true, false, false)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = AuthorRowRestart(avatarRes, author, changed, 29)
        }
    }

    /**
     * Translates each item's key, joins the results through buildSwiftReviewText, and shows them
     * on one line when collapsed or on unlimited lines when expanded. A tap on the text calls
     * onExpand through ExpandClick, and SwiftReviewSemantics receives translate and the raw items.
     * Any translation that is not a String makes the cast throw.
     */
    @JvmStatic
    fun SwiftReviews(
        swiftReviews: List<SwiftReviewItem>,
        translate: Function1<Any?, Any?>,
        onExpand: Function0<Any?>,
        expanded: Boolean,
        composer: SlotComposer,
        changed: Int
    ) {
        composer.startRestartGroup(-1764468701)
        composer.startReplaceableGroup(1424237544)
        val translated = ArrayList<Any?>(CollectionSizes.collectionSizeOrDefault(swiftReviews))
        for (item in swiftReviews) {
            translated.add(translate.invoke(item.translationKey) as String)
        }
        val text = buildSwiftReviewText(translated, composer)
        composer.endGroup(false)
        val bodySmall = Typography.BODY_SMALL
        // expanded is ReviewItem's expanded state, so the card's toggle opens both the review text
        // and these lines.
        val maxLines = if (expanded) Int.MAX_VALUE else 1
        val overflow = if (expanded) 3 else 2
        val textModifier = Semantics.semantics(ModifierCompanion.INSTANCE, false, SwiftReviewSemantics(0, translate, swiftReviews))
        composer.startReplaceableGroup(554786871)
        // Rebuilds the click block when the caller marks onExpand changed (256 within 0x380), or
        // when the bits are 0 and the composer sees a new instance. Example: ReviewRatings passes
        // 0x180 here, which XORs to 0, so the composer is not asked and the first block stays.
        val expandChanged =
            if ((((changed and 0x380) xor 0x180) <= 256 || !composer.changed(onExpand)) && (changed and 0x180) != 256) 0 else 1
        var clickBlock = composer.rememberedValue()
        if (expandChanged != 0 || clickBlock === Slots.EMPTY) {
            clickBlock = ExpandClick(onExpand, 5)
            composer.updateRememberedValue(clickBlock)
        }
        val onTextClick = clickBlock as Function1<Any?, Any?>
        composer.endGroup(false)
        ReviewTextComposable.annotatedText(
            text, textModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, overflow, false, maxLines, 0, null,
            onTextClick, bodySmall, composer, 0, 0, 55292
        )
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SwiftReviewsRestart(swiftReviews, translate, onExpand, expanded, changed)
        }
    }

    /**
     * Same skip rule as HorizontalSpacer, with the spacer's modifier built from height.
     */
    @JvmStatic
    fun VerticalSpacer(height: Float, composer: SlotComposer, changed: Int) {
        composer.startRestartGroup(-146473935)
        val dirty = if ((changed and 0xe) == 0) (if (composer.changedFloat(height)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            SpacerComposable.spacer(composer, androidx.compose.foundation.layout.d_2.e(ModifierCompanion.INSTANCE, height))
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = CaptureLambda(changed, height, 0)
        }
    }

    /**
     * Returns a copy with element removed if it is present, or appended if it is not; the input is
     * untouched. Only the first equal element is removed, so toggling a in [a, a] gives [a].
     * Example: toggling b in [a, b] gives [a], and toggling c gives [a, b, c].
     */
    @JvmStatic
    fun toggle(iterable: Iterable<Any?>, element: Any?): List<Any?> {
        val list: List<Any?>
        if (IterableExtensions.contains(iterable, element)) {
            list = IterableExtensions.toMutableList(iterable)
            (list as ArrayList<Any?>).remove(element)
        } else {
            val copy = IterableExtensions.toArrayList(IterableExtensions.toMutableList(iterable))
            list = copy
            copy.add(element)
        }
        return list
    }

    /**
     * Mutates the drawable first, then tints it. A stateful tint is resolved against the merged
     * layout and button states into one color, as in refreshIconTint; otherwise the list is
     * applied as given. A non-null mode is applied after the tint. Without a drawable nothing is
     * tinted.
     */
    @JvmStatic
    fun applyIconTint(layout: TextInputLayout, button: CheckableImageButton, tint: ColorStateList?, mode: PorterDuff.Mode?) {
        var drawable = button.drawable
        if (drawable != null) {
            drawable = drawable.mutate()
            if (tint != null && tint.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                DrawableTint.setTintList(drawable, ColorStateList.valueOf(tint.getColorForState(mergedState, tint.defaultColor)))
            } else {
                DrawableTint.setTintList(drawable, tint)
            }
            if (mode != null) {
                DrawableTint.setTintMode(drawable, mode)
            }
        }
        // mutate can return the same object, so the image is set again only when the drawable
        // actually changed.
        if (button.drawable !== drawable) {
            button.setImageDrawable(drawable)
        }
    }

    /**
     * Appends "null" for null. Otherwise it appends the class's simple name, an opening brace and
     * the identity hash in hex, with no closing brace. Anonymous classes have an empty simple
     * name, so the part of the full name after its last dot is used: com.example.Outer$1 gives
     * Outer$1.
     */
    @JvmStatic
    fun appendClassTag(builder: StringBuilder, value: Any?) {
        if (value == null) {
            builder.append("null")
        } else {
            var simpleName = value.javaClass.simpleName
            if (simpleName.length <= 0) {
                simpleName = value.javaClass.name
                var lastIndexOf = simpleName.lastIndexOf('.')
                // Requiring an index above 0 leaves names without a package, or with only a
                // leading dot, unchanged.
                if (lastIndexOf > 0) {
                    lastIndexOf++
                    simpleName = simpleName.substring(lastIndexOf)
                }
            }
            builder.append(simpleName)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(value)))
        }
    }

    /**
     * Passes modifier on with shape and the flag true; clipLayer makes the same call with no
     * shape.
     */
    @JvmStatic
    fun clipToShape(modifier: Modifier, shape: LayerShape): Modifier {
        return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
    }

    @JvmStatic
    fun clipLayer(modifier: Modifier): Modifier {
        return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
    }

    /**
     * Maps an int code to ImageView.ScaleType. 4 and every value outside 0..6 fall back to CENTER.
     * Example: 5 gives CENTER_CROP, while 4 and 9 give CENTER.
     */
    @JvmStatic
    fun scaleTypeOf(value: Int): ImageView.ScaleType {
        return when (value) {
            0 -> ImageView.ScaleType.FIT_XY
            1 -> ImageView.ScaleType.FIT_START
            2 -> ImageView.ScaleType.FIT_CENTER
            3 -> ImageView.ScaleType.FIT_END
            5 -> ImageView.ScaleType.CENTER_CROP
            6 -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.CENTER
        }
    }

    /**
     * Returns a Handler on looper. On API 28 and later HandlerApi28.createAsync builds it;
     * earlier, the three-argument constructor is called with true as its last argument. If that
     * constructor cannot be found, accessed or instantiated, a warning is logged and a plain
     * Handler(looper) is returned instead. Exceptions thrown by the constructor itself are
     * unwrapped: RuntimeException and Error causes are rethrown as they are, and any other cause
     * is wrapped in RuntimeException.
     */
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= 28) {
            return HandlerApi28.createAsync(looper)
        }
        // Older releases only expose the async constructor through reflection.
        try {
            return Handler::class.java
                .getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE)
                .newInstance(looper, null, java.lang.Boolean.TRUE)
        } catch (e: IllegalAccessException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: InstantiationException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: NoSuchMethodException) {
            Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            return Handler(looper)
        } catch (e: InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            if (cause is Error) {
                throw cause
            }
            throw RuntimeException(cause)
        }
    }

    /**
     * Same skip-to-end pattern: a size of 0 gives null; otherwise readBundle runs and the cursor
     * is set to body start + size.
     */
    @JvmStatic
    fun readBundle(parcel: Parcel, header: Int): Bundle? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val bundle = parcel.readBundle()
        parcel.setDataPosition(dataPosition + size)
        return bundle
    }

    /**
     * Same pattern for a byte array; a size of 0 gives null, not an empty array.
     */
    @JvmStatic
    fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val bytes = parcel.createByteArray()
        parcel.setDataPosition(dataPosition + size)
        return bytes
    }

    /**
     * Same pattern for an int array through createIntArray.
     */
    @JvmStatic
    fun readIntArray(parcel: Parcel, header: Int): IntArray? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val values = parcel.createIntArray()
        parcel.setDataPosition(dataPosition + size)
        return values
    }

    /**
     * Same pattern for a long array through createLongArray.
     */
    @JvmStatic
    fun readLongArray(parcel: Parcel, header: Int): LongArray? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val values = parcel.createLongArray()
        parcel.setDataPosition(dataPosition + size)
        return values
    }

    /**
     * Same pattern with the given creator; the cast throws if the creator returns something that
     * is not a Parcelable.
     */
    @JvmStatic
    fun readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<*>): Parcelable? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val parcelable = creator.createFromParcel(parcel) as Parcelable
        parcel.setDataPosition(dataPosition + size)
        return parcelable
    }

    /**
     * Same pattern for a string; a size of 0 gives null, while a stored empty string has a nonzero
     * size and is read normally.
     */
    @JvmStatic
    fun readString(parcel: Parcel, header: Int): String? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val value = parcel.readString()
        parcel.setDataPosition(dataPosition + size)
        return value
    }

    /**
     * Same pattern for a string list through createStringArrayList.
     */
    @JvmStatic
    fun readStringList(parcel: Parcel, header: Int): ArrayList<String>? {
        val size = readHeaderSize(parcel, header)
        val dataPosition = parcel.dataPosition()
        if (size == 0) {
            return null
        }
        val list = parcel.createStringArrayList()
        parcel.setDataPosition(dataPosition + size)
        return list
    }
}
