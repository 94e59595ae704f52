package app.ui.common

import actions.DialogActionReason
import analytics.PlaybackOutputDevice
import analytics.SessionOutputDevice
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
import badges.BadgeTheme
import badges.BookDecorationData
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
import components.Separator
import dagger.hilt.EntryPoints
import di.TrackerEntryPoint
import dialog.DialogParams
import download.resolveDownloadState
import downloadstate.Downloaded
import downloadstate.Downloading
import downloadstate.Queued
import extensions.showDialog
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
import playback.OutputRoute
import theme.appColors
import tracking.trackEvent

/**
 * Subclasses supply getItemProvider; getItemType and getItemKey resolve through it.
 */
abstract class UiHelpers {

    /**
     * The type lambda receives index minus pair.a, not the global index.
     */
    open fun getItemType(index: Int): Any? {
        val pair = getItemProvider().k(index)
        val itemProvider = pair.c
        val offsetIndex = index - pair.a
        return (itemProvider as H.A_2).type.invoke(offsetIndex)
    }

    abstract fun getItemProvider(): H.a0_2

    /**
     * The lambda receives the shifted index, but the fallback key is built from the unshifted
     * index.
     */
    open fun getItemKey(index: Int): Any {
        val pair = getItemProvider().k(index)
        val itemProvider = pair.c
        val offsetIndex = index - pair.a
        // Falls back to a key derived from the global index when the interval has no key
        return (itemProvider as H.A_2).key?.invoke(offsetIndex) ?: H.d_2(index)
    }

    companion object {

        @JvmField
        var sharedIntValue: Int = 0

        @JvmField
        var sharedGraphicsObject: o0.e_2? = null

        @JvmField
        var sharedGraphicsHolder: o0.p_2? = null

        @JvmField
        var sharedDrawingHolder: q0.b_2? = null

        @JvmStatic
        @Composable
        fun isNightMode() =
            (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        @JvmStatic
        fun lerpInt(start: Int, progression: Float, stop: Int) =
            ((stop - start).toDouble() * progression).roundToInt() + start

        @JvmStatic
        fun lerpFloat(start: Float, stop: Float, progression: Float) = progression * stop + (1 - progression) * start

        @JvmStatic
        fun isPunctuationType(codePoint: Int): Boolean {
            // True only for the seven Unicode punctuation categories; symbols such as '$' or '+'
            // return false, while '-' returns true.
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

        @JvmStatic
        fun resolveDefaults(style: L0.D_2, direction: Y0.l_2): L0.D_2 {
            val spanStyle = style.a
            var foreground: W0.o = spanStyle.a
            val unspecifiedForeground = W0.m_2.a
            if (foreground == unspecifiedForeground) {
                val defaultColor = L0.y_2.d
                foreground = if (defaultColor != o0.r_2.i) W0.c(defaultColor) else unspecifiedForeground
            }
            val fontSize = if (rd.a_2.N(spanStyle.b)) L0.y_2.a else spanStyle.b
            val fontWeight = spanStyle.c ?: Q0.z_2.f
            val fontStyle = Q0.v_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = Q0.w_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f ?: Q0.o.b
            val fontFeatureSettings = spanStyle.g ?: ""
            val letterSpacing = if (rd.a_2.N(spanStyle.h)) L0.y_2.b else spanStyle.h
            val baselineShift = W0.a_2(spanStyle.i?.a ?: 0.0f)
            val geometricTransform = spanStyle.j ?: W0.p_2.c
            val localeList = spanStyle.k ?: S0.d_2.a.d()
            val background = if (spanStyle.l == o0.r_2.i) L0.y_2.c else spanStyle.l
            val textDecoration = spanStyle.m ?: W0.j_2.b
            val shadow = spanStyle.n_2 ?: o0.I_2.d
            val drawStyle = spanStyle.p ?: q0.g_2.a
            val resolvedSpanStyle = L0.x_2(
                foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
                letterSpacing, baselineShift, geometricTransform, localeList, background, textDecoration, shadow,
                spanStyle.o, drawStyle
            )

            val paragraphStyle = style.b
            val textAlign = if (W0.i_2.a(paragraphStyle.a, Int.MIN_VALUE)) 5 else paragraphStyle.a
            // direction.ordinal decides the result only for the two sentinel values 3 and
            // Int.MIN_VALUE; any other value passes through, and an ordinal above 1 throws.
            val textDirection = when {
                W0.k_2.a(paragraphStyle.b, 3) -> when (direction.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }

                W0.k_2.a(paragraphStyle.b, Int.MIN_VALUE) -> when (direction.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }

                else -> paragraphStyle.b
            }
            val lineHeight = if (rd.a_2.N(paragraphStyle.c)) L0.p_2.a else paragraphStyle.c
            val textIndent = paragraphStyle.d ?: W0.q_2.c
            val lineBreak = if (paragraphStyle.g == 0) W0.e_2.b else paragraphStyle.g
            val hyphens = if (W0.d_2.a(paragraphStyle.h, Int.MIN_VALUE)) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: W0.r_2.c
            val resolvedParagraphStyle = L0.o(
                textAlign, textDirection, lineHeight, textIndent, paragraphStyle.e, paragraphStyle.f,
                lineBreak, hyphens, textMotion
            )
            return L0.D_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
        }

        @JvmStatic
        fun getDownloadState(file: DownloadFile?): Int {
            // A null file yields 0, the same as any state other than downloaded, downloading or
            // queued.
            val state = if (file != null) resolveDownloadState(file) else null
            return when (state) {
                Downloaded -> 2
                Downloading, Queued -> 1
                else -> 0
            }
        }

        @JvmStatic
        suspend fun parseComposition(
            context: Context,
            spec: LottieCompositionSpec.RawRes,
            imageAssetsFolder: String?,
            fontAssetsFolder: String?,
            fontFileExtension: String?,
            cacheKey: String?
        ): LottieComposition {
            // A null task is turned into IllegalArgumentException instead of being returned.
            val task = loadLottieComposition(context, spec, cacheKey)
                ?: throw IllegalArgumentException("Unable to create parsing task for $spec.")

            // Suspends until the task reports a result; a failure resumes with its exception, so
            // it propagates to the caller.
            val composition = suspendCancellableCoroutine<LottieComposition> { continuation ->
                task.addListener { continuation.resume(it) }
                task.addFailureListener { continuation.resumeWithException(it) }
            }

            if (composition.images.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    for (asset in composition.images.values) {
                        // Images that already have a bitmap are kept. With no folder, none are
                        // loaded.
                        if (asset.bitmap != null || imageAssetsFolder == null) continue
                        try {
                            // The folder is joined to fileName with no separator, so it must end
                            // with one.
                            context.assets.open(imageAssetsFolder + asset.fileName).use { stream ->
                                asset.bitmap = BitmapFactory.decodeStream(stream)
                            }
                        } catch (e: IOException) {
                            // The asset keeps no bitmap
                        }
                    }
                }
            }

            if (composition.fonts.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    for (font in composition.fonts.values) {
                        // Unlike images, every font's typeface is replaced when a folder is given,
                        // even if one was already set.
                        if (fontAssetsFolder == null) continue
                        try {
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

        @JvmStatic
        fun loadLottieComposition(
            context: Context,
            spec: LottieCompositionSpec.RawRes,
            cacheKey: String?
        ): LottieTask<LottieComposition>? {
            return when (cacheKey) {
                "__LottieInternalDefaultCacheKey__" -> {
                    // Only the internal default cache key is rewritten. Any other key, null
                    // included, goes to fromRawRes unchanged.
                    val resId = spec.resId
                    val nightMode = (context.resources.configuration.uiMode and 48) == 32
                    // The key carries the day/night result and the resource id (e.g.
                    // "rawRes_night_" + resId), so the two modes are cached separately.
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

        @JvmStatic
        fun murmurMix(value: Int): Int {
            var k = value
            // Both multiplications wrap on Int overflow, so results span the whole Int range,
            // negatives included.
            k *= 0xcc9e2d51.toInt()
            k = k.rotateLeft(15)
            return k * 0x1b873593
        }

        @JvmStatic
        fun rotateSizeOrientation(rotationDegrees: Int, size: Long): Long {
            // Only the value 1 swaps the pairs; every other rotation, 0 included, takes the else
            // branch.
            return if (rotationDegrees == 1) {
                a.a_2.d(
                    Y0.a_2.j(size),
                    Y0.a_2.h(size),
                    Y0.a_2.i(size),
                    Y0.a_2.g(size)
                )
            } else {
                a.a_2.d(
                    Y0.a_2.i(size),
                    Y0.a_2.g(size),
                    Y0.a_2.j(size),
                    Y0.a_2.h(size)
                )
            }
        }

        @JvmStatic
        fun Bundle.putSessionToken(token: VersionedParcelable?) {
            // A null token leaves the bundle untouched rather than writing an empty entry.
            token ?: return
            Bundle().let {
                val parcel = ParcelImpl(token)
                it.putParcelable("a", parcel)
                putParcelable("android.support.v4.media.session.SESSION_TOKEN2", it)
            }
        }

        @JvmStatic
        fun createKeyedCallback(factory: () -> Any?): C0.h_2 = C0.h_2(factory)

        @JvmStatic
        @SuppressLint("RestrictedApi")
        fun Bundle.tokenFromBundle(): VersionedParcelable? = try {
            // Reads the layout written by putSessionToken: a nested Bundle under the token key
            // holding a ParcelImpl under "a".
            getParcelable<Bundle>("android.support.v4.media.session.SESSION_TOKEN2")
                ?.let { bundle ->
                    bundle.classLoader = UiHelpers::class.java.classLoader
                    bundle.getParcelable<Parcelable>("a")
                        ?.let {
                            if (it is ParcelImpl) it.getVersionedParcel<VersionedParcelable>()
                            else throw IllegalArgumentException("Invalid parcel")
                        }
                }
        } catch (_: RuntimeException) {
            null
        }

        @JvmStatic
        @Composable
        fun <T> observeAsState(liveData: LiveData<T>, initial: T): State<T> {
            val lifecycleOwner = LocalLifecycleOwner.current
            // remember has no key, so a different liveData keeps the old value until its observer
            // fires.
            val state = remember {
                @Suppress("UNCHECKED_CAST")
                mutableStateOf(if (liveData.isInitialized) liveData.value as T else initial)
            }
            // Re-subscribes whenever liveData or lifecycleOwner changes. onDispose removes the old
            // observer so no update reaches a stale state.
            DisposableEffect(liveData, lifecycleOwner) {
                val observer = Observer<T> { state.value = it }
                liveData.observe(lifecycleOwner, observer)
                onDispose { liveData.removeObserver(observer) }
            }
            return state
        }

        @JvmStatic
        fun showJalvoLinDialog(context: FragmentActivity, type: JalvoLinDialogType) {
            val params = when (type) {
                is JalvoLinDialogType.EbookSynchBookmarkSuccess -> DialogParams(
                    titleRes = 2131952803,
                    primaryButtonRes = 2131952799,
                    secondaryButtonRes = 2131952798,
                    analyticsLabel = analytics.DialogLabel.ContentsynchDialog
                )

                is JalvoLinDialogType.EbookSynchBookmarkFailure -> DialogParams(
                    titleRes = 2131952801,
                    primaryButtonRes = 2131952797,
                    analyticsLabel = analytics.DialogLabel.Error
                )

                is JalvoLinDialogType.AudiobookSynchBookmarkSuccess -> DialogParams(
                    titleRes = 2131952804,
                    primaryButtonRes = 2131952799,
                    secondaryButtonRes = 2131952798,
                    analyticsLabel = analytics.DialogLabel.ContentsynchDialog
                )

                is JalvoLinDialogType.AudiobookSynchBookmarkFailure -> DialogParams(
                    titleRes = 2131952802,
                    primaryButtonRes = 2131952797,
                    analyticsLabel = analytics.DialogLabel.Error
                )

                is JalvoLinDialogType.LeaveReview -> DialogParams(
                    titleRes = 2131951764,
                    bodyText = context.getString(2131951723),
                    primaryButtonRes = 2131952221,
                    analyticsLabel = analytics.DialogLabel.Prompt
                )

                is JalvoLinDialogType.LeaveUserBookmark -> DialogParams(
                    titleRes = 2131951720,
                    bodyText = context.getString(2131951723),
                    primaryButtonRes = 2131952221,
                    analyticsLabel = analytics.DialogLabel.Prompt
                )

                is JalvoLinDialogType.UserBookmarkLimitReached -> DialogParams(
                    titleRes = 2131951827,
                    bodyText = context.getString(2131951826, type.maxUserBookmarks),
                    primaryButtonRes = 2131952245,
                    analyticsLabel = analytics.DialogLabel.Error,
                    displayCloseButton = false
                )

                is JalvoLinDialogType.LeaveCreateAccount -> DialogParams(
                    titleRes = 2131951722,
                    bodyText = context.getString(2131951721),
                    primaryButtonRes = 2131952221,
                    analyticsLabel = analytics.DialogLabel.Prompt
                )

                is JalvoLinDialogType.RemoveReview -> DialogParams(
                    titleRes = 2131951762,
                    primaryButtonRes = 2131952308,
                    analyticsLabel = analytics.DialogLabel.Prompt
                )

                is JalvoLinDialogType.EmailAlreadyExists -> DialogParams(
                    titleRes = 2131951952,
                    bodyText = context.getString(2131951951, type.email),
                    primaryButtonRes = 2131952230,
                    analyticsLabel = analytics.DialogLabel.Error
                )

                is JalvoLinDialogType.InvalidEmail -> DialogParams(
                    titleRes = 2131951736,
                    bodyText = context.getString(2131951735),
                    primaryButtonRes = 2131952245,
                    analyticsLabel = analytics.DialogLabel.Error,
                    displayCloseButton = false
                )

                is JalvoLinDialogType.ActivateAccount -> DialogParams(
                    titleRes = 2131951950,
                    bodyText = context.getString(2131951949),
                    primaryButtonRes = 2131951960,
                    analyticsLabel = analytics.DialogLabel.AccountNotActivated
                )

                is JalvoLinDialogType.DeviceLimitReached -> DialogParams(
                    titleRes = 2131951738,
                    bodyText = context.getString(2131951737),
                    primaryButtonRes = 2131952233,
                    analyticsLabel = analytics.DialogLabel.Error,
                    displayCloseButton = true
                )

                is JalvoLinDialogType.RemoveInboxItem -> DialogParams(
                    titleRes = 2131951725,
                    bodyText = context.getString(2131951724),
                    primaryButtonRes = 2131952314,
                    analyticsLabel = analytics.DialogLabel.Prompt,
                    displayCloseButton = true
                )

                is JalvoLinDialogType.ExitDalroRel -> DialogParams(
                    titleRes = 2131951723,
                    primaryButtonRes = 2131952221,
                    analyticsLabel = analytics.DialogLabel.Prompt
                )

                is JalvoLinDialogType.BrareToPrompt -> DialogParams(
                    bodyText = context.getString(2131952144),
                    primaryButtonRes = 2131952185,
                    analyticsLabel = analytics.DialogLabel.Prompt,
                    displayCloseButton = true
                )
            }

            val dialog = JalvoLinDialog().apply {
                // A null resource becomes a null argument, and the secondary button is shown only
                // when its resource is set.
                arguments = bundleOf(
                    "title" to params.titleRes?.let { context.getString(it) },
                    "message" to params.bodyText,
                    "primary_button_title" to params.primaryButtonRes?.let { context.getString(it) },
                    "secondary_button_title" to params.secondaryButtonRes?.let { context.getString(it) },
                    "display_secondary_button" to (params.secondaryButtonRes != null),
                    "display_cancel_button" to params.displayCloseButton,
                    "button_click_action_reason" to when (type) {
                        is JalvoLinDialogType.AudiobookSynchBookmarkFailure,
                        is JalvoLinDialogType.AudiobookSynchBookmarkSuccess,
                        is JalvoLinDialogType.EbookSynchBookmarkFailure,
                        is JalvoLinDialogType.EbookSynchBookmarkSuccess -> DialogActionReason.SYNCH_ACTION_TAKEN

                        is JalvoLinDialogType.BrareToPrompt -> DialogActionReason.FINISH_BOOK_ACTION_TAKEN

                        is JalvoLinDialogType.LeaveUserBookmark,
                        is JalvoLinDialogType.UserBookmarkLimitReached -> DialogActionReason.USER_BOOKMARKS_ACTION_TAKEN

                        else -> null
                    }
                )
                // The dialog's click listener comes from the type, so each type brings its own
                // handling.
                clickListener = type.clickListener
            }
            // The event is tracked after the dialog is handed to the fragment manager, with
            // schema_version 2 and the type's analytics label.
            showDialog(dialog, context.supportFragmentManager, "JalvoLinDialog")

            // EntryPoints.get requires this activity to be part of the Hilt graph, or it throws.
            val tracker = EntryPoints.get(context, TrackerEntryPoint::class.java).tracker()
            val label = params.analyticsLabel
            val properties = LinkedHashMap<String, Any?>()
            properties["label"] = label.value
            properties["schema_version"] = 2
            trackEvent("dialog_shown", properties, tracker)
        }

        @JvmStatic
        fun toPlaybackOutputDevice(route: OutputRoute): PlaybackOutputDevice {
            // Maps by ordinal, so reordering OutputRoute changes the result without a compile
            // error. Ordinals above 4 throw. toSessionOutputDevice must be kept in the same order.
            return when (route.ordinal) {
                0 -> PlaybackOutputDevice.Chromecast
                1 -> PlaybackOutputDevice.Headphones
                2 -> PlaybackOutputDevice.Bluetooth
                3 -> PlaybackOutputDevice.Local
                4 -> PlaybackOutputDevice.Other
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun toSessionOutputDevice(route: OutputRoute): SessionOutputDevice {
            // Same ordinal mapping as toPlaybackOutputDevice; the two must change together.
            return when (route.ordinal) {
                0 -> SessionOutputDevice.Chromecast
                1 -> SessionOutputDevice.Headphones
                2 -> SessionOutputDevice.Bluetooth
                3 -> SessionOutputDevice.Local
                4 -> SessionOutputDevice.Other
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun updateRangeAfterDelete(target: Long, deleted: Long): Long {
            // A deletion ending exactly at the target's start still shifts the target back. One
            // starting exactly at the target's end leaves it unchanged.
            var start = L0.C_2.e(target)
            var end = L0.C_2.d(target)
            // The two ranges overlap only when each starts before the other ends, so ranges that
            // merely touch skip this branch.
            if (L0.C_2.e(deleted) < L0.C_2.d(target) && L0.C_2.e(target) < L0.C_2.d(deleted)) {
                // Overlap is tested first; this branch means the deleted range covers the whole
                // target, so the target shrinks to an empty range at the deletion's start.
                if (L0.C_2.e(deleted) <= L0.C_2.e(target) && L0.C_2.d(target) <= L0.C_2.d(deleted)) {
                    // The deleted range covers the whole target range
                    start = L0.C_2.e(deleted)
                    end = start
                } else if (L0.C_2.e(target) <= L0.C_2.e(deleted) && L0.C_2.d(deleted) <= L0.C_2.d(target)) {
                    // The deleted range lies inside the target range
                    end -= L0.C_2.c(deleted)
                } else {
                    val deletedStart = L0.C_2.e(deleted)
                    // Inside the overlap branch `start >= L0.C_2.d(deleted)` cannot hold, so this
                    // test comes down to whether the deletion begins after the target start,
                    // meaning it clips the tail.
                    if (start >= L0.C_2.d(deleted) || deletedStart > start) {
                        // Tail clipped: the target keeps its start and now ends where the deletion
                        // began.
                        end = L0.C_2.e(deleted)
                    } else {
                        // Head clipped: the target now begins where the deletion began, and its
                        // end moves back by L0.C_2.c(deleted).
                        start = L0.C_2.e(deleted)
                        end -= L0.C_2.c(deleted)
                    }
                }
            } else if (end > L0.C_2.e(deleted)) {
                // The deleted range lies before the target range
                start -= L0.C_2.c(deleted)
                end -= L0.C_2.c(deleted)
            }
            return Ee.b_2.o(start, end)
        }

        @JvmStatic
        @Composable
        fun AbridgedBadge() {
            Icon(painterResource(2131231108), null, Modifier.testTag("badge-abridge"))
        }

        @JvmStatic
        @Composable
        fun AudiobookBadge(isLocked: Boolean, isDownloaded: Boolean, theme: BadgeTheme) {
            // Downloaded takes precedence over locked: a downloaded, locked book shows the
            // downloaded icon.
            if (isDownloaded) {
                val iconRes = when (theme) {
                    // DEFAULT follows night mode, while DARK and LIGHT pin one icon each.
                    BadgeTheme.DEFAULT -> if (isNightMode()) 2131231112 else 2131231111
                    BadgeTheme.DARK -> 2131231111
                    BadgeTheme.LIGHT -> 2131231112
                }
                // Color.Unspecified draws the icon in its own colours; the plain badge below takes
                // the current content tint.
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-audio-book-downloaded"),
                    tint = Color.Unspecified
                )
            } else if (isLocked) {
                val iconRes = when (theme) {
                    BadgeTheme.DEFAULT -> if (isNightMode()) 2131231118 else 2131231117
                    BadgeTheme.DARK -> 2131231117
                    BadgeTheme.LIGHT -> 2131231118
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

        @JvmStatic
        @Composable
        fun LabeledIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            val description = stringResource(2131951654)
            // The description sits on the merged button and the icon has none, so accessibility
            // services read a single label.
            IconButton(
                onClick = { onClick() },
                modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
                enabled = true
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }

        @JvmStatic
        @Composable
        fun BookBadges(
            modifier: Modifier = Modifier,
            book: Book,
            decorationData: BookDecorationData,
            theme: BadgeTheme = BadgeTheme.DEFAULT
        ) {
            // Badges are always laid out in this order: audiobook, ebook, series, audio drama,
            // abridged.
            Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                val downloadedEditions = decorationData.downloadedEditions
                val ownership = decorationData.ownership
                if (book.hasAudioBook()) {
                    // Both counts as owning the audiobook. A null ownership counts as not owned,
                    // so an ownable book shows as locked.
                    val ownsAudioBook = ownership != null &&
                        (ownership.ownedEditions == OwnedEditions.AudioBook ||
                            ownership.ownedEditions == OwnedEditions.Both)
                    AudiobookBadge(
                        isLocked = book.isAudioBookOwnable() && !ownsAudioBook,
                        isDownloaded = downloadedEditions?.audioBook ?: false,
                        theme = theme
                    )
                }
                if (book.hasEbook()) {
                    // Both counts as owning the ebook; null ownership means not owned.
                    val ownsEbook = ownership != null &&
                        (ownership.ownedEditions == OwnedEditions.Ebook ||
                            ownership.ownedEditions == OwnedEditions.Both)
                    EbookBadge(
                        isLocked = book.isEbookOwnable() && !ownsEbook,
                        isDownloaded = downloadedEditions?.ebook ?: false,
                        theme = theme
                    )
                }
                if (book.isPartOfSeries()) {
                    SeriesBadge()
                }
                if (book.isAudioDrama()) {
                    AudioDramaBadge()
                }
                if (book.isAbridged()) {
                    AbridgedBadge()
                }
            }
        }

        @JvmStatic
        @Composable
        fun SecondaryLabeledIconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
            val description = stringResource(2131952183)
            // Labelled like LabeledIconButton: one merged description, icon unlabelled.
            IconButton(
                onClick = { onClick() },
                modifier = modifier.semantics(mergeDescendants = true) { contentDescription = description },
                enabled = true
            ) {
                Icon(Icons.Filled.MoreVert, contentDescription = null)
            }
        }

        @JvmStatic
        @Composable
        fun ThemedSeparator(modifier: Modifier = Modifier) {
            val color = appColors().separator
            Separator(modifier = modifier, color = color)
        }

        @JvmStatic
        @Composable
        fun EbookBadge(isLocked: Boolean, isDownloaded: Boolean, theme: BadgeTheme) {
            // Same precedence as AudiobookBadge: downloaded, then locked, then plain.
            if (isDownloaded) {
                val iconRes = when (theme) {
                    BadgeTheme.DEFAULT -> if (isNightMode()) 2131231114 else 2131231113
                    BadgeTheme.DARK -> 2131231113
                    BadgeTheme.LIGHT -> 2131231114
                }
                Icon(
                    painterResource(iconRes),
                    null,
                    Modifier.testTag("badge-e-book-downloaded"),
                    tint = Color.Unspecified
                )
            } else if (isLocked) {
                val iconRes = when (theme) {
                    BadgeTheme.DEFAULT -> if (isNightMode()) 2131231120 else 2131231119
                    BadgeTheme.DARK -> 2131231119
                    BadgeTheme.LIGHT -> 2131231120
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

        @JvmStatic
        fun createResourceFont(resId: Int, weight: Q0.z_2 = Q0.z_2.f): Q0.F_2 =
            Q0.F_2(resId, weight, 0, Q0.y_2(), 0)

        @JvmStatic
        @Composable
        fun SeriesBadge() {
            Icon(painterResource(2131231116), null, Modifier.testTag("badge-series"))
        }

        @JvmStatic
        @Composable
        fun VerticalPager(
            state: I.A_2,
            modifier: Modifier = Modifier,
            contentPadding: PaddingValues = PaddingValues(0.dp),
            pageSize: I.h_2 = I.h_2.a,
            beyondBoundsPageCount: Int = 0,
            pageSpacing: Dp = 0.dp,
            horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
            flingBehavior: C.j_2 = I.k_2.a(state),
            userScrollEnabled: Boolean = true,
            reverseLayout: Boolean = false,
            key: ((index: Int) -> Any)? = null,
            pageNestedScrollConnection: NestedScrollConnection = remember(state) { I.a_2(state) },
            pageContent: @Composable PagerScope.(page: Int) -> Unit
        ) {
            // Orientation and vertical alignment are fixed here; only the horizontal alignment is
            // left to the caller.
            Ee.b_2.i(
                modifier,
                state,
                contentPadding,
                reverseLayout,
                Orientation.Vertical,
                flingBehavior,
                userScrollEnabled,
                beyondBoundsPageCount,
                pageSpacing,
                pageSize,
                pageNestedScrollConnection,
                key,
                horizontalAlignment,
                Alignment.CenterVertically,
                pageContent
            )
        }

        @JvmStatic
        fun getViewVisibilityState(view: View): Int {
            // A fully transparent visible view counts as invisible
            if (view.alpha == 0f && view.visibility == View.VISIBLE) {
                return 4 // INVISIBLE
            }
            return when (val visibility = view.visibility) {
                View.VISIBLE -> 2 // VISIBLE
                View.INVISIBLE -> 4 // INVISIBLE
                View.GONE -> 3 // GONE
                else -> throw IllegalArgumentException("Unknown visibility $visibility")
            }
        }

        @JvmStatic
        fun rotateRect(
            rotation: Int,
            rect: Long,
        ): Long {
            // Yields the same value as rotateSizeOrientation for the same arguments. Rotation 1
            // swaps the first getter pair with the second; any other value keeps them.
            return a.a_2.d(
                if (rotation == 1) Y0.a_2.j(rect) else Y0.a_2.i(rect),
                if (rotation == 1) Y0.a_2.h(rect) else Y0.a_2.g(rect),
                if (rotation == 1) Y0.a_2.i(rect) else Y0.a_2.j(rect),
                if (rotation == 1) Y0.a_2.g(rect) else Y0.a_2.h(rect)
            )
        }

        @JvmStatic
        fun copyWithOverrides(
            minWidth: Int,
            maxWidth: Int,
            mask: Int,
            constraints: Long
        ): Long {
            // minWidth always comes from the argument and the fourth value always from
            // constraints.
            return a.a_2.d(
                minWidth,
                if ((mask and 2) != 0) Y0.a_2.h(constraints) else maxWidth,
                if ((mask and 4) != 0) Y0.a_2.i(constraints) else 0,
                Y0.a_2.g(constraints)
            )
        }

        @JvmStatic
        fun Context.getDisplaySize(): Point {
            return Point(
                resources.displayMetrics.widthPixels,
                resources.displayMetrics.heightPixels
            )
        }

        @JvmStatic
        fun Context.dpToPxFloat(dp: Float): Float = dp * resources.displayMetrics.density

        /**
         * Truncates rather than rounds. E.g. 10 dp at density 2.625 is 26.25, giving 26.
         */
        @JvmStatic
        fun Context.dpToPxInt(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

        @JvmStatic
        fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
            val existingTriggers = mutableListOf<String>()
            // All names are collected and the cursor closed before any DROP runs, so no trigger is
            // dropped while sqlite_master is still being read.
            db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cur ->
                while (cur.moveToNext()) {
                    existingTriggers.add(cur.getString(0))
                }
            }

            existingTriggers.forEach { trigger ->
                if (trigger.startsWith("room_fts_content_sync_")) {
                    // Only triggers with this prefix are dropped. IF EXISTS makes a second run a
                    // no-op.
                    db.execSQL("DROP TRIGGER IF EXISTS $trigger")
                }
            }
        }

        @JvmStatic
        fun getProvidedValue(config: J0.k_2, key: J0.u_2): Any? {
            return config.b[key]
        }

        @JvmStatic
        fun applyFontWeightAdjustment(configuration: Configuration, typeface: Typeface?): Typeface? {
            // Int.MAX_VALUE and 0 both mean no adjustment here. Returns null in those cases,
            // before S, or for a null typeface, so callers keep their original typeface.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null) {
                // E.g. weight 400 with +300 gives 700; 900 with +300 is clamped to 1000.
                val newWeight = (configuration.fontWeightAdjustment + typeface.weight).coerceIn(1, 1000)
                return Typeface.create(typeface, newWeight, typeface.isItalic)
            }
            return null
        }

        @JvmStatic
        fun RoomDatabase.getQueryDispatcher(): CoroutineDispatcher {
            val backendState = backingFieldMap
            // The dispatcher is stored in backingFieldMap, so each database reuses one instance
            // across calls.
            return backendState.getOrPut("QueryDispatcher") {
                this.queryExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        }

        @JvmStatic
        fun RoomDatabase.getTransactionDispatcher(): CoroutineDispatcher {
            val backendState = backingFieldMap
            // Cached separately from the query dispatcher, under its own key.
            return backendState.getOrPut("TransactionDispatcher") {
                this.transactionExecutor.asCoroutineDispatcher()
            } as CoroutineDispatcher
        }

        @JvmStatic
        fun queryWithWindowCopy(
            db: RoomDatabase,
            sqLiteQuery: SupportSQLiteQuery,
            maybeCopy: Boolean
        ): Cursor {
            val cursor = db.query(sqLiteQuery, null)
            if (
                !maybeCopy || cursor !is AbstractWindowedCursor
            ) {
                return cursor
            }

            // Reading count fills the first window, so the window row count checked next reflects
            // this query.
            val rows = cursor.count
            val copySize = if (cursor.hasWindow()) {
                cursor.window.numRows
            } else rows

            // Copying is skipped when the window already holds every row, or when no window exists
            // yet (copySize then equals rows).
            if (copySize >= rows) {
                return cursor
            }

            // The window holds fewer rows than the result, so copy everything into memory
            return cursor.use {
                val matrixCursor = MatrixCursor(cursor.columnNames, cursor.count)
                while (cursor.moveToNext()) {
                    val row = arrayOfNulls<Any>(cursor.columnCount)
                    for (i in row.indices) {
                        when (cursor.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> row[i] = null
                            Cursor.FIELD_TYPE_INTEGER -> row[i] = cursor.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> row[i] = cursor.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> row[i] = cursor.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> row[i] = cursor.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    matrixCursor.addRow(row)
                }

                matrixCursor
            }
        }
    }
}
