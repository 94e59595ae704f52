/*
 * Gathers stateless helpers for Compose screens, Lottie animations, media-session bundles,
 * dialogs, text ranges and Room/SQLite cursors, plus an abstract part that maps global lazy-layout
 * indices onto the interval that owns them. Most helpers stand alone, but some pairs are coupled:
 * parseComposition gets its task from loadLottieComposition, and tokenFromBundle reads exactly the
 * nested bundle that putSessionToken writes. The badge composables all pick their icons through
 * isNightMode. showJalvoLinDialog runs in a fixed order: it builds the content, shows the dialog,
 * then sends a tracking event. The only mutable static state is sharedIntValue.
 */
package app.ui.common

import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.foundation.lazy.layout.getDefaultLazyLayoutKey
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import app.analytics.TrackingLabel
import app.dialog.DialogContent
import app.ui.sheet.ActionButton
import com.jalvolin.android.R
import com.jalvolin.compose_ui.components.book_cards.DownloadedIconTheme
import com.jalvolin.downloadmanager.DownloadQueueState
import com.jalvolin.downloadmanager.extensions.state
import com.jalvolin.extensions.showSingle
import com.jalvolin.tracking.JalvoLinAnalyticsEvent
import com.jalvolin.tracking.di.TrackingEntryPoint
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.versionedparcelable.ParcelImpl
import androidx.versionedparcelable.VersionedParcelable
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.jalvolin.common.ui.JalvoLinDialog
import com.jalvolin.common.ui.JalvoLinDialogType
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.download.DownloadFile
import com.jalvolin.domainmodels.hasAudioBook
import com.jalvolin.domainmodels.hasEbook
import com.jalvolin.domainmodels.isAbridged
import com.jalvolin.domainmodels.isAudioBookOwnable
import com.jalvolin.domainmodels.isAudioDrama
import com.jalvolin.domainmodels.isEbookOwnable
import com.jalvolin.domainmodels.isPartOfSeries
import com.jalvolin.domainmodels.userbookstate.OwnedEditions
import dagger.hilt.android.EntryPointAccessors
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the interval content, and the two open methods turn a global item index into a
 * per-interval lookup.
 */
abstract class UiHelpers {

    /**
     * Returns whatever content type the owning interval reports for the item, which may be null.
     */
    open fun getItemType(index: Int): Any? {
        // intervals[index] yields the interval whose range contains index, together with that
        // interval's start index.
        val pair = getItemProvider().intervals[index]
        val itemProvider = pair.value
        // Converts to the interval's local index, for example global index 13 in an interval
        // starting at 10 gives 3.
        val offsetIndex = index - pair.startIndex
        return (itemProvider as LazyLayoutIntervalContent.Interval).type.invoke(offsetIndex)
    }

    /**
     * Must return the same content on repeated calls within a pass, because getItemType and
     * getItemKey each fetch it separately for one index.
     */
    abstract fun getItemProvider(): LazyLayoutIntervalContent<*>

    /**
     * The key comes from the interval's key lambda applied to the local index, so two intervals
     * may produce equal keys if their lambdas collide.
     */
    open fun getItemKey(index: Int): Any {
        val pair = getItemProvider().intervals[index]
        val itemProvider = pair.value
        val offsetIndex = index - pair.startIndex
        // Falls back to a key derived from the global index when the interval has no key
        return (itemProvider as LazyLayoutIntervalContent.Interval).key?.invoke(offsetIndex) ?: getDefaultLazyLayoutKey(index)
    }

    companion object {

        @JvmField
        var sharedIntValue: Int = 0

        /**
         * Reads the configuration from the composition, so callers recompose when the night-mode
         * bits of uiMode change.
         */
        @JvmStatic
        @Composable
        fun isNightMode() =
            (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        /**
         * The argument order is start, progression, stop, unlike lerpFloat; for example start 10,
         * stop 20 and progression 0.25 gives 2.5, which roundToInt makes 3, for a result of 13.
         */
        @JvmStatic
        fun lerpInt(start: Int, progression: Float, stop: Int) =
            ((stop - start).toDouble() * progression).roundToInt() + start

        /**
         * Weighted mix of the two ends; start 10, stop 20 and progression 0.25 gives 5 + 7.5 =
         * 12.5, and progressions outside 0..1 extrapolate.
         */
        @JvmStatic
        fun lerpFloat(start: Float, stop: Float, progression: Float) = progression * stop + (1 - progression) * start

        /**
         * Counts only the seven Unicode punctuation categories, so '-' returns true while symbols
         * such as '$' (a currency symbol) and whitespace return false.
         */
        @JvmStatic
        fun isPunctuationType(codePoint: Int): Boolean {
            // Character.getType returns an Int while the category constants are Byte, which is why
            // each constant is widened with toInt.
            return when (Character.getType(codePoint)) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt() -> true

                else -> false
            }
        }

        /**
         * Collapses a download into three levels: 2 for downloaded, 1 for downloading or queued,
         * and 0 for everything else.
         */
        @JvmStatic
        fun getDownloadState(file: DownloadFile?): Int {
            // A null file gives a null state, which falls through to 0.
            val state = file?.state
            return when (state) {
                DownloadQueueState.Downloaded -> 2
                DownloadQueueState.Downloading, DownloadQueueState.Queued -> 1
                else -> 0
            }
        }

        /**
         * Waits for the Lottie parse to finish, then fills in image bitmaps and font typefaces
         * that the parse left unset, reading them from app assets on the IO dispatcher.
         */
        @JvmStatic
        suspend fun parseComposition(
            context: Context,
            spec: LottieCompositionSpec.RawRes,
            imageAssetsFolder: String?,
            fontAssetsFolder: String?,
            fontFileExtension: String?,
            cacheKey: String?
        ): LottieComposition {
            // A null task is turned into an IllegalArgumentException, so callers never receive a
            // half-built composition.
            val task = loadLottieComposition(context, spec, cacheKey)
                ?: throw IllegalArgumentException("Unable to create parsing task for $spec.")

            // Suspends until the task reports; a success resumes with the composition and a
            // failure rethrows its throwable at this call.
            val composition = suspendCancellableCoroutine<LottieComposition> { continuation ->
                task.addListener { continuation.resume(it) }
                task.addFailureListener { continuation.resumeWithException(it) }
            }

            if (composition.images.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    for (asset in composition.images.values) {
                        // Keeps bitmaps that are already decoded, and loads nothing when no image
                        // folder was given.
                        if (asset.bitmap != null || imageAssetsFolder == null) continue
                        try {
                            // The folder and file name are joined with no separator, so the folder
                            // needs its own trailing slash, as in "images/" + "img_0.png".
                            context.assets.open(imageAssetsFolder + asset.fileName).use { stream ->
                                asset.bitmap = BitmapFactory.decodeStream(stream)
                            }
                        } catch (e: IOException) {
                            // The asset keeps no bitmap
                        }
                    }
                }
            }

            // The typeface loop runs on the IO dispatcher only when the composition declares
            // fonts.
            if (composition.fonts.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    for (font in composition.fonts.values) {
                        // Without a font folder every font is skipped and keeps whatever typeface
                        // it already had.
                        if (fontAssetsFolder == null) continue
                        try {
                            // The path is folder + family + optional extension, for example
                            // "fonts/" + "Roboto" + ".ttf"; a null extension adds nothing.
                            font.typeface = Typeface.createFromAsset(
                                context.assets,
                                fontAssetsFolder + font.family + (fontFileExtension ?: "")
                            )
                        } catch (e: RuntimeException) {
                            // The font keeps its default typeface
                        }
                    }
                }
            }

            return composition
        }

        /**
         * Starts loading a raw-resource composition under a cache key chosen from the caller's
         * key.
         */
        @JvmStatic
        fun loadLottieComposition(
            context: Context,
            spec: LottieCompositionSpec.RawRes,
            cacheKey: String?
        ): LottieTask<LottieComposition>? {
            // A fixed sentinel string is replaced by a generated key, and any other key, including
            // null, is passed through unchanged.
            return when (cacheKey) {
                "__LottieInternalDefaultCacheKey__" -> {
                    val resId = spec.resId
                    // A bit test on uiMode chooses the day or night variant, so one resource is
                    // cached separately for each mode.
                    val nightMode = (context.resources.configuration.uiMode and 48) == 32
                    // For example resId 7 gives "rawRes_day_7" or "rawRes_night_7".
                    val key = "rawRes" + (if (nightMode) "_night_" else "_day_") + resId

                    LottieCompositionFactory.fromRawRes(context, resId, key)
                }

                else -> {
                    val resId = spec.resId
                    LottieCompositionFactory.fromRawRes(context, resId, cacheKey)
                }
            }
        }

        @JvmStatic
        fun intsEqual(left: Int, right: Int): Boolean = left == right

        /**
         * Mixes one 32-bit block: multiply, rotate left by 15, multiply again, with every
         * multiplication wrapping on Int overflow.
         */
        @JvmStatic
        fun murmurMix(value: Int): Int {
            var k = value
            // The hex literal exceeds Int.MAX_VALUE as a Long, so toInt() reinterprets its bits as
            // a negative Int.
            k *= 0xcc9e2d51.toInt()
            k = k.rotateLeft(15)
            return k * 0x1b873593
        }

        /**
         * A rotation value of exactly 1 keeps the constraints as they are; any other value swaps
         * the width bounds with the height bounds.
         */
        @JvmStatic
        fun rotateSizeOrientation(rotationDegrees: Int, size: Constraints): Constraints {
            // Rebuilding with Constraints(minWidth, maxWidth, minHeight, maxHeight) keeps each min
            // no greater than its max, so the constructor accepts both branches.
            return if (rotationDegrees == 1) {
                Constraints(
                    size.minWidth,
                    size.maxWidth,
                    size.minHeight,
                    size.maxHeight
                )
            } else {
                Constraints(
                    size.minHeight,
                    size.maxHeight,
                    size.minWidth,
                    size.maxWidth
                )
            }
        }

        /**
         * Stores the token as a ParcelImpl under key "a" in an inner bundle, which is then put
         * under the session-token key; a null token leaves the bundle untouched.
         */
        @JvmStatic
        fun Bundle.putSessionToken(token: VersionedParcelable?) {
            token ?: return
            // A fresh inner bundle is used, so any earlier value under the session-token key is
            // replaced rather than merged.
            Bundle().let {
                val parcel = ParcelImpl(token)
                it.putParcelable("a", parcel)
                putParcelable("android.support.v4.media.session.SESSION_TOKEN2", it)
            }
        }

        /**
         * Reverses putSessionToken and returns null when the entry is missing or unreadable.
         */
        @JvmStatic
        @SuppressLint("RestrictedApi")
        fun Bundle.tokenFromBundle(): VersionedParcelable? = try {
            // The inner bundle gets this class's class loader before it is read, so the ParcelImpl
            // inside can be unparcelled.
            getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                ?.let { bundle ->
                    bundle.classLoader = UiHelpers::class.java.classLoader
                    bundle.getParcelable<Parcelable>("a")
                        ?.let {
                            // Any parcelable other than ParcelImpl raises
                            // IllegalArgumentException, which the catch below turns into null
                            // along with every other RuntimeException.
                            if (it is ParcelImpl) it.getVersionedParcel<VersionedParcelable>()
                            else throw IllegalArgumentException("Invalid parcel")
                        }
                }
        } catch (_: RuntimeException) {
            null
        }

        /**
         * Exposes LiveData as Compose state tied to the current lifecycle owner.
         */
        @JvmStatic
        @Composable
        fun <T> observeAsState(liveData: LiveData<T>, initial: T): State<T> {
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on nothing, so the starting value is taken once per composition; isInitialized
            // tells a LiveData explicitly set to null apart from one never set, which gets initial
            // instead.
            val state = remember {
                @Suppress("UNCHECKED_CAST")
                mutableStateOf(if (liveData.isInitialized) liveData.value as T else initial)
            }
            // Re-subscribes whenever the LiveData or lifecycle owner changes, and the old observer
            // is removed first through onDispose.
            DisposableEffect(liveData, lifecycleOwner) {
                val observer = Observer<T> { state.value = it }
                liveData.observe(lifecycleOwner, observer)
                // Without removal the observer would keep writing into state after this composable
                // leaves the composition.
                onDispose { liveData.removeObserver(observer) }
            }
            return state
        }

        /**
         * Maps each dialog type to its content, shows the dialog, then records a "dialog_shown"
         * event carrying that type's tracking label.
         */
        @JvmStatic
        fun showJalvoLinDialog(context: FragmentActivity, type: JalvoLinDialogType) {
            // The when is an expression over every subtype, so adding a dialog type fails
            // compilation until it gets content here.
            val params = when (type) {
                is JalvoLinDialogType.EbookSynchBookmarkSuccess -> DialogContent(
                    title = R.string.synch_ebook_found_title,
                    primaryButtonTitle = R.string.synch_dialog_use_position,
                    secondaryButtonTitle = R.string.synch_dialog_keep_position,
                    trackingLabel = TrackingLabel.ContentsynchDialog
                )

                is JalvoLinDialogType.EbookSynchBookmarkFailure -> DialogContent(
                    title = R.string.synch_ebook_failed_title,
                    primaryButtonTitle = R.string.synch_dialog_continue,
                    trackingLabel = TrackingLabel.Error
                )

                is JalvoLinDialogType.AudiobookSynchBookmarkSuccess -> DialogContent(
                    title = R.string.synch_audiobook_found_title,
                    primaryButtonTitle = R.string.synch_dialog_use_position,
                    secondaryButtonTitle = R.string.synch_dialog_keep_position,
                    trackingLabel = TrackingLabel.ContentsynchDialog
                )

                is JalvoLinDialogType.AudiobookSynchBookmarkFailure -> DialogContent(
                    title = R.string.synch_audiobook_failed_title,
                    primaryButtonTitle = R.string.synch_dialog_continue,
                    trackingLabel = TrackingLabel.Error
                )

                is JalvoLinDialogType.LeaveReview -> DialogContent(
                    title = R.string.alert_leave_review_title,
                    message = context.getString(R.string.alert_unsaved_changes_message),
                    primaryButtonTitle = R.string.alert_leave_button,
                    trackingLabel = TrackingLabel.Prompt
                )

                is JalvoLinDialogType.LeaveUserBookmark -> DialogContent(
                    title = R.string.alert_bookmark_leave_title,
                    message = context.getString(R.string.alert_unsaved_changes_message),
                    primaryButtonTitle = R.string.alert_leave_button,
                    trackingLabel = TrackingLabel.Prompt
                )

                is JalvoLinDialogType.UserBookmarkLimitReached -> DialogContent(
                    title = R.string.bookmarks_limit_reached_title,
                    message = context.getString(R.string.bookmarks_limit_reached_message, type.maxUserBookmarks),
                    primaryButtonTitle = R.string.general_ok,
                    trackingLabel = TrackingLabel.Error,
                    showCancelButton = false
                )

                is JalvoLinDialogType.LeaveCreateAccount -> DialogContent(
                    title = R.string.alert_create_account_leave_title,
                    message = context.getString(R.string.alert_create_account_leave_message),
                    primaryButtonTitle = R.string.alert_leave_button,
                    trackingLabel = TrackingLabel.Prompt
                )

                is JalvoLinDialogType.RemoveReview -> DialogContent(
                    title = R.string.alert_remove_review_title,
                    primaryButtonTitle = R.string.alert_remove_review_button,
                    trackingLabel = TrackingLabel.Prompt
                )

                is JalvoLinDialogType.EmailAlreadyExists -> DialogContent(
                    title = R.string.create_account_alert_email_exists_title,
                    message = context.getString(R.string.create_account_alert_email_exists_message, type.email),
                    primaryButtonTitle = R.string.alert_login_button,
                    trackingLabel = TrackingLabel.Error
                )

                is JalvoLinDialogType.InvalidEmail -> DialogContent(
                    title = R.string.alert_invalid_email_title,
                    message = context.getString(R.string.alert_invalid_email_message),
                    primaryButtonTitle = R.string.general_ok,
                    trackingLabel = TrackingLabel.Error,
                    showCancelButton = false
                )

                is JalvoLinDialogType.ActivateAccount -> DialogContent(
                    title = R.string.create_account_alert_consume_title,
                    message = context.getString(R.string.create_account_alert_consume_body),
                    primaryButtonTitle = R.string.create_account_alert_send_activation_email,
                    trackingLabel = TrackingLabel.AccountNotActivated
                )

                is JalvoLinDialogType.DeviceLimitReached -> DialogContent(
                    title = R.string.alert_limitdevice_title,
                    message = context.getString(R.string.alert_limitdevice_message),
                    primaryButtonTitle = R.string.alert_manage_devices_button,
                    trackingLabel = TrackingLabel.Error,
                    showCancelButton = true
                )

                is JalvoLinDialogType.RemoveInboxItem -> DialogContent(
                    title = R.string.alert_inbox_remove_title,
                    message = context.getString(R.string.alert_inbox_remove_message),
                    primaryButtonTitle = R.string.alert_inbox_remove_button,
                    trackingLabel = TrackingLabel.Prompt,
                    showCancelButton = true
                )

                is JalvoLinDialogType.ExitDalroRel -> DialogContent(
                    title = R.string.alert_unsaved_changes_message,
                    primaryButtonTitle = R.string.alert_leave_button,
                    trackingLabel = TrackingLabel.Prompt
                )

                is JalvoLinDialogType.BrareToPrompt -> DialogContent(
                    message = context.getString(R.string.finish_book_remove_download_message),
                    primaryButtonTitle = R.string.general_continue,
                    trackingLabel = TrackingLabel.Prompt,
                    showCancelButton = true
                )
            }

            // Titles and button labels are stored in DialogContent as resource ids and resolved to
            // strings here, while messages arrive already formatted.
            val dialog = JalvoLinDialog().apply {
                // The secondary button flag comes only from whether a secondary title exists,
                // which in this mapping holds just for the two synch-success types.
                arguments = bundleOf(
                    "title" to params.title?.let { context.getString(it) },
                    "message" to params.message,
                    "primary_button_title" to params.primaryButtonTitle?.let { context.getString(it) },
                    "secondary_button_title" to params.secondaryButtonTitle?.let { context.getString(it) },
                    "display_secondary_button" to (params.secondaryButtonTitle != null),
                    "display_cancel_button" to params.showCancelButton,
                    "button_click_action_reason" to when (type) {
                        is JalvoLinDialogType.AudiobookSynchBookmarkFailure,
                        is JalvoLinDialogType.AudiobookSynchBookmarkSuccess,
                        is JalvoLinDialogType.EbookSynchBookmarkFailure,
                        is JalvoLinDialogType.EbookSynchBookmarkSuccess -> ActionButton.SYNCH_ACTION_TAKEN

                        is JalvoLinDialogType.BrareToPrompt -> ActionButton.FINISH_BOOK_ACTION_TAKEN

                        is JalvoLinDialogType.LeaveUserBookmark,
                        is JalvoLinDialogType.UserBookmarkLimitReached -> ActionButton.USER_BOOKMARKS_ACTION_TAKEN

                        else -> null
                    }
                )
                // The type's own clickListener becomes the dialog's cancel handler.
                cancelHandler = type.clickListener
            }
            // The dialog is shown under the fixed tag "JalvoLinDialog" before any tracking runs.
            dialog.showSingle(context.supportFragmentManager, "JalvoLinDialog")

            // The tracker's entry point is the singleton component's, so it is read through the
            // application.
            val tracker = EntryPointAccessors.fromApplication(context, TrackingEntryPoint::class.java).tracker()
            // The label comes from the same content that was shown, so the event always matches
            // the displayed dialog.
            val label = params.trackingLabel
            val properties = LinkedHashMap<String, Any>()
            properties["label"] = label.value
            // Every dialog event carries schema_version 2 next to its label.
            properties["schema_version"] = 2
            tracker.trackEvent(JalvoLinAnalyticsEvent("dialog_shown", properties))
        }

        /**
         * Shifts or trims a target range after the text in deleted is removed, returning the
         * target's new position.
         */
        @JvmStatic
        fun updateRangeAfterDelete(target: TextRange, deleted: TextRange): TextRange {
            var start = target.start
            var end = target.end
            // The strict comparisons mean touching ranges do not overlap, so target (5,5) with
            // deleted (5,8) fails this test and also fails the test below, and is returned
            // unchanged.
            if (deleted.start < target.end && target.start < deleted.end) {
                if (deleted.start <= target.start && target.end <= deleted.end) {
                    // The deleted range covers the whole target range
                    start = deleted.start
                    end = start
                } else if (target.start <= deleted.start && deleted.end <= target.end) {
                    // The deleted range lies inside the target range
                    end -= deleted.length
                } else {
                    val deletedStart = deleted.start
                    // Inside the overlap branch `start >= deleted.end` cannot hold, so this
                    // test comes down to whether the deletion begins after the target start,
                    // meaning it clips the tail.
                    if (start >= deleted.end || deletedStart > start) {
                        // Tail clipped, for example target [2,8) with deleted [5,10) becomes
                        // [2,5).
                        end = deleted.start
                    } else {
                        // Head clipped: the target now begins where the deletion began, and its
                        // end moves back by deleted.length.
                        start = deleted.start
                        // For example target [5,12) with deleted [2,8) of length 6 becomes [2,6).
                        end -= deleted.length
                    }
                }
            } else if (end > deleted.start) {
                // The deleted range lies before the target range
                start -= deleted.length
                // With no overlap and end beyond deleted.start, the target lies wholly after the
                // deletion, so target [10,15) with deleted [2,5) becomes [7,12); a target wholly
                // before it is left alone.
                end -= deleted.length
            }
            return TextRange(start, end)
        }

        @JvmStatic
        @Composable
        fun AbridgedBadge() {
            Icon(painterResource(2131231108), null, Modifier.testTag("badge-abridge"))
        }

        /**
         * A downloaded state wins over a locked one, and only when neither applies is the plain
         * audiobook icon shown.
         */
        @JvmStatic
        @Composable
        fun AudiobookBadge(isLocked: Boolean, isDownloaded: Boolean, theme: DownloadedIconTheme) {
            // Downloaded and locked icons draw with Color.Unspecified so their own colors show,
            // while the plain icon uses Icon's default content-color tint.
            if (isDownloaded) {
                // DEFAULT follows the current night mode, using the LIGHT icon at night and the
                // DARK icon by day, while DARK and LIGHT pin one icon.
                val iconRes = when (theme) {
                    DownloadedIconTheme.DEFAULT -> if (isNightMode()) 2131231112 else 2131231111
                    DownloadedIconTheme.DARK -> 2131231111
                    DownloadedIconTheme.LIGHT -> 2131231112
                }
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-audio-book-downloaded"),
                    tint = Color.Unspecified
                )
            } else if (isLocked) {
                val iconRes = when (theme) {
                    DownloadedIconTheme.DEFAULT -> if (isNightMode()) 2131231118 else 2131231117
                    DownloadedIconTheme.DARK -> 2131231117
                    DownloadedIconTheme.LIGHT -> 2131231118
                }
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-audiobook-lock"),
                    tint = Color.Unspecified
                )
            } else {
                Icon(painterResource(2131231109), null, Modifier.testTag("badge-audio-book"))
            }
        }

        @JvmStatic
        @Composable
        fun AudioDramaBadge() {
            Icon(painterResource(2131231110), null, Modifier.testTag("badge-audio-drama"))
        }

        /**
         * Close-icon button whose spoken label comes from a string resource id rather than from
         * the icon.
         */
        @JvmStatic
        @Composable
        fun LabeledIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            val description = stringResource(2131951654)
            // mergeDescendants plus the null icon description makes accessibility services
            // announce only the button's label.
            IconButton(
                onClick = { onClick() },
                modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
                enabled = true
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }

        /**
         * Same structure as LabeledIconButton, but with the MoreVert icon and the general_close
         * string as its label.
         */
        @JvmStatic
        @Composable
        fun SecondaryLabeledIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            val description = stringResource(R.string.general_close)
            IconButton(
                onClick = { onClick() },
                modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
                enabled = true
            ) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
        }

        /**
         * Follows the same precedence and theme rules as AudiobookBadge, using the ebook icons and
         * test tags.
         */
        @JvmStatic
        @Composable
        fun EbookBadge(isLocked: Boolean, isDownloaded: Boolean, theme: DownloadedIconTheme) {
            if (isDownloaded) {
                val iconRes = when (theme) {
                    DownloadedIconTheme.DEFAULT -> if (isNightMode()) 2131231114 else 2131231113
                    DownloadedIconTheme.DARK -> 2131231113
                    DownloadedIconTheme.LIGHT -> 2131231114
                }
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-e-book-downloaded"),
                    tint = Color.Unspecified
                )
            } else if (isLocked) {
                val iconRes = when (theme) {
                    DownloadedIconTheme.DEFAULT -> if (isNightMode()) 2131231120 else 2131231119
                    DownloadedIconTheme.DARK -> 2131231119
                    DownloadedIconTheme.LIGHT -> 2131231120
                }
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-ebook-lock"),
                    tint = Color.Unspecified
                )
            } else {
                Icon(painterResource(2131231115), null, Modifier.testTag("badge-e-book"))
            }
        }

        /**
         * Wraps a font resource id with a weight, defaulting to FontWeight.Normal.
         */
        @JvmStatic
        fun createResourceFont(resId: Int, weight: FontWeight = FontWeight.Normal): Font =
            Font(resId, weight)

        @JvmStatic
        @Composable
        fun SeriesBadge() {
            Icon(painterResource(2131231116), null, Modifier.testTag("badge-series"))
        }

        /**
         * Keeps the older parameter name beyondBoundsPageCount and forwards it as
         * beyondViewportPageCount, while every other argument passes through unchanged.
         */
        @JvmStatic
        @Composable
        fun VerticalPager(
            state: PagerState,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = PaddingValues(0.dp),
            pageSize: PageSize = PageSize.Fill,
            beyondBoundsPageCount: Int = 0,
            pageSpacing: Dp = 0.dp,
            horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
            flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state),
            userScrollEnabled: Boolean = true,
            reverseLayout: Boolean = false,
            key: ((index: Int) -> Any)? = null,
            pageNestedScrollConnection: NestedScrollConnection =
                PagerDefaults.pageNestedScrollConnection(state, Orientation.Vertical),
            pageContent: @Composable PagerScope.(page: Int) -> Unit
        ) {
            androidx.compose.foundation.pager.VerticalPager(
                state = state,
                modifier = modifier,
                contentPadding = contentPadding,
                pageSize = pageSize,
                beyondViewportPageCount = beyondBoundsPageCount,
                pageSpacing = pageSpacing,
                horizontalAlignment = horizontalAlignment,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                reverseLayout = reverseLayout,
                key = key,
                pageNestedScrollConnection = pageNestedScrollConnection,
                pageContent = pageContent
            )
        }

        /**
         * Maps a view to one of three integer codes, and any visibility value other than the three
         * View constants throws IllegalArgumentException.
         */
        @JvmStatic
        fun getViewVisibilityState(view: View): Int {
            // A fully transparent visible view counts as invisible
            if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                return 4 // INVISIBLE
            }
            // This is reached only when the view is not both visible and fully transparent.
            return when (val visibility = view.visibility) {
                View.VISIBLE -> 2 // VISIBLE
                View.INVISIBLE -> 4 // INVISIBLE
                View.GONE -> 3 // GONE
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        /**
         * Behaves like rotateSizeOrientation: with rotation 1 the constraints are kept, and any
         * other value swaps width and height bounds.
         */
        @JvmStatic
        fun rotateRect(
            rotation: Int,
            rect: Constraints,
        ): Constraints {
            // For example rotation 0 with width 100..200 and height 50..80 gives width 50..80 and
            // height 100..200.
            return Constraints(
                if (rotation == 1) rect.minWidth else rect.minHeight,
                if (rotation == 1) rect.maxWidth else rect.maxHeight,
                if (rotation == 1) rect.minHeight else rect.minWidth,
                if (rotation == 1) rect.maxHeight else rect.maxWidth
            )
        }

        /**
         * Builds constraints from the given minimum width, letting bits of mask choose between the
         * caller's values and those in constraints.
         */
        @JvmStatic
        fun copyWithOverrides(
            minWidth: Int,
            maxWidth: Int,
            mask: Int,
            constraints: Constraints
        ): Constraints {
            // Bit 2 takes constraints.maxWidth over maxWidth, and bit 4 keeps
            // constraints.minHeight instead of 0; for example minWidth 10, maxWidth 50, mask 2 and
            // constraints (0, 300, 20, 400) give (10, 300, 0, 400), and the Constraints
            // constructor rejects a minWidth above the chosen maximum.
            return Constraints(
                minWidth,
                if ((mask and 2) != 0) constraints.maxWidth else maxWidth,
                if ((mask and 4) != 0) constraints.minHeight else 0,
                constraints.maxHeight
            )
        }

        /**
         * Reports the pixel width and height from the resources' display metrics.
         */
        @JvmStatic
        fun Context.getDisplaySize(): Point {
            return Point(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels
            )
        }

        /**
         * For example 16dp at density 2.75 gives 44.0 px.
         */
        @JvmStatic
        fun Context.dpToPxFloat(dp: Float): Float = dp * resources.displayMetrics.density

        /**
         * toInt() truncates, so 15dp at density 2.75 gives 41.25, which becomes 41 px.
         */
        @JvmStatic
        fun Context.dpToPxInt(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

        /**
         * Drops every trigger whose name begins with the Room FTS content-sync prefix and leaves
         * all other triggers in place.
         */
        @JvmStatic
        fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
            // Names are collected first and the cursor is closed, so no DROP runs while the query
            // over sqlite_master is still open.
            val existingTriggers = mutableListOf<String>()
            db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cur ->
                while (cur.moveToNext()) {
                    existingTriggers.add(cur.getString(0))
                }
            }

            // DROP TRIGGER IF EXISTS makes a name that is already gone a no-op rather than an
            // error.
            existingTriggers.forEach { trigger ->
                if (trigger.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        /**
         * Returns a reweighted copy of typeface when the configuration sets a font weight
         * adjustment, and null otherwise.
         */
        @JvmStatic
        fun applyFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            // The adjustment is read only on API S or later, and both the Int.MAX_VALUE sentinel
            // and zero count as no adjustment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null) {
                // For example weight 400 with adjustment 300 gives 700, and the sum is clamped to
                // 1..1000.
                val newWeight = (configuration.fontWeightAdjustment + typeface.weight).coerceIn(1, 1000)
                return Typeface.create(typeface, newWeight, typeface.isItalic)
            }
            // Null also comes back for a null typeface, so callers cannot tell "no adjustment"
            // apart from "no typeface".
            return null
        }

        /**
         * Runs a Room query and, when asked, swaps a partly windowed cursor for an in-memory copy
         * of every row.
         */
        @JvmStatic
        fun queryWithWindowCopy(
            db: RoomDatabase,
            sqLiteQuery: SupportSQLiteQuery,
            maybeCopy: Boolean
        ): Cursor {
            // Room's query is called with no cancellation signal.
            val cursor = db.query(sqLiteQuery, null)
            if (
                !maybeCopy || cursor !is AbstractWindowedCursor
            ) {
                return cursor
            }

            // Reading count runs the query to its end before any rows are copied.
            val rows = cursor.count
            // A cursor without a window is treated as fully windowed, so it is returned as it is
            // below.
            val copySize = if (cursor.hasWindow()) {
                cursor.window.numRows
            } else rows

            // For example 1200 rows in both window and result are returned as-is, while a 1200-row
            // window over 5000 rows forces a copy.
            if (copySize >= rows) {
                return cursor
            }

            // The window holds fewer rows than the result, so copy everything into memory
            return cursor.use {
                // use closes the original cursor once the copy is built, so only the MatrixCursor
                // stays open for the caller.
                val matrixCursor = MatrixCursor(cursor.columnNames, cursor.count)
                while (cursor.moveToNext()) {
                    // The copy starts with the cursor positioned before its first row, so
                    // moveToNext visits every row once and refills the window as it goes.
                    val row = arrayOfNulls<Any>(cursor.columnCount)
                    for (i in row.indices) {
                        when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> row[i] = null
                            // Integers are read as Long and floats as Double, so no values are
                            // narrowed during the copy.
                            Cursor.FIELD_TYPE_INTEGER -> row[i] = cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> row[i] = cursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> row[i] = cursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> row[i] = cursor.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    matrixCursor.addRow(row)
                }

                // The returned cursor lives in memory and no longer reads from the database.
                matrixCursor
            }
        }
    }
}
