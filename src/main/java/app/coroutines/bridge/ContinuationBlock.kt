/*
 * A single FlowCollector stands in for many unrelated collectors. An integer tag picks the
 * behaviour, and three untyped slots hold whatever that behaviour needs. Each constructor fixes
 * the tag and fills the slots. emit then switches on the tag, casts the slots back, and does one
 * of three things: forwards a transformed value downstream, updates shared state, or launches UI
 * work. In branches 2 and 3 the state kept between emissions lives in Ref objects that the caller
 * passes in, so it lasts across every value collected.
 */
package app.coroutines.bridge

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import app.audioplayer.AudioPlayerFacade
import app.bookdetails2.BookDetailsViewModel
import app.context.findActivity
import app.flowcore.DistinctFlow
import app.flowinternal.NULL_VALUE
import app.flowinternal.withContextUndispatched
import app.host.ScreenHost
import app.interaction.PressStarted
import app.interaction.UiInteraction
import app.logcache.LogCache
import app.navigation.Navigator
import app.onboarding.OnboardingType
import app.shared.DelayedEdition
import app.shared.EditionOwnState
import app.shared.SingleSalesInfo
import app.shared.SpecialStatesSectionData
import app.shared.UnpublishedEditions
import app.shared.UpcomingEdition
import app.sleeptimer.SleepTimeProgressState
import app.sleeptimer.SleepTimerViewModel
import app.sleeptimer.model.PlaybackSettings
import app.sleeptimer.model.SleepTimerMode
import app.snackbar.NoSnackbar
import app.snackbar.ShowSnackbar
import app.snackbar.SnackbarEvent
import app.snackbar.SnackbarHost
import app.snackbar.SnackbarType
import app.snackbar.showPrimarySnackbar
import app.snackbar.showSecondarySnackbar
import app.threadcontext.threadContextElements
import app.ui.bottomsheets.BannerAction
import app.ui.bottomsheets.BannerEvent
import app.ui.bottomsheets.BannerViewModel
import app.ui.callbacks.ItemCallback
import app.ui.list.ContentItem
import app.ui.list.VisibilityTracker
import app.ui.press.ClickAction
import app.ui.press.PressAnimator
import app.ui.press.PressState
import app.ui.util2.UiUtils
import app.util.UiHelpers

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import org.joda.time.format.DateTimeFormat

import com.jalvolin.android.R
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.Chapters
import com.jalvolin.domainmodels.audioBookEdition
import com.jalvolin.domainmodels.ebookEdition
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isAudioPreviewEnabled
import com.jalvolin.domainmodels.isDelayed
import com.jalvolin.domainmodels.isEbookOwnable
import com.jalvolin.domainmodels.unpublishedEditions
import com.jalvolin.domainmodels.upcomingEditionWillBeAvailableSoon

/**
 * Flow collector whose behaviour is selected by [tag]; the meaning of
 * [first], [second] and [target] depends on the selected behaviour.
 */
@Suppress("UNCHECKED_CAST")
class ContinuationBlock : FlowCollector<Any?> {
    /**
     * Selects the branch run by emit; any tag outside 0 to 10 falls to the final branch, which
     * treats each value as a Boolean.
     */
    val tag: Int
    /**
     * The slots are typed Any? and cast inside each branch, so a slot filled with the wrong type
     * only fails at emit time with a ClassCastException.
     */
    val first: Any?
    val second: Any?
    val target: Any?

    constructor(distinct: DistinctFlow, previous: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>) {
        // Distinct-until-changed setup: previous is the shared holder of the last emitted key, and
        // branch 2 reads NULL_VALUE there as "nothing emitted yet".
        tag = 2
        first = distinct
        second = previous
        target = collector
    }

    /**
     * The arguments come in a different order from the fields, with target first and tag last, so
     * callers must match this order and not the field order.
     */
    constructor(target: Any?, first: Any?, second: Any?, tag: Int) {
        this.tag = tag
        this.target = target
        this.first = first
        this.second = second
    }

    /**
     * Skip-while setup: matched is shared, and once branch 3 sets it true it stays true, so the
     * predicate is never called again.
     */
    constructor(matched: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        tag = 3
        first = matched
        target = collector
        second = predicate
    }

    /**
     * The thread context elements are captured once here, and the downstream emit is wrapped in a
     * lambda so branch 4 can run it inside the stored context.
     */
    constructor(collector: FlowCollector<Any?>, context: CoroutineContext) {
        tag = 4
        target = context
        first = threadContextElements(context)
        val emitDownstream: suspend (Any?) -> Unit = { collector.emit(it) }
        second = emitDownstream
    }

    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> {
                // Reads the JSON stored under the key named by first; if the key is absent, null
                // is sent downstream and no parse is attempted.
                val json: String? = (value as Preferences)[stringPreferencesKey(first as String)]
                val parsedChapter: Chapters? = if (json != null) {
                    (second as ChaptersDataSource).moshi.adapter(Chapters::class.java).fromJson(json)
                } else {
                    null
                }
                (target as FlowCollector<Any?>).emit(parsedChapter)
            }

            1 -> {
                // Each value is the current list of owned ISBNs, so the whole section is rebuilt
                // every time ownership changes.
                val ownedIsbns = value as List<String>
                // This flag only feeds the preview decision below: a preview is offered only when
                // the flag is off and the book enables previews.
                val isDownloadable = (second as BookDetailsViewModel).featureFlags.isEnabled()
                val book = first as Book
                val upcomingEditions = ArrayList<UpcomingEdition>()
                val upcomingSoonEditions = ArrayList<DelayedEdition>()
                // Delayed editions keep only their format. The others also carry availableFrom as
                // a medium-style date string, or null when availableFrom is missing.
                for (element in book.upcomingEditions) {
                    if (element.isDelayed()) {
                        upcomingSoonEditions.add(DelayedEdition(element.format))
                    } else {
                        upcomingEditions.add(UpcomingEdition(element.format, element.availableFrom?.toString(DateTimeFormat.mediumDate())))
                    }
                }

                // The list holds non-null strings, so a book without an audiobook edition yields a
                // null ISBN and counts as not owned.
                val isOwned = ownedIsbns.contains(book.audioBookEdition()?.isbn)
                val isEbookOwned = ownedIsbns.contains(book.ebookEdition()?.isbn)
                // An own-state exists only when the edition is owned or can be owned; otherwise
                // SingleSalesInfo receives null for that format.
                val files = if (isOwned || book.isAudioBookOwnable()) {
                    EditionOwnState(
                        isOwned,
                        book.audioBookEdition()?.singleSalesInfo?.streamingStartDate
                    )
                } else {
                    null
                }
                val ebookOwnState = if (isEbookOwned || book.isEbookOwnable()) {
                    EditionOwnState(
                        isEbookOwned,
                        book.ebookEdition()?.singleSalesInfo?.streamingStartDate
                    )
                } else {
                    null
                }
                // all returns true on an empty collection, so a book with no unpublished editions
                // also clears both dates. Example: unpublished [A] with owned [A] gives null
                // dates; with owned [] the dates come from the editions.
                val isUnpublished = book.unpublishedEditions
                    .all { ownedIsbns.contains(it.isbn) }
                val purchasableEbookUnpublished =
                    if (!isUnpublished) book.ebookEdition()?.jalvoLinUnpublishDate else null
                val purchasableAudioUnpublished =
                    if (!isUnpublished) book.audioBookEdition()?.jalvoLinUnpublishDate else null
                val information = UnpublishedEditions(
                    purchasableAudioUnpublished,
                    purchasableEbookUnpublished,
                    book.hasAudioBook(),
                    book.hasEbook()
                )
                val upcomingEditionWillBeAvailableSoon = book.upcomingEditionWillBeAvailableSoon
                val isAudioBookPreviewAvailable =
                    (!isDownloadable && book.isAudioPreviewEnabled())
                val disabledSingleSale = SingleSalesInfo(files, ebookOwnState)
                (target as FlowCollector<Any?>).emit(
                    SpecialStatesSectionData(
                        book,
                        upcomingEditions,
                        upcomingEditionWillBeAvailableSoon,
                        upcomingSoonEditions,
                        isAudioBookPreviewAvailable,
                        information,
                        disabledSingleSale
                    )
                )
            }

            2 -> {
                val distinct = first as DistinctFlow
                // The key is computed for every value, but a value is emitted only when its key
                // differs from the stored one. Keys 1, 1, 2 emit the first and third values.
                val key = distinct.keySelector(value)
                val previous = second as Ref.ObjectRef<Any?>
                val previousKey = previous.element
                // An identity check against the sentinel separates "no previous key" from a real
                // null key, which is then still compared through areEquivalent.
                if (previousKey === NULL_VALUE || !distinct.areEquivalent(previousKey, key)) {
                    // The key is stored before the downstream emit.
                    previous.element = key
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            // Values are dropped while the predicate holds. The first value that fails it is
            // emitted and flips matched. With predicate x < 3 and input 1, 2, 5, 1, the output is
            // 5, 1.
            3 -> {
                val matched = first as Ref.BooleanRef
                if (matched.element) {
                    (target as FlowCollector<Any?>).emit(value)
                    return
                }
                val predicate = second as suspend (Any?) -> Boolean
                if (!predicate(value)) {
                    matched.element = true
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            4 -> {
                // Runs the wrapped downstream emit in the captured context with its thread context
                // elements, without dispatching to another thread.
                withContextUndispatched(target as CoroutineContext, value, first, second as suspend (Any?) -> Unit)
            }

            5 -> {
                // Only SHOW reacts here; every other banner event is ignored.
                if ((value as BannerEvent) == BannerAction.SHOW) {
                    val supportFragmentManager = findActivity(first as Context).supportFragmentManager
                    val onboardingType = OnboardingType.TASTE_PROFILE
                    val instance = DalroRelBannerBottomSheetFragment()
                    // The taste-profile onboarding type is passed to the bottom sheet through its
                    // arguments bundle under "argument_type".
                    instance.arguments = bundleOf("argument_type" to onboardingType)
                    UiHelpers.showDialogOnce(instance, supportFragmentManager, "taste_profile_banner")
                    (second as BannerViewModel).bannerEvents.setValue(BannerAction.SHOWN)
                }
            }

            6 -> {
                val json: String? = (value as Preferences)[stringPreferencesKey(first as String)]
                // A missing key is parsed as an empty JSON array, and a null parse result also
                // becomes an empty list, so downstream always receives a list.
                val jsonSingle = json ?: "[]"
                val list = (second as LogCache).adapter.fromJson(jsonSingle) as List<*>?
                (target as FlowCollector<Any?>).emit(list ?: emptyList<Any?>())
            }

            7 -> handleInteraction(value as UiInteraction)

            8 -> {
                when (val event = value as SnackbarEvent) {
                    is ShowSnackbar -> {
                        // The snackbar is launched in the given scope, so emit returns without
                        // waiting for it to be shown or dismissed.
                        val scope = target as CoroutineScope
                        val context = second as Context
                        val hostState = first as SnackbarHost
                        when (event.type) {
                            SnackbarType.PRIMARY -> scope.launch { showPrimarySnackbar(hostState, context) }
                            SnackbarType.SECONDARY -> scope.launch { showSecondarySnackbar(hostState, context) }
                        }
                    }
                    // NoSnackbar needs no work.
                    NoSnackbar -> Unit
                }
            }

            9 -> {
                val item = value as ContentItem
                val navigator = first as Navigator
                val host = second as ScreenHost
                // Wraps the item in a click action and hands it to the callback held in target;
                // nothing is emitted downstream.
                val callback = ItemCallback(item, navigator, host, 25)
                val action = ClickAction(false, callback)
                (target as (Any?) -> Unit).invoke(action)
            }

            10 -> {
                val playbackSettings = value as PlaybackSettings
                val viewModel = first as SleepTimerViewModel
                // Rounds to the nearest whole second, with halves going to the even neighbour. For
                // example, 61 400 ms becomes 61 s and 2 500 ms becomes 2 s.
                val totalTimeSeconds: Long = Math.rint(playbackSettings.remainingMillis / 1000.0).toLong()
                val hours = TimeUnit.SECONDS.toHours(totalTimeSeconds)
                // toMinutes gives the total minutes, so the % 60 on the next line keeps only the
                // part under an hour.
                val minutes = TimeUnit.SECONDS.toMinutes(totalTimeSeconds)
                val minutesReminder = minutes % 60
                val secondsReminder = totalTimeSeconds % 60
                val sleepTimerBuilder = StringBuffer()
                val locale = Locale.getDefault()
                // Hours take three digits from 100 up, two digits from 1 to 99, and are left out
                // at 0. Minutes appear when hours or minutes are non-zero; seconds always appear.
                // So 3 725 s shows "01:02:05", 65 s shows "01:05" and 5 s shows "05".
                if (hours >= 100L) {
                    sleepTimerBuilder.append(String.format(locale, "%03d:", hours))
                } else if (hours > 0L) {
                    sleepTimerBuilder.append(String.format(locale, "%02d:", hours))
                }
                if (hours > 0L || minutesReminder > 0L) {
                    sleepTimerBuilder.append(String.format(locale, "%02d:", minutesReminder))
                }
                sleepTimerBuilder.append(String.format(locale, "%02d", secondsReminder))
                val context = second as Context
                // The spoken text uses the pluralised total duration, not the colon string.
                val a11yText = context.resources.getString(R.string.accessibility_timer_circular_slider, UiUtils.formatPluralDuration(context, totalTimeSeconds))
                val sleepTimerUiText = Pair(sleepTimerBuilder.toString(), a11yText)
                val speed = (viewModel.player as AudioPlayerFacade).currentSettings().speed
                // For chapter and book modes the duration is divided by the current playback
                // speed. At speed 2.0, a 60 000 ms duration gives a maximum of 30 000, so 15 000
                // ms remaining yields progress 0.5.
                val maxProgress: Float = when (playbackSettings.mode) {
                    SleepTimerMode.DURATION -> playbackSettings.durationMillis.toFloat()
                    SleepTimerMode.END_OF_CHAPTER, SleepTimerMode.END_OF_BOOK -> playbackSettings.durationMillis / speed
                }
                val progress = playbackSettings.remainingMillis / maxProgress
                (target as FlowCollector<Any?>).emit(SleepTimeProgressState(sleepTimerUiText, progress))
            }

            else -> {
                // The predicate is read from State on each emission, so the latest one is used. It
                // is applied to the tracker's current index and item count, and a false value
                // disables without calling it.
                val enabled = if (value as Boolean) {
                    val predicate = (second as State<(Any?, Any?) -> Boolean>).value
                    val tracker = first as VisibilityTracker
                    predicate(tracker.currentIndex(), tracker.itemCount.value)
                } else {
                    false
                }
                (target as MutableState<Boolean>).value = enabled
            }
        }
    }

    /**
     * A press start launches the press animation and returns at once. Any other interaction waits
     * out the minimum press time if the state is not settled, then launches the release animation.
     * The delay suspends emit, so later interactions are not handled until it ends.
     */
    suspend fun handleInteraction(interaction: UiInteraction) {
        if (interaction is PressStarted) {
            val animator = target as PressAnimator
            val scope = first as CoroutineScope
            // Launched in the scope so the animation does not hold up the collector.
            scope.launch { animator.animatePress(animator.progress) }
            return
        }
        val state = second as PressState
        if (!state.isSettled) {
            // Keeps the pressed look visible for at least the minimum duration before the release
            // starts.
            delay(state.minimumDurationMillis)
        }
        val animator = target as PressAnimator
        val scope = first as CoroutineScope
        scope.launch { animator.animateRelease(animator.progress) }
    }
}
