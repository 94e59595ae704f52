/*
 * Holds static helpers of four kinds. One rebuilds a text style with every unset field filled in.
 * Two map an OutputRoute to analytics device values by ordinal. Two composables draw a book's
 * badge row and a themed separator. Two RoomDatabase extensions build coroutine dispatchers and
 * keep them in the database's backingFieldMap. The helpers share no state with each other; each
 * one works only on its arguments, or on the database it extends.
 */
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
 * The members of UiHelpers that stay out of the build: copies of Compose text, graphics and
 * semantics internals and of an older Room's dispatcher cache, and another version's output-device,
 * badge-row and separator helpers on classes that stand nowhere. Nothing calls them.
 */
object UiHelperCopies {
    @JvmField
    var sharedGraphicsObject: o0.e_2? = null

    @JvmField
    var sharedGraphicsHolder: o0.p_2? = null

    @JvmField
    var sharedDrawingHolder: q0.b_2? = null

    /**
     * Builds a new style and leaves the one passed in unchanged. The span part (style.a) and the
     * paragraph part (style.b) are rebuilt field by field, and style.c is carried over as it is. A
     * field that is null, or that fails its check, is replaced by a fixed default; every other
     * field is kept. direction is read only when textDirection is worked out.
     */
    @JvmStatic
    fun resolveDefaults(style: L0.D_2, direction: Y0.l_2): L0.D_2 {
        val spanStyle = style.a
        var foreground: W0.o = spanStyle.a
        val unspecifiedForeground = W0.m_2.a
        // foreground is replaced only when it equals W0.m_2.a. L0.y_2.d is then wrapped with W0.c,
        // unless it equals o0.r_2.i, in which case W0.m_2.a is kept.
        if (foreground == unspecifiedForeground) {
            val defaultColor = L0.y_2.d
            foreground = if (defaultColor != o0.r_2.i) W0.c(defaultColor) else unspecifiedForeground
        }
        // letterSpacing below goes through the same rd.a_2.N check and falls back to L0.y_2.b
        // instead.
        val fontSize = if (rd.a_2.N(spanStyle.b)) L0.y_2.a else spanStyle.b
        val fontWeight = spanStyle.c ?: Q0.z_2.f
        // fontStyle and fontSynthesis unwrap .a from the nullable value and rewrap it. When that
        // value is null they use 0 and 1.
        val fontStyle = Q0.v_2(spanStyle.d?.a ?: 0)
        val fontSynthesis = Q0.w_2(spanStyle.e?.a ?: 1)
        val fontFamily = spanStyle.f ?: Q0.o.b
        val fontFeatureSettings = spanStyle.g ?: ""
        val letterSpacing = if (rd.a_2.N(spanStyle.h)) L0.y_2.b else spanStyle.h
        val baselineShift = W0.a_2(spanStyle.i?.a ?: 0.0f)
        val geometricTransform = spanStyle.j ?: W0.p_2.c
        // Unlike the fixed fallbacks around it, a null localeList makes a call to S0.d_2.a.d() on
        // every resolve.
        val localeList = spanStyle.k ?: S0.d_2.a.d()
        // Compared against o0.r_2.i, the same value the foreground fallback checks, rather than
        // tested for null.
        val background = if (spanStyle.l == o0.r_2.i) L0.y_2.c else spanStyle.l
        val textDecoration = spanStyle.m ?: W0.j_2.b
        val shadow = spanStyle.n_2 ?: o0.I_2.d
        val drawStyle = spanStyle.p ?: q0.g_2.a
        // Arguments are positional, so their order must match L0.x_2's parameters. spanStyle.o
        // passes through untouched between shadow and drawStyle.
        val resolvedSpanStyle = L0.x_2(
            foreground, fontSize, fontWeight, fontStyle, fontSynthesis, fontFamily, fontFeatureSettings,
            letterSpacing, baselineShift, geometricTransform, localeList, background, textDecoration, shadow,
            spanStyle.o, drawStyle
        )

        val paragraphStyle = style.b
        // Only Int.MIN_VALUE is replaced, by 5; any other textAlign is kept.
        val textAlign = if (W0.i_2.a(paragraphStyle.a, Int.MIN_VALUE)) 5 else paragraphStyle.a
        // direction.ordinal decides the result only for the two sentinel values 3 and
        // Int.MIN_VALUE; any other value passes through, and an ordinal above 1 throws.
        val textDirection = when {
            // For example, paragraphStyle.b equal to 3 with direction.ordinal 1 gives 5, and
            // Int.MIN_VALUE with ordinal 0 gives 1.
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
        // lineBreak is tested against 0, while textAlign and hyphens are tested against
        // Int.MIN_VALUE.
        val lineBreak = if (paragraphStyle.g == 0) W0.e_2.b else paragraphStyle.g
        val hyphens = if (W0.d_2.a(paragraphStyle.h, Int.MIN_VALUE)) 1 else paragraphStyle.h
        val textMotion = paragraphStyle.i ?: W0.r_2.c
        // paragraphStyle.e and paragraphStyle.f pass through unchanged between textIndent and
        // lineBreak.
        val resolvedParagraphStyle = L0.o(
            textAlign, textDirection, lineHeight, textIndent, paragraphStyle.e, paragraphStyle.f,
            lineBreak, hyphens, textMotion
        )
        return L0.D_2(resolvedSpanStyle, resolvedParagraphStyle, style.c)
    }

    /**
     * Hands factory to the C0.h_2 constructor and returns the new instance.
     */
    @JvmStatic
    fun createKeyedCallback(factory: () -> Any?): C0.h_2 = C0.h_2(factory)

    @JvmStatic
    fun toPlaybackOutputDevice(route: OutputRoute): PlaybackOutputDevice {
        // Maps by ordinal, so reordering OutputRoute changes the result without a compile
        // error. Ordinals above 4 throw. toSessionOutputDevice must be kept in the same order.
        return when (route.ordinal) {
            // Whatever OutputRoute declares first is reported as Chromecast, and so on down the
            // list. For example, ordinal 2 gives Bluetooth.
            0 -> PlaybackOutputDevice.Chromecast
            1 -> PlaybackOutputDevice.Headphones
            2 -> PlaybackOutputDevice.Bluetooth
            3 -> PlaybackOutputDevice.Local
            4 -> PlaybackOutputDevice.Other
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Only the result type differs from toPlaybackOutputDevice. Each ordinal lands on the constant
     * of the same name in both mappers, so the two analytics types stay aligned.
     */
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

    /**
     * Each badge is a separate check on book, so a book shows anywhere from none to all five.
     * decorationData supplies ownership and downloads, and theme reaches only the audiobook and
     * ebook badges.
     */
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
            // downloadedEditions may be null; both edition badges then show as not downloaded
            // through their false fallbacks.
            val downloadedEditions = decorationData.downloadedEditions
            val ownership = decorationData.ownership
            if (book.hasAudioBook()) {
                // Both counts as owning the audiobook. A null ownership counts as not owned,
                // so an ownable book shows as locked.
                val ownsAudioBook = ownership != null &&
                    (ownership.ownedEditions == OwnedEditions.AudioBook ||
                        ownership.ownedEditions == OwnedEditions.Both)
                // For example, an ownable audiobook whose ownedEditions is Ebook gives
                // ownsAudioBook false, so the badge is locked; with Both it is unlocked. A book
                // that is not ownable is never shown locked, whatever ownership says.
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
                // Same rule as the audiobook: an ebook owned as AudioBook only is locked when it
                // is ownable.
                EbookBadge(
                    isLocked = book.isEbookOwnable() && !ownsEbook,
                    isDownloaded = downloadedEditions?.ebook ?: false,
                    theme = theme
                )
            }
            // These last three badges take no arguments, so decorationData and theme do not affect
            // them.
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
    fun ThemedSeparator(modifier: Modifier = Modifier) {
        // appColors() is called on each composition, so the separator takes its color from the
        // current theme; callers can set only the modifier.
        val color = appColors().separator
        Separator(modifier = modifier, color = color)
    }

    @JvmStatic
    fun getProvidedValue(config: J0.k_2, key: J0.u_2): Any? {
        return config.b[key]
    }

    /**
     * The first call on a database wraps queryExecutor with asCoroutineDispatcher and stores the
     * result; later calls return the stored value. The cast throws ClassCastException if something
     * else was stored under the same key.
     */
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
        // Wraps transactionExecutor instead of queryExecutor, so transactions get a dispatcher of
        // their own.
        val backendState = backingFieldMap
        // Cached separately from the query dispatcher, under its own key.
        return backendState.getOrPut("TransactionDispatcher") {
            this.transactionExecutor.asCoroutineDispatcher()
        } as CoroutineDispatcher
    }

}
